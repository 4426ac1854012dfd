package ru.fenterel.egipet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Random;

/**
 * All board state lives in parallel arrays. Index i in beet, card, drag, stop, rotation, trop_vis,
 * ugol and mesto_a names one beet view and the card it brings. mesto_occup, m_t_u, mr and the
 * m1_rout..m9_rout tables are per slot, with slot s at index s-1. rot_place, ugol_place and
 * mCardAr_ir are per border place in the order place1, place3, place4 ... place12, so index 0 is
 * place1 and index 10 is place12. Keep these orders in step when adding or removing entries.
 */
public class Body9 extends AppCompatActivity {

    /**
     * vis and shir are the display height and width in pixels and drive every size and position;
     * act comes from the launching intent and picks self's animation in Rasklad; zvuk is loaded
     * from preferences in onResume and decides whether MyService is started.
     */
    private int zvuk, vis, shir, act, spare6, spare7, spare8, spare9, spare2, spare3, spare4, spare5;
    /**
     * mCardAr is a shuffled 0..8, so card i shows tropa[mCardAr[i]] and which card a beet view
     * brings is random. mCardAr_ir is a shuffled 0..10 that hands each border place its own row of
     * irgf/irgfm, no two places sharing one. Each 14-entry array is a shuffled 0..13 of which only
     * element 6 is read, giving a random column in that row; mCardAr_ir1 serves place1,
     * mCardAr_ir12 serves place12, and mCardAr_ir3..mCardAr_ir11 serve the place with the same
     * number.
     */
    private int[] mCardAr, mCardAr_ir, mCardAr_ir1, mCardAr_ir3, mCardAr_ir4, mCardAr_ir5, mCardAr_ir6, mCardAr_ir7, mCardAr_ir8, mCardAr_ir9, mCardAr_ir10, mCardAr_ir11, mCardAr_ir12;
    private AnimationDrawable mAnimationDrawable;
    /**
     * SPOT_DIAMETER is the side of one grid slot, card, beet view and border place; PESOK_DIAMETER
     * is three of them, the size of pesok, which spans the whole 3x3 grid. Both are set at the
     * start of Rasklad, before any view is sized.
     */
    private float SPOT_DIAMETER, PESOK_DIAMETER;
    /**
     * place1..place12 ring the grid; place2 is taken out of the layout in Rasklad and self is
     * drawn at its spot above slot 2, so eleven places take part in the reveal logic.
     */
    private ImageView place1, place2, place3, place4, place5, place6, place7, place8, place9, place10, place11, place12, self;
    private RelativeLayout mLayout;
    private Rect mDisplaySize = new Rect();
    /**
     * card[i] is shown at the slot where beet[i] is dropped; ramka holds one frame view per slot,
     * removed from the layout once a beet view snaps into that slot.
     */
    private ImageView[] card, beet;
    /**
     * Entries 0, 4 and 8 are tropa1, 1 and 5 are tropa2, 2 and 6 are tropa3, 3 and 7 are tropa4;
     * contactA folds a mCardAr value into kind 0..3 by exactly this pattern, so kinds only match
     * the images while this order holds. tropa_stoun must keep the same order because onClick
     * swaps each card to the entry with the same index.
     */
    private int[] tropa={R.drawable.tropa1, R.drawable.tropa2, R.drawable.tropa3, R.drawable.tropa4, R.drawable.tropa1, R.drawable.tropa2, R.drawable.tropa3, R.drawable.tropa4, R.drawable.tropa1};
    private int[] tropa_stoun={R.drawable.tropa1_stoun, R.drawable.tropa2_stoun, R.drawable.tropa3_stoun, R.drawable.tropa4_stoun, R.drawable.tropa1_stoun, R.drawable.tropa2_stoun, R.drawable.tropa3_stoun, R.drawable.tropa4_stoun, R.drawable.tropa1_stoun};
    /**
     * if1..if11 are the eleven rows of irgf, each holding 14 pictures; a place shows its irgf
     * picture when its predicate turns true in contactA.
     */
    private int[] if1={R.drawable.i1, R.drawable.i2, R.drawable.i3, R.drawable.i4, R.drawable.i5, R.drawable.i6, R.drawable.i7, R.drawable.i8, R.drawable.i9, R.drawable.i10, R.drawable.i11, R.drawable.i12, R.drawable.i13, R.drawable.i14};
    private int[] if2={R.drawable.i15, R.drawable.i16, R.drawable.i17, R.drawable.i18, R.drawable.i19, R.drawable.i20, R.drawable.i21, R.drawable.i22, R.drawable.i23, R.drawable.i24, R.drawable.i25, R.drawable.i26, R.drawable.i27, R.drawable.i28};
    private int[] if3={R.drawable.i29, R.drawable.i30, R.drawable.i31, R.drawable.i32, R.drawable.i33, R.drawable.i34, R.drawable.i35, R.drawable.i36, R.drawable.i37, R.drawable.i38, R.drawable.i39, R.drawable.i40, R.drawable.i41, R.drawable.i42};
    private int[] if4={R.drawable.i43, R.drawable.i44, R.drawable.i45, R.drawable.i46, R.drawable.i47, R.drawable.i48, R.drawable.i49, R.drawable.i50, R.drawable.i51, R.drawable.i52, R.drawable.i53, R.drawable.i54, R.drawable.i55, R.drawable.i56};
    private int[] if5={R.drawable.i57, R.drawable.i58, R.drawable.i59, R.drawable.i60, R.drawable.i61, R.drawable.i62, R.drawable.i63, R.drawable.i64, R.drawable.i65, R.drawable.i66, R.drawable.i67, R.drawable.i68, R.drawable.i69, R.drawable.i70};
    private int[] if6={R.drawable.i71, R.drawable.i72, R.drawable.i73, R.drawable.i74, R.drawable.i75, R.drawable.i76, R.drawable.i77, R.drawable.i78, R.drawable.i79, R.drawable.i80, R.drawable.i81, R.drawable.i82, R.drawable.i83, R.drawable.i84};
    private int[] if7={R.drawable.i85, R.drawable.i86, R.drawable.i87, R.drawable.i88, R.drawable.i89, R.drawable.i90, R.drawable.i91, R.drawable.i92, R.drawable.i93, R.drawable.i94, R.drawable.i95, R.drawable.i96, R.drawable.i97, R.drawable.i98};
    private int[] if8={R.drawable.i99, R.drawable.i100, R.drawable.i101, R.drawable.i102, R.drawable.i103, R.drawable.i104, R.drawable.i105, R.drawable.i106, R.drawable.i107, R.drawable.i108, R.drawable.i109, R.drawable.i110, R.drawable.i111, R.drawable.i112};
    private int[] if9={R.drawable.i113, R.drawable.i114, R.drawable.i115, R.drawable.i116, R.drawable.i117, R.drawable.i118, R.drawable.i119, R.drawable.i120, R.drawable.i121, R.drawable.i122, R.drawable.i123, R.drawable.i124, R.drawable.i125, R.drawable.i126};
    private int[] if10={R.drawable.i127, R.drawable.i128, R.drawable.i129, R.drawable.i130, R.drawable.i131, R.drawable.i132, R.drawable.i133, R.drawable.i134, R.drawable.i135, R.drawable.i136, R.drawable.i137, R.drawable.i138, R.drawable.i139, R.drawable.i140};
    private int[] if11={R.drawable.i141, R.drawable.i142, R.drawable.i143, R.drawable.i144, R.drawable.i145, R.drawable.i146, R.drawable.i147, R.drawable.i148, R.drawable.i149, R.drawable.i150, R.drawable.i151, R.drawable.i152, R.drawable.i153, R.drawable.i154};
    /**
     * The _min rows mirror if1..if11 entry for entry and feed irgfm, which each place shows during
     * the opening deal before it turns over to rub_min.
     */
    private int[] if1m={R.drawable.i1_min, R.drawable.i2_min, R.drawable.i3_min, R.drawable.i4_min, R.drawable.i5_min, R.drawable.i6_min, R.drawable.i7_min, R.drawable.i8_min, R.drawable.i9_min, R.drawable.i10_min, R.drawable.i11_min, R.drawable.i12_min, R.drawable.i13_min, R.drawable.i14_min};
    private int[] if2m={R.drawable.i15_min, R.drawable.i16_min, R.drawable.i17_min, R.drawable.i18_min, R.drawable.i19_min, R.drawable.i20_min, R.drawable.i21_min, R.drawable.i22_min, R.drawable.i23_min, R.drawable.i24_min, R.drawable.i25_min, R.drawable.i26_min, R.drawable.i27_min, R.drawable.i28_min};
    private int[] if3m={R.drawable.i29_min, R.drawable.i30_min, R.drawable.i31_min, R.drawable.i32_min, R.drawable.i33_min, R.drawable.i34_min, R.drawable.i35_min, R.drawable.i36_min, R.drawable.i37_min, R.drawable.i38_min, R.drawable.i39_min, R.drawable.i40_min, R.drawable.i41_min, R.drawable.i42_min};
    private int[] if4m={R.drawable.i43_min, R.drawable.i44_min, R.drawable.i45_min, R.drawable.i46_min, R.drawable.i47_min, R.drawable.i48_min, R.drawable.i49_min, R.drawable.i50_min, R.drawable.i51_min, R.drawable.i52_min, R.drawable.i53_min, R.drawable.i54_min, R.drawable.i55_min, R.drawable.i56_min};
    private int[] if5m={R.drawable.i57_min, R.drawable.i58_min, R.drawable.i59_min, R.drawable.i60_min, R.drawable.i61_min, R.drawable.i62_min, R.drawable.i63_min, R.drawable.i64_min, R.drawable.i65_min, R.drawable.i66_min, R.drawable.i67_min, R.drawable.i68_min, R.drawable.i69_min, R.drawable.i70_min};
    private int[] if6m={R.drawable.i71_min, R.drawable.i72_min, R.drawable.i73_min, R.drawable.i74_min, R.drawable.i75_min, R.drawable.i76_min, R.drawable.i77_min, R.drawable.i78_min, R.drawable.i79_min, R.drawable.i80_min, R.drawable.i81_min, R.drawable.i82_min, R.drawable.i83_min, R.drawable.i84_min};
    private int[] if7m={R.drawable.i85_min, R.drawable.i86_min, R.drawable.i87_min, R.drawable.i88_min, R.drawable.i89_min, R.drawable.i90_min, R.drawable.i91_min, R.drawable.i92_min, R.drawable.i93_min, R.drawable.i94_min, R.drawable.i95_min, R.drawable.i96_min, R.drawable.i97_min, R.drawable.i98_min};
    private int[] if8m={R.drawable.i99_min, R.drawable.i100_min, R.drawable.i101_min, R.drawable.i102_min, R.drawable.i103_min, R.drawable.i104_min, R.drawable.i105_min, R.drawable.i106_min, R.drawable.i107_min, R.drawable.i108_min, R.drawable.i109_min, R.drawable.i110_min, R.drawable.i111_min, R.drawable.i112_min};
    private int[] if9m={R.drawable.i113_min, R.drawable.i114_min, R.drawable.i115_min, R.drawable.i116_min, R.drawable.i117_min, R.drawable.i118_min, R.drawable.i119_min, R.drawable.i120_min, R.drawable.i121_min, R.drawable.i122_min, R.drawable.i123_min, R.drawable.i124_min, R.drawable.i125_min, R.drawable.i126_min};
    private int[] if10m={R.drawable.i127_min, R.drawable.i128_min, R.drawable.i129_min, R.drawable.i130_min, R.drawable.i131_min, R.drawable.i132_min, R.drawable.i133_min, R.drawable.i134_min, R.drawable.i135_min, R.drawable.i136_min, R.drawable.i137_min, R.drawable.i138_min, R.drawable.i139_min, R.drawable.i140_min};
    private int[] if11m={R.drawable.i141_min, R.drawable.i142_min, R.drawable.i143_min, R.drawable.i144_min, R.drawable.i145_min, R.drawable.i146_min, R.drawable.i147_min, R.drawable.i148_min, R.drawable.i149_min, R.drawable.i150_min, R.drawable.i151_min, R.drawable.i152_min, R.drawable.i153_min, R.drawable.i154_min};
    /**
     * irgf and irgfm are indexed [row][column], with the row taken from mCardAr_ir (0..10) and the
     * column from element 6 of the place's own 14-entry array (0..13).
     */
    private int[][] irgf={if1, if2, if3, if4, if5, if6, if7, if8, if9, if10, if11};
    private int[][] irgfm={if1m, if2m, if3m, if4m, if5m, if6m, if7m, if8m, if9m, if10m, if11m};
    /**
     * ugol[i] counts quarter turns of card i; it only grows, the view angle is ugol[i]*90, and
     * contactA uses only its parity. Example: four taps give ugol 4, angle 360 and parity 0.
     */
    private int[] ugol=new int[9];
    /**
     * rot_place[k] is true while border place k shows its irgf picture, so contactA only starts a
     * turn when the predicate result differs from it; ugol_place[k] is set to 1 on reveal and
     * gives the start angle ugol_place*180 of the turn back.
     */
    private int[] ugol_place=new int[11];
    private boolean[] rot_place=new boolean[11];
    /**
     * drag[i] is set when a touch goes down on a beet view i not yet placed and is cleared by
     * ACTION_UP for the item j names; while set, ACTION_MOVE makes beet[i] follow the finger.
     */
    private boolean[] drag = new boolean[9];// перетаскивание
    /**
     * trop_vis[i] becomes true once card i is placed and shown; only such cards are hit-tested for
     * turning.
     */
    private boolean[] trop_vis = new boolean[9];// флаг для карты
    /**
     * stop[i] becomes true once beet view i lands on a free slot, so ACTION_DOWN and ACTION_MOVE
     * ignore it and each beet view is placed at most once.
     */
    private boolean[] stop = new boolean[9];// остановка перетаскивания
    /**
     * rotation[i] is set by ACTION_DOWN on a shown card i and cleared when its quarter-turn
     * animation ends.
     */
    private boolean[] rotation = new boolean[9];
    /**
     * mesto_occup[s-1] becomes true when slot s receives a card and is never cleared;
     * proverka_mesta refuses drops onto such a slot, and the board counts as full when all nine
     * are true.
     */
    private boolean[] mesto_occup = new boolean[9];
    /**
     * Row m describes slot m+1: [0] is the slot number 1..9, [1] the folded card kind 0..3 or 9
     * while the slot is empty, [2] the turn parity left after folding.
     */
    private int[][] m_t_u = new int[9][3]; //место карта угол
    /**
     * j is the item index of the current gesture: set on ACTION_DOWN, read on ACTION_MOVE and
     * ACTION_UP, and read again inside the turn animation's end callback. mesto is the slot number
     * 1..9 found by the last proverka_mesta call, or 0 for none.
     */
    private int j, mesto;
    /**
     * tv, bee and ram list the view ids of card, beet and ramka by item index; entry i of each
     * belongs to the same item.
     */
    private int[] tv = new int[]{R.id.t1, R.id.t2, R.id.t3, R.id.t4, R.id.t5, R.id.t6, R.id.t7, R.id.t8, R.id.t9 };
    private int[] bee = new int[]{R.id.b1, R.id.b2, R.id.b3, R.id.b4, R.id.b5, R.id.b6, R.id.b7, R.id.b8, R.id.b9 };
    private int[] ram = new int[]{R.id.r1, R.id.r2, R.id.r3, R.id.r4, R.id.r5, R.id.r6, R.id.r7, R.id.r8, R.id.r9 };
    private int qty_mest;
    /**
     * mesto_a[i] is the slot number of card i, 0 until it is placed; since slot numbers start at
     * 1, an unplaced card never matches a slot in contactA.
     */
    private int[] mesto_a = new int[9];
    /**
     * mestoX holds the left edges of the three grid columns and mestoY the tops of the three rows,
     * set in Rasklad; slot s sits at column (s-1)%3 and row (s-1)/3, so slot 6 is at mestoX[2],
     * mestoY[1].
     */
    private float[] mestoX = new float[3];
    private float[] mestoY = new float[3];
    private AnimationDrawable mAnimationStrela, mAnimMag;
    /**
     * trop1..trop9 are found by R.id.b1..b9, the same ids as beet, so they reference the same
     * views as beet[0..8].
     */
    private ImageView tolk, strela, pesok, trop1, trop2, trop3, trop4, trop5, trop6, trop7, trop8, trop9;
    private ImageView[] ramka;
    private TextView tolk_txt;
    /**
     * shema is rebuilt by contactA as the nine card kinds joined in slot order; its initial nine
     * 9s match the empty kind every slot starts with. APP_PREFERENCES names the preferences file
     * and APP_PREFERENCES_ZVUK the key of the zvuk setting.
     */
    private String shema="999999999", APP_PREFERENCES = "mysettings", APP_PREFERENCES_ZVUK = "zvuk";
    /**
     * mr mirrors m_t_u[s][1] per slot for the route table choice in contactA; mrb is cleared for
     * each item in Rasklad.
     */
    private int[] mr=new int[9];
    private boolean[] mrb=new boolean[9];
    /**
     * t0_rout..t3_rout hold the six route flags of card kinds 0..3, filled in onCreate: kind 0
     * sets all six, kind 1 sets flags 2 and 3, kind 2 sets flags 1 and 4, kind 3 sets flags 0 and
     * 5.
     */
    private boolean[] t0_rout= new boolean[6];
    private boolean[] t1_rout=new boolean[6];
    private boolean[] t2_rout=new boolean[6];
    private boolean[] t3_rout=new boolean[6];
    /**
     * m1_rout..m9_rout are the route flags of slots 1..9. contactA points each at the shared t
     * table of its slot's kind rather than copying it, so two slots of one kind share one array
     * and writing through either would change both. A slot that never got a card keeps its
     * all-false initial array, so any chain through it fails.
     */
    private boolean[] m1_rout=new boolean[6], m2_rout=new boolean[6], m3_rout=new boolean[6], m4_rout=new boolean[6], m5_rout=new boolean[6], m6_rout=new boolean[6], m7_rout=new boolean[6], m8_rout=new boolean[6], m9_rout=new boolean[6];
    private SharedPreferences mSettings;

    /**
     * handler1 runs the delayed beetls call from Rasklad and the delayed Tolk launch from onClick
     * on the thread that created the activity.
     */
    private Handler handler1 = new Handler();
    /**
     * stop_povorot is set by onClick and blocks card turns in onTouchEvent; nothing here clears
     * it, so turning stays off for the rest of the activity's life.
     */
    private boolean stop_povorot = false;
    /**
     * Builds the screen: reads the display size and the act extra, allocates the per-item arrays,
     * fills the route tables and shuffles cards and pictures, then hands off to Rasklad, which
     * needs all of these ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body);
        // Настройки
        mSettings = getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);
        mLayout = findViewById(R.id.blayout);
        getWindowManager().getDefaultDisplay().getRectSize(mDisplaySize);
        // getRectSize yields a rect at the origin, so right is the width and bottom the height in
        // pixels; a 1920 by 1080 display gives shir 1920 and vis 1080.
        shir = mDisplaySize.right; vis = mDisplaySize.bottom;
        // A missing act extra yields 0, for which Rasklad sets no background on self.
        Intent intent=getIntent(); act=intent.getIntExtra("act", 0);

        card = new ImageView[9];
        beet = new ImageView[9];
        ramka = new ImageView[9];
        mCardAr=new int[9];
        mCardAr_ir=new int[11];
        mCardAr_ir1=new int[14];
        mCardAr_ir12=new int[14];
        mCardAr_ir3=new int[14];
        mCardAr_ir4=new int[14];
        mCardAr_ir5=new int[14];
        mCardAr_ir6=new int[14];
        mCardAr_ir7=new int[14];
        mCardAr_ir8=new int[14];
        mCardAr_ir9=new int[14];
        mCardAr_ir10=new int[14];
        mCardAr_ir11=new int[14];
        // Route flags per card kind; these indices are exactly what the ieroglif_ predicates test,
        // so the six-entry patterns and those predicates have to agree.
        for (int i=0; i<6; i++) t0_rout[i]=true;
        t1_rout[0]=false; t1_rout[1]=false; t1_rout[2]=true; t1_rout[3]=true; t1_rout[4]=false; t1_rout[5]=false;
        t2_rout[0]=false; t2_rout[1]=true; t2_rout[2]=false; t2_rout[3]=false; t2_rout[4]=true; t2_rout[5]=false;
        t3_rout[0]=true; t3_rout[1]=false; t3_rout[2]=false; t3_rout[3]=false; t3_rout[4]=false; t3_rout[5]=true;

        // This shuffle decides which tropa image each card, and so each beet view, carries.
        for (int i=0; i<9; i++) mCardAr[i]=i; shuffleArray(mCardAr);

        // Each border place gets a distinct picture row from this permutation.
        for (int i=0; i<11; i++) mCardAr_ir[i]=i; shuffleArray(mCardAr_ir); // рандомизация иероглифов
        // Each place's own 0..13 array is filled and then shuffled, so element 6 is a uniform pick
        // from 0..13.
        for (int i=0; i<14; i++) {
            mCardAr_ir1[i]=i; mCardAr_ir12[i]=i; mCardAr_ir3[i]=i; mCardAr_ir4[i]=i; mCardAr_ir5[i]=i; mCardAr_ir6[i]=i;
            mCardAr_ir7[i]=i; mCardAr_ir8[i]=i; mCardAr_ir9[i]=i; mCardAr_ir10[i]=i; mCardAr_ir11[i]=i;
        }
        shuffleArray(mCardAr_ir1); shuffleArray(mCardAr_ir12); shuffleArray(mCardAr_ir3); shuffleArray(mCardAr_ir4); shuffleArray(mCardAr_ir5);
        shuffleArray(mCardAr_ir6); shuffleArray(mCardAr_ir7); shuffleArray(mCardAr_ir8); shuffleArray(mCardAr_ir9); shuffleArray(mCardAr_ir10);
        shuffleArray(mCardAr_ir11);

        // Rasklad reads mCardAr and the shuffled picture arrays, so it must come after the
        // shuffles.
        Rasklad();
    }

    /**
     * Fisher-Yates shuffle in place: walking from the last index down to 1, it swaps each element
     * with one at a random index from 0 to i inclusive, giving every order the same chance.
     * Example on {0,1,2}: i=2 draws from 0..2, say 0, giving {2,1,0}; i=1 draws from 0..1, say 1,
     * leaving it. Arrays of length 0 or 1 are left as they are; a null array fails on ar.length. A
     * new Random is made per call.
     */
    static void shuffleArray(int[] ar) {
        Random rnd = new Random();
        for (int i = ar.length - 1; i > 0; i--) {
            int index = rnd.nextInt(i + 1);
            int a = ar[index];
            ar[index] = ar[i];
            ar[i] = a;
        }
    }

    /**
     * Brings the beet views in: all nine are stacked at one point right of the grid, beet[0] grows
     * in, then the other eight spread out around it, and once the spread ends strela starts its
     * frame animation. tolk, strela and tolk_txt are placed relative to beet[0] here even though
     * tolk and tolk_txt stay transparent until the board is full.
     */
    private void beetls(){
        for (int i=0; i<9; i++){
            // Start point: three slots left of the right screen edge, on the middle grid row; with
            // shir 1920 and a slot of 196 that is x 1332.
            beet[i].setX(shir-SPOT_DIAMETER*3);
            beet[i].setY(mestoY[1]);
        }
        tolk.setX(beet[0].getX());
        tolk.setY(beet[0].getY());

        // strela sits left of the stack, 1.5 slots plus 10 pixels away, and a quarter slot below
        // its top: from x 1332 with a slot of 196 it lands at x 1028.
        strela.setX(beet[0].getX()-SPOT_DIAMETER*3/2-10);
        strela.setY(beet[0].getY()+SPOT_DIAMETER/4);

        tolk_txt.setX(beet[0].getX());
        tolk_txt.setY(beet[0].getY()+SPOT_DIAMETER*3/2);
        // Starting beet[0] at scale 0 makes it grow from nothing over the 1000 ms animation.
        beet[0].setScaleX(0);beet[0].setScaleY(0);
        beet[0].setImageResource(R.drawable.beetl);
        // The end callback of this listener is what starts the spread of the other eight.
        beet[0].animate().scaleXBy(0).scaleYBy(0).scaleX(1).scaleY(1).setDuration(1000).setListener(new Animator.AnimatorListener(){

            @Override
            public void onAnimationStart(Animator animation) {}

            public void onAnimationUpdate(Animator animation) { }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The other eight get their image only now; until then they sit under beet[0] with
                // whatever the layout gave them.
                for (int i=1; i<9; i++){
                    beet[i].setImageResource(R.drawable.beetl);
                }
                // The eight move onto the two diagonals through beet[0], half a slot and a full
                // slot out: beet[1] and beet[2] up-right, beet[3] and beet[4] up-left, beet[5] and
                // beet[6] down-right, beet[7] and beet[8] down-left. With a slot of 196, beet[2]
                // ends 196 pixels right of and 196 above beet[0].
                beet[1].animate().x(beet[0].getX()+SPOT_DIAMETER/2).y(beet[0].getY()-SPOT_DIAMETER/2).setDuration(1000);
                beet[2].animate().x(beet[0].getX()+SPOT_DIAMETER).y(beet[0].getY()-SPOT_DIAMETER).setDuration(1000);
                beet[3].animate().x(beet[0].getX()-SPOT_DIAMETER/2).y(beet[0].getY()-SPOT_DIAMETER/2).setDuration(1000);
                beet[4].animate().x(beet[0].getX()-SPOT_DIAMETER).y(beet[0].getY()-SPOT_DIAMETER).setDuration(1000);
                beet[5].animate().x(beet[0].getX()+SPOT_DIAMETER/2).y(beet[0].getY()+SPOT_DIAMETER/2).setDuration(1000);
                beet[6].animate().x(beet[0].getX()+SPOT_DIAMETER).y(beet[0].getY()+SPOT_DIAMETER).setDuration(1000);
                beet[7].animate().x(beet[0].getX()-SPOT_DIAMETER/2).y(beet[0].getY()+SPOT_DIAMETER/2).setDuration(1000);
                // Only beet[8] gets a listener; all eight moves start together with the same 1000
                // ms duration, so its end marks the spread as done.
                beet[8].animate().x(beet[0].getX()-SPOT_DIAMETER).y(beet[0].getY()+SPOT_DIAMETER).setDuration(1000).setListener(new Animator.AnimatorListener(){
                    @Override
                    public void onAnimationStart(Animator animation) {}

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // mAnimationStrela is assigned here and stopped in onTouchEvent when the
                        // ninth card is placed, so that stop relies on this callback having run
                        // first.
                        strela.setVisibility(View.VISIBLE);
                        strela.setBackgroundResource(R.drawable.kadr_strela);
                        mAnimationStrela = (AnimationDrawable) strela.getBackground();
                        mAnimationStrela.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
    }

    /**
     * Sizes and places every view from vis, sets up the nine cards, beet views and frames, then
     * plays the opening deal on the eleven border places and schedules beetls. Its positions feed
     * mestoX and mestoY, which proverka_mesta and beetls read, so both depend on this method
     * having run.
     */
    private void Rasklad() {

        // vis*2/11 is integer division before conversion to float, so the slot is a whole number
        // of pixels; vis 1080 gives 2160/11 = 196, and the trailing vis*0 adds nothing.
        SPOT_DIAMETER=vis*2/11-vis*0;
        PESOK_DIAMETER=SPOT_DIAMETER*3;
        pesok=findViewById(R.id.pesok);
        // pesok is a square three slots wide; with a slot of 196 it is 588 pixels on each side.
        pesok.setLayoutParams(new RelativeLayout.LayoutParams((int)PESOK_DIAMETER, (int)PESOK_DIAMETER));
        self=findViewById(R.id.self);
        strela=findViewById(R.id.strela);
        place1 = findViewById(R.id.c1);
        place2 = findViewById(R.id.c2);
        place3 = findViewById(R.id.c3);
        place4 = findViewById(R.id.c4);
        place5 = findViewById(R.id.c5);
        place6 = findViewById(R.id.c6);
        place7 = findViewById(R.id.c7);
        place8 = findViewById(R.id.c8);
        place9 = findViewById(R.id.c9);
        place10 = findViewById(R.id.c10);
        place11 = findViewById(R.id.c11);
        place12 = findViewById(R.id.c12);
        trop1 = findViewById(R.id.b1);
        trop2 = findViewById(R.id.b2);
        trop3 = findViewById(R.id.b3);
        trop4 = findViewById(R.id.b4);
        trop5 = findViewById(R.id.b5);
        trop6 = findViewById(R.id.b6);
        trop7 = findViewById(R.id.b7);
        trop8 = findViewById(R.id.b8);
        trop9 = findViewById(R.id.b9);
        tolk=findViewById(R.id.tolk);
        tolk_txt=findViewById(R.id.tolk_txt);
        tolk_txt.setTextSize(25);
        // tolk_txt uses a font asset whose path comes from the font2 string resource.
        Typeface type = Typeface.createFromAsset(getAssets(), getString(R.string.font2));
        tolk_txt.setTypeface(type);

        // Per item: bind the three views, size them to one slot, give card i its tropa image but
        // keep it hidden until a drop, and reset the gesture, turn and placement state.
        for (int i=0; i<9; i++){
            card[i] = findViewById(tv[i]);
            beet[i] = findViewById(bee[i]);
            ramka[i] = findViewById(ram[i]);
            card[i].setLayoutParams(new RelativeLayout.LayoutParams((int)SPOT_DIAMETER, (int)SPOT_DIAMETER));
            card[i].setImageResource(tropa[mCardAr[i]]);
            card[i].setVisibility(View.INVISIBLE);
            beet[i].setLayoutParams(new RelativeLayout.LayoutParams((int)SPOT_DIAMETER, (int)SPOT_DIAMETER));
            ramka[i].setLayoutParams(new RelativeLayout.LayoutParams((int)SPOT_DIAMETER, (int)SPOT_DIAMETER));
            ramka[i].setImageResource(R.drawable.ramka);
            drag[i] = false; stop[i] = false; rotation[i] = false; trop_vis[i]=false; ugol[i]=0; mesto_a[i]=0;
            // Row i of m_t_u describes slot i+1 and starts empty, with kind 9 and parity 0.
            m_t_u[i][0]=i+1; m_t_u[i][1]=9; m_t_u[i][2]=0; mrb[i]=false;
        }

        for (int i=0; i<11; i++){
            ugol_place[i]=0;
            rot_place[i]=false;
        }


        self.setLayoutParams(new RelativeLayout.LayoutParams((int) SPOT_DIAMETER, (int) SPOT_DIAMETER));
        // strela is one slot wide and half a slot tall.
        strela.setLayoutParams(new RelativeLayout.LayoutParams((int) SPOT_DIAMETER, (int) SPOT_DIAMETER/2));
        place1.setLayoutParams(new RelativeLayout.LayoutParams((int) SPOT_DIAMETER, (int) SPOT_DIAMETER));
        place2.setLayoutParams(new RelativeLayout.LayoutParams((int) SPOT_DIAMETER, (int) SPOT_DIAMETER));
        place3.setLayoutParams(new RelativeLayout.LayoutParams((int) SPOT_DIAMETER, (int) SPOT_DIAMETER));
        place4.setLayoutParams(new RelativeLayout.LayoutParams((int) SPOT_DIAMETER, (int) SPOT_DIAMETER));
        place5.setLayoutParams(new RelativeLayout.LayoutParams((int) SPOT_DIAMETER, (int) SPOT_DIAMETER));
        place6.setLayoutParams(new RelativeLayout.LayoutParams((int) SPOT_DIAMETER, (int) SPOT_DIAMETER));
        place7.setLayoutParams(new RelativeLayout.LayoutParams((int) SPOT_DIAMETER, (int) SPOT_DIAMETER));
        place8.setLayoutParams(new RelativeLayout.LayoutParams((int) SPOT_DIAMETER, (int) SPOT_DIAMETER));
        place9.setLayoutParams(new RelativeLayout.LayoutParams((int) SPOT_DIAMETER, (int) SPOT_DIAMETER));
        place10.setLayoutParams(new RelativeLayout.LayoutParams((int) SPOT_DIAMETER, (int) SPOT_DIAMETER));
        place11.setLayoutParams(new RelativeLayout.LayoutParams((int) SPOT_DIAMETER, (int) SPOT_DIAMETER));
        place12.setLayoutParams(new RelativeLayout.LayoutParams((int) SPOT_DIAMETER, (int) SPOT_DIAMETER));
        // tolk is 1.5 slots square; it and tolk_txt start fully transparent and are faded in when
        // the board fills.
        tolk.setLayoutParams(new RelativeLayout.LayoutParams((int) SPOT_DIAMETER*3/2, (int) SPOT_DIAMETER*3/2));
        tolk.setAlpha(0);
        tolk_txt.setAlpha(0);
        // Layout with vis 1080 and a slot of 196: the left column places 12, 11 and 10 share x 10
        // and the top row starts one slot right of it, so place1, place2 and place3 get x 206, 402
        // and 598.
        place12.setX(10);
        place11.setX(10);
        place10.setX(10);
        place1.setX(place12.getX()+SPOT_DIAMETER);
        place2.setX(place1.getX()+SPOT_DIAMETER);
        place3.setX(place2.getX()+SPOT_DIAMETER);

        // The top margin is a quarter of the height left over after five slot rows: (1080 -
        // 5*196)/4 = 25, so the top row sits at y 25 and the five rows end at 1005.
        place1.setY((vis-5*SPOT_DIAMETER)/4);
        place2.setY((vis-5*SPOT_DIAMETER)/4);
        place3.setY((vis-5*SPOT_DIAMETER)/4);
        // Each left-column place sits one slot below the previous, starting one slot below the top
        // row: y 221, 417 and 613.
        place12.setY(place1.getY()+SPOT_DIAMETER);
        place11.setY(place12.getY()+SPOT_DIAMETER);
        place10.setY(place11.getY()+SPOT_DIAMETER);
        // pesok's corner is right under place1, so it covers the 3x3 grid from (206, 221) to (794,
        // 809).
        pesok.setX(place1.getX());
        pesok.setY(place1.getY()+SPOT_DIAMETER);
        // The right column stands just past pesok at x 794, level with the left column's rows.
        place4.setX(pesok.getX()+PESOK_DIAMETER);
        place5.setX(place4.getX());
        place6.setX(place5.getX());
        place4.setY(place12.getY());
        place5.setY(place11.getY());
        place6.setY(place10.getY());
        // The bottom row runs right to left: place7 under place3, place8 under place2, place9
        // under place1, all at y 809.
        place7.setX(place3.getX());
        place8.setX(place2.getX());
        place9.setX(place1.getX());
        place7.setY(place10.getY()+SPOT_DIAMETER);
        place8.setY(place7.getY());
        place9.setY(place8.getY());
        // self takes place2's spot above slot 2 and place2 is then removed from the layout;
        // mestoX[1] is read from place8, which shares that x.
        self.setX(place2.getX());
        self.setY(place2.getY());
        mLayout.removeView(place2);


        // Grid slot corners: mestoX comes from the top and bottom row places and mestoY from the
        // left column, so with the numbers above the columns are at 206, 402, 598 and the rows at
        // 221, 417, 613.
        mestoX[0] = place1.getX(); mestoX[1] = place8.getX(); mestoX[2] = place3.getX();
        mestoY[0] = place12.getY();
        mestoY[1] = place11.getY();
        mestoY[2] = place10.getY();
        // One frame per slot in row-major order; the next two loops declare their own j, leaving
        // the field j used by touch handling untouched.
        for (int i = 0; i <3 ; i++) {ramka[i].setX(mestoX[i]); ramka[i].setY(mestoY[0]); }
        for (int j = 3; j <6 ; j++) {ramka[j].setX(mestoX[j-3]); ramka[j].setY(mestoY[1]); }
        for (int j = 6; j <9 ; j++) {ramka[j].setX(mestoX[j-6]); ramka[j].setY(mestoY[2]); }

        // act 1 or 2 picks self's frame animation; any other value leaves self's background as the
        // layout set it, and the cast below expects that to be an AnimationDrawable.
        switch (act){
            case 1: self.setBackgroundResource(R.drawable.kadr_gg); break;
            case 2: self.setBackgroundResource(R.drawable.kadr_ww); break;
        }
        mAnimationDrawable = (AnimationDrawable) self.getBackground();
        mAnimationDrawable.start();

        // Opening deal for place1: it grows and fades in over 1100 ms showing its irgfm picture,
        // then turns about the Y axis from 0 to 180 degrees over another 1100 ms. From the turn's
        // halfway point, when the view is edge-on, it shows rub_min instead, hiding the picture.
        // Row mCardAr_ir[0] and column mCardAr_ir1[6] are the same pair that contactA and the
        // if1/it1 extras use, so change them together.
        place1.setScaleX(0);place1.setScaleY(0); place1.setAlpha(0f);
        place1.setImageResource(irgfm[mCardAr_ir[0]][mCardAr_ir1[6]]);
        place1.animate().scaleXBy(0).scaleYBy(0).scaleX(1).scaleY(1).alphaBy(0).alpha(1).setDuration(1100).setListener(new AnimatorListenerAdapter(){
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                ObjectAnimator oa = ObjectAnimator.ofFloat(place1, "rotationY", 0.0f, 180.0f);
                oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // getAnimatedFraction reaches 0.5 at the midpoint of the turn; the image
                        // is set again on every later frame, which leaves it unchanged.
                        if(animation.getAnimatedFraction() >= 0.5) {place1.setImageResource(R.drawable.rub_min);
                        }
                    }
                });
                oa.setDuration(1100); oa.setInterpolator(new AccelerateDecelerateInterpolator()); oa.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            public void onAnimationUpdate(Animator animation) {}
        });
        // Same deal for place3 with row mCardAr_ir[1] and column mCardAr_ir3[6], matched by
        // contactA and the if3/it3 extras.
        place3.setScaleX(0);place3.setScaleY(0); place3.setAlpha(0f);
        place3.setImageResource(irgfm[mCardAr_ir[1]][mCardAr_ir3[6]]);
        place3.animate().scaleXBy(0).scaleYBy(0).scaleX(1).scaleY(1).alphaBy(0).alpha(1).setDuration(1100).setListener(new AnimatorListenerAdapter(){
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                ObjectAnimator oa = ObjectAnimator.ofFloat(place3, "rotationY", 0.0f, 180.0f);
                oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if(animation.getAnimatedFraction() >= 0.5) {place3.setImageResource(R.drawable.rub_min);
                        }
                    }
                });
                oa.setDuration(1100); oa.setInterpolator(new AccelerateDecelerateInterpolator()); oa.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            public void onAnimationUpdate(Animator animation) {}
        });
        // Same deal for place4 with row mCardAr_ir[2] and column mCardAr_ir4[6], matched by
        // contactA and the if4/it4 extras.
        place4.setScaleX(0);place4.setScaleY(0); place4.setAlpha(0f);
        place4.setImageResource(irgfm[mCardAr_ir[2]][mCardAr_ir4[6]]);
        place4.animate().scaleXBy(0).scaleYBy(0).scaleX(1).scaleY(1).alphaBy(0).alpha(1).setDuration(1100).setListener(new AnimatorListenerAdapter(){
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                ObjectAnimator oa = ObjectAnimator.ofFloat(place4, "rotationY", 0.0f, 180.0f);
                oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if(animation.getAnimatedFraction() >= 0.5) {place4.setImageResource(R.drawable.rub_min);
                        }
                    }
                });
                oa.setDuration(1100); oa.setInterpolator(new AccelerateDecelerateInterpolator()); oa.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            public void onAnimationUpdate(Animator animation) {}
        });
        // Same deal for place5 with row mCardAr_ir[3] and column mCardAr_ir5[6], matched by
        // contactA and the if5/it5 extras.
        place5.setScaleX(0);place5.setScaleY(0); place5.setAlpha(0f);
        place5.setImageResource(irgfm[mCardAr_ir[3]][mCardAr_ir5[6]]);
        place5.animate().scaleXBy(0).scaleYBy(0).scaleX(1).scaleY(1).alphaBy(0).alpha(1).setDuration(1100).setListener(new AnimatorListenerAdapter(){
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                ObjectAnimator oa = ObjectAnimator.ofFloat(place5, "rotationY", 0.0f, 180.0f);
                oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if(animation.getAnimatedFraction() >= 0.5) {place5.setImageResource(R.drawable.rub_min);
                        }
                    }
                });
                oa.setDuration(1100); oa.setInterpolator(new AccelerateDecelerateInterpolator()); oa.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            public void onAnimationUpdate(Animator animation) {}
        });
        // Same deal for place6 with row mCardAr_ir[4] and column mCardAr_ir6[6], matched by
        // contactA and the if6/it6 extras.
        place6.setScaleX(0);place6.setScaleY(0); place6.setAlpha(0f);
        place6.setImageResource(irgfm[mCardAr_ir[4]][mCardAr_ir6[6]]);
        place6.animate().scaleXBy(0).scaleYBy(0).scaleX(1).scaleY(1).alphaBy(0).alpha(1).setDuration(1100).setListener(new AnimatorListenerAdapter(){
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                ObjectAnimator oa = ObjectAnimator.ofFloat(place6, "rotationY", 0.0f, 180.0f);
                oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if(animation.getAnimatedFraction() >= 0.5) {place6.setImageResource(R.drawable.rub_min);
                        }
                    }
                });
                oa.setDuration(1100); oa.setInterpolator(new AccelerateDecelerateInterpolator()); oa.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            public void onAnimationUpdate(Animator animation) {}
        });
        // Same deal for place7 with row mCardAr_ir[5] and column mCardAr_ir7[6], matched by
        // contactA and the if7/it7 extras.
        place7.setScaleX(0);place7.setScaleY(0); place7.setAlpha(0f);
        place7.setImageResource(irgfm[mCardAr_ir[5]][mCardAr_ir7[6]]);
        place7.animate().scaleXBy(0).scaleYBy(0).scaleX(1).scaleY(1).alphaBy(0).alpha(1).setDuration(1100).setListener(new AnimatorListenerAdapter(){
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                ObjectAnimator oa = ObjectAnimator.ofFloat(place7, "rotationY", 0.0f, 180.0f);
                oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if(animation.getAnimatedFraction() >= 0.5) {place7.setImageResource(R.drawable.rub_min);
                        }
                    }
                });
                oa.setDuration(1100); oa.setInterpolator(new AccelerateDecelerateInterpolator()); oa.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            public void onAnimationUpdate(Animator animation) {}
        });
        // Same deal for place8 with row mCardAr_ir[6] and column mCardAr_ir8[6], matched by
        // contactA and the if8/it8 extras.
        place8.setScaleX(0);place8.setScaleY(0); place8.setAlpha(0f);
        place8.setImageResource(irgfm[mCardAr_ir[6]][mCardAr_ir8[6]]);
        place8.animate().scaleXBy(0).scaleYBy(0).scaleX(1).scaleY(1).alphaBy(0).alpha(1).setDuration(1100).setListener(new AnimatorListenerAdapter(){
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                ObjectAnimator oa = ObjectAnimator.ofFloat(place8, "rotationY", 0.0f, 180.0f);
                oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if(animation.getAnimatedFraction() >= 0.5) {place8.setImageResource(R.drawable.rub_min);
                        }
                    }
                });
                oa.setDuration(1100); oa.setInterpolator(new AccelerateDecelerateInterpolator()); oa.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            public void onAnimationUpdate(Animator animation) {}
        });
        // Same deal for place9 with row mCardAr_ir[7] and column mCardAr_ir9[6], matched by
        // contactA and the if9/it9 extras.
        place9.setScaleX(0);place9.setScaleY(0); place9.setAlpha(0f);
        place9.setImageResource(irgfm[mCardAr_ir[7]][mCardAr_ir9[6]]);
        place9.animate().scaleXBy(0).scaleYBy(0).scaleX(1).scaleY(1).alphaBy(0).alpha(1).setDuration(1100).setListener(new AnimatorListenerAdapter(){
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                ObjectAnimator oa = ObjectAnimator.ofFloat(place9, "rotationY", 0.0f, 180.0f);
                oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if(animation.getAnimatedFraction() >= 0.5) {place9.setImageResource(R.drawable.rub_min);
                        }
                    }
                });
                oa.setDuration(1100); oa.setInterpolator(new AccelerateDecelerateInterpolator()); oa.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            public void onAnimationUpdate(Animator animation) {}
        });
        // Same deal for place10 with row mCardAr_ir[8] and column mCardAr_ir10[6], matched by
        // contactA and the if10/it10 extras.
        place10.setScaleX(0);place10.setScaleY(0); place10.setAlpha(0f);
        place10.setImageResource(irgfm[mCardAr_ir[8]][mCardAr_ir10[6]]);
        place10.animate().scaleXBy(0).scaleYBy(0).scaleX(1).scaleY(1).alphaBy(0).alpha(1).setDuration(1100).setListener(new AnimatorListenerAdapter(){
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                ObjectAnimator oa = ObjectAnimator.ofFloat(place10, "rotationY", 0.0f, 180.0f);
                oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if(animation.getAnimatedFraction() >= 0.5) {place10.setImageResource(R.drawable.rub_min);
                        }
                    }
                });
                oa.setDuration(1100); oa.setInterpolator(new AccelerateDecelerateInterpolator()); oa.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            public void onAnimationUpdate(Animator animation) {}
        });
        // Same deal for place11 with row mCardAr_ir[9] and column mCardAr_ir11[6], matched by
        // contactA and the if11/it11 extras.
        place11.setScaleX(0);place11.setScaleY(0); place11.setAlpha(0f);
        place11.setImageResource(irgfm[mCardAr_ir[9]][mCardAr_ir11[6]]);
        place11.animate().scaleXBy(0).scaleYBy(0).scaleX(1).scaleY(1).alphaBy(0).alpha(1).setDuration(1100).setListener(new AnimatorListenerAdapter(){
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                ObjectAnimator oa = ObjectAnimator.ofFloat(place11, "rotationY", 0.0f, 180.0f);
                oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if(animation.getAnimatedFraction() >= 0.5) {place11.setImageResource(R.drawable.rub_min);
                        }
                    }
                });
                oa.setDuration(1100); oa.setInterpolator(new AccelerateDecelerateInterpolator()); oa.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            public void onAnimationUpdate(Animator animation) {}
        });
        // Same deal for place12 with row mCardAr_ir[10] and column mCardAr_ir12[6], matched by
        // contactA and the if12/it12 extras.
        place12.setScaleX(0);place12.setScaleY(0); place12.setAlpha(0f);
        place12.setImageResource(irgfm[mCardAr_ir[10]][mCardAr_ir12[6]]);
        place12.animate().scaleXBy(0).scaleYBy(0).scaleX(1).scaleY(1).alphaBy(0).alpha(1).setDuration(1100).setListener(new AnimatorListenerAdapter(){
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                ObjectAnimator oa = ObjectAnimator.ofFloat(place12, "rotationY", 0.0f, 180.0f);
                oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if(animation.getAnimatedFraction() >= 0.5) {place12.setImageResource(R.drawable.rub_min);
                        }
                    }
                });
                oa.setDuration(1100); oa.setInterpolator(new AccelerateDecelerateInterpolator()); oa.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            public void onAnimationUpdate(Animator animation) {}
        });

        // 2700 ms falls after both 1100 ms phases of the deal, 2200 ms in all, so the beet views
        // arrive once the places have turned over.
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() { beetls(); }
        }, 2700);
    }

    /**
     * Hit test used by onTouchEvent: true when the touch point lies inside the box given by the
     * view's getX/getY and its size, edges included. Example: a view at x 206 with width 196
     * accepts touch x from 206 to 402. It compares event coordinates with layout positions, so
     * both must be measured from the same origin.
     */
    public boolean onTouch(View v, MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        if(x >=  v.getX() && x <=  v.getX() + v.getWidth() && y >=  v.getY() && y <= v.getY() + v.getHeight()) {
            return true;
        }
        return false;
    }

    /**
     * Snaps iv to the grid slot whose corner lies within half a slot of iv's top-left corner, sets
     * mesto to that slot number and removes that slot's frame, returning true. The nine tests run
     * in slot order; once snapped, iv is a full slot away from every neighbour and fails their
     * half-slot windows, so the first match stands. If the matched slot is already occupied, iv is
     * pushed to the right edge and false is returned with mesto back at 0.
     */
    public boolean proverka_mesta(ImageView iv, int i) {
        mesto=0;
        boolean p = false;
        // Example with a slot of 196 and slot 1 at (206, 221): a corner with x in 108..304 and y
        // in 123..319 snaps to slot 1.
        if (iv.getX() >= mestoX[0] - SPOT_DIAMETER / 2 && iv.getX() <= mestoX[0] + SPOT_DIAMETER / 2 && iv.getY() >= mestoY[0] - SPOT_DIAMETER / 2 && iv.getY() <= mestoY[0] + SPOT_DIAMETER / 2) {
            iv.setX(mestoX[0]); iv.setY(mestoY[0]); mesto=1; mLayout.removeView(ramka[0]);
            p = true;
        }
        if (iv.getX() >= mestoX[1] - SPOT_DIAMETER / 2 && iv.getX() <= mestoX[1] + SPOT_DIAMETER / 2 && iv.getY() >= mestoY[0] - SPOT_DIAMETER / 2 && iv.getY() <= mestoY[0] + SPOT_DIAMETER / 2) {
            iv.setX(mestoX[1]); iv.setY(mestoY[0]); mesto=2; mLayout.removeView(ramka[1]);
            p = true;
        }
        if (iv.getX() >= mestoX[2] - SPOT_DIAMETER / 2 && iv.getX() <= mestoX[2] + SPOT_DIAMETER / 2 && iv.getY() >= mestoY[0] - SPOT_DIAMETER / 2 && iv.getY() <= mestoY[0] + SPOT_DIAMETER / 2) {
            iv.setX(mestoX[2]); iv.setY(mestoY[0]); mesto=3; mLayout.removeView(ramka[2]);
            p = true;
        }
        if (iv.getX() >= mestoX[0] - SPOT_DIAMETER / 2 && iv.getX() <= mestoX[0] + SPOT_DIAMETER / 2 && iv.getY() >= mestoY[1] - SPOT_DIAMETER / 2 && iv.getY() <= mestoY[1] + SPOT_DIAMETER / 2) {
            iv.setX(mestoX[0]); iv.setY(mestoY[1]); mesto=4; mLayout.removeView(ramka[3]);
            p = true;
        }
        if (iv.getX() >= mestoX[1] - SPOT_DIAMETER / 2 && iv.getX() <= mestoX[1] + SPOT_DIAMETER / 2 && iv.getY() >= mestoY[1] - SPOT_DIAMETER / 2 && iv.getY() <= mestoY[1] + SPOT_DIAMETER / 2) {
            iv.setX(mestoX[1]); iv.setY(mestoY[1]); mesto=5; mLayout.removeView(ramka[4]);
            p = true;
        }
        if (iv.getX() >= mestoX[2] - SPOT_DIAMETER / 2 && iv.getX() <= mestoX[2] + SPOT_DIAMETER / 2 && iv.getY() >= mestoY[1] - SPOT_DIAMETER / 2 && iv.getY() <= mestoY[1] + SPOT_DIAMETER / 2) {
            iv.setX(mestoX[2]); iv.setY(mestoY[1]); mesto=6; mLayout.removeView(ramka[5]);
            p = true;
        }
        if (iv.getX() >= mestoX[0] - SPOT_DIAMETER / 2 && iv.getX() <= mestoX[0] + SPOT_DIAMETER / 2 && iv.getY() >= mestoY[2]- SPOT_DIAMETER / 2 && iv.getY() <= mestoY[2] + SPOT_DIAMETER / 2) {
            iv.setX(mestoX[0]); iv.setY(mestoY[2]); mesto=7; mLayout.removeView(ramka[6]);
            p = true;
        }
        if (iv.getX() >= mestoX[1] - SPOT_DIAMETER / 2 && iv.getX() <= mestoX[1] + SPOT_DIAMETER / 2 && iv.getY() >= mestoY[2] - SPOT_DIAMETER / 2 && iv.getY() <= mestoY[2] + SPOT_DIAMETER / 2) {
            iv.setX(mestoX[1]); iv.setY(mestoY[2]); mesto=8; mLayout.removeView(ramka[7]);
            p = true;
        }
        if (iv.getX() >= mestoX[2] - SPOT_DIAMETER / 2 && iv.getX() <= mestoX[2] + SPOT_DIAMETER / 2 && iv.getY() >= mestoY[2] - SPOT_DIAMETER / 2 && iv.getY() <= mestoY[2] + SPOT_DIAMETER / 2) {
            iv.setX(mestoX[2]); iv.setY(mestoY[2]); mesto=9; mLayout.removeView(ramka[8]);
            p = true;
        }
        // Occupied target: iv moves so its left edge is one slot from the right screen edge, keeps
        // its y, and the drop is rejected; that slot's frame was already removed by the first card
        // placed there.
        if(mesto>0 && mesto_occup[mesto-1]) {iv.setX(shir-SPOT_DIAMETER); iv.setY(iv.getY()); mesto = 0; p = false;}
        return p;
    }

    /**
     * Drives the board gestures: ACTION_DOWN picks a beet view to drag or a shown card to turn,
     * ACTION_MOVE drags, and ACTION_UP drops or turns and then calls contactA to refresh the
     * border places. Every event returns true.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e){
        float curX= e.getX();
        float curY= e.getY();
        switch (e.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Picks the first unplaced beet view under the finger; when several are stacked,
                // the lowest index wins.
                for (int i=0; i<9; i++){
                    if(stop[i]==false && onTouch(beet[i], e)) {
                        drag[i] = true;
                        j=i;
                        break;
                    }
                }
                // Shown cards are checked after beet views and, when hit, overwrite j, so a turn
                // wins over a drag picked in the same touch.
                for (int i=0; i<9; i++){
                    if(trop_vis[i]==true && onTouch(card[i], e)) {
                        rotation[i] = true;
                        j=i;
                        return true;
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Drop: if the beet view lands on a free slot, the matching card appears there and
                // the slot is marked; otherwise the beet view stays where proverka_mesta left it
                // and can be dragged again.
                if(drag[j]==true){
                    if(proverka_mesta(beet[j], j)) {
                        card[j].setX(beet[j].getX());
                        card[j].setY(beet[j].getY());
                        card[j].setVisibility(View.VISIBLE);
                        trop_vis[j]=true;
                        // mesto is 1..9 here because proverka_mesta returned true, so mesto-1 is a
                        // valid slot index.
                        mesto_a[j]=mesto;
                        mesto_occup[mesto-1]=true;
                        // The fade's end removes this beetle, kept here because j may name another
                        // item by then.
                        final ImageView dropped = beet[j];
                        // The beet view keeps its place, with x and y animated to their current
                        // values, and fades out over 400 ms before leaving the layout.
                        beet[j].animate().x(beet[j].getX()).y(beet[j].getY()).alpha(0).setDuration(400).setListener(new AnimatorListenerAdapter(){
                            @Override
                            public void onAnimationStart(Animator animation) {}

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                 mLayout.removeView(dropped);  boolean f=true;
                                 // f ends true only if all nine slots are occupied; a single free
                                 // slot turns it false for the rest of the loop.
                                 for (int i=0; i<9; i++){ if(f==true && mesto_occup[i]) f=true; else f=false; }
                                 if(f){
                                     // Board full: strela is stopped and removed, then tolk and
                                     // tolk_txt fade in over 1000 ms.
                                     mAnimationStrela.stop(); mLayout.removeView(strela);
                                     tolk.setVisibility(View.VISIBLE);
                                     tolk.setBackgroundResource(R.drawable.glaza1);
                                     tolk.animate().alphaBy(0).alpha(1).setDuration(1000).setListener(new Animator.AnimatorListener() {
                                         @Override
                                         public void onAnimationStart(Animator animation) {}

                                         @Override
                                         public void onAnimationEnd(Animator animation) {
                                             // kadr3 starts only once the fade has ended, so the
                                             // fade itself shows glaza1.
                                             tolk.setBackgroundResource(R.drawable.kadr3);
                                             ((AnimationDrawable) tolk.getBackground()).start();
                                         }

                                         @Override
                                         public void onAnimationCancel(Animator animation) {}

                                         @Override
                                         public void onAnimationRepeat(Animator animation) {}
                                     });
                                     tolk_txt.setVisibility(View.VISIBLE);
                                     tolk_txt.animate().alphaBy(0).alpha(1).setDuration(1000).setListener(new Animator.AnimatorListener() {
                                         @Override
                                         public void    onAnimationStart(Animator animation) {}

                                         @Override
                                         public void onAnimationEnd(Animator animation) { }

                                         @Override
                                         public void onAnimationCancel(Animator animation) {}

                                         @Override
                                         public void onAnimationRepeat(Animator animation) {}
                                     });
                                 }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {}

                            public void onAnimationUpdate(Animator animation) {}
                        });
                        // Marks this beet view as placed so later touches skip it.
                        stop[j] = true;
                    }
                    drag[j] = false;
                    // contactA runs after every drag release, even a rejected one, and
                    // re-evaluates all eleven places.
                    contactA(1);
                }
                // Turn: only when this gesture started on a shown card and onClick has not yet
                // blocked turning.
                if(rotation[j]==true && stop_povorot==false){
                    // Each tap adds a quarter turn: the third tap on a card sets ugol 3 and
                    // animates it to 270 degrees over 500 ms, leaving x and y as they are.
                    ugol[j]=ugol[j]+1;
                    card[j].animate().x(card[j].getX()).y(card[j].getY()).rotation(ugol[j]*90).setDuration(500).setListener(new AnimatorListenerAdapter(){
                        @Override
                        public void onAnimationStart(Animator animation) {}

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The end callback reads the field j as it stands at that moment, then
                            // refreshes the places with the new turn.
                            rotation[j]=false;
                            contactA(1);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {}
                    });
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // The beet view is placed so its bottom-right corner follows the finger: a touch
                // at (500, 400) with a 196-pixel view puts its top-left corner at (304, 204).
                if(stop[j]==false) {
                    if (drag[j]) {
                        beet[j].setX(curX - beet[j].getWidth());
                        beet[j].setY(curY - beet[j].getHeight());
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Recomputes every slot's card kind and turn parity, points each slot's route flags at the
     * matching table, then for each of the eleven places runs its ieroglif_ predicate and turns
     * the place over when the result differs from rot_place.
     */
    public void contactA (int a){
        // For slot m+1, finds the card whose mesto_a equals that slot number; a slot without one
        // keeps its previous kind, 9 from the start, and since placed cards never move, a filled
        // slot always finds the same card.
        for (int m=0; m<9; m++){
            for (int i=0; i<9; i++){
                if(mesto_a[i]==m_t_u[m][0]){
                    m_t_u[m][1]=mCardAr[i];
                    // Folding the tropa index into a kind follows the table's repeats: 0, 4 and 8
                    // give 0; 1 and 5 give 1; 2 and 6 give 2; 3 and 7 give 3. Each line maps
                    // within its own class, so an already folded value is never moved to another
                    // kind.
                    if(m_t_u[m][1]==0 || m_t_u[m][1]==4 || m_t_u[m][1]==8) m_t_u[m][1]=0;
                    if(m_t_u[m][1]==1 || m_t_u[m][1]==5) m_t_u[m][1]=1;
                    if(m_t_u[m][1]==2 || m_t_u[m][1]==6) m_t_u[m][1]=2;
                    if(m_t_u[m][1]==3 || m_t_u[m][1]==7) m_t_u[m][1]=3;
                    // Kinds 0 and 2 ignore turning and get parity 0; for kinds 1 and 3 the parity
                    // is ugol mod 2, which the conditional yields for every ugol of 0 or more.
                    if(m_t_u[m][1]==0 || m_t_u[m][1]==2) m_t_u[m][2]=0;
                        else m_t_u[m][2]=(ugol[i]>=2) ? ugol[i]%2 : ugol[i];
                    // An odd parity swaps kinds 1 and 3. Example: tropa index 5 with ugol 3 folds
                    // to kind 1 with parity 1, becomes kind 3 with parity 0, and the next line
                    // leaves it because parity is now 0.
                    if (m_t_u[m][1]==1 && m_t_u[m][2]==1) { m_t_u[m][1]=3; m_t_u[m][2]=0;}
                    if (m_t_u[m][1]==3 && m_t_u[m][2]==1) { m_t_u[m][1]=1; m_t_u[m][2]=0;}
                    break;
                }
            }
        }
        // shema becomes the nine kinds in slot order, with 9 still standing for every empty slot.
        shema="";
        for (int i=0; i<9; i++) {
            mr[i]=m_t_u[i][1];
            shema+=Integer.toString(m_t_u[i][1]);
        }
        // Kind 9, an empty slot, matches none of these tests, so that slot keeps its previous flag
        // array.
        if(mr[0]==0) m1_rout=t0_rout;
        if(mr[0]==1) m1_rout=t1_rout;
        if(mr[0]==2) m1_rout=t2_rout;
        if(mr[0]==3) m1_rout=t3_rout;
        if(mr[1]==0) m2_rout=t0_rout;
        if(mr[1]==1) m2_rout=t1_rout;
        if(mr[1]==2) m2_rout=t2_rout;
        if(mr[1]==3) m2_rout=t3_rout;
        if(mr[2]==0) m3_rout=t0_rout;
        if(mr[2]==1) m3_rout=t1_rout;
        if(mr[2]==2) m3_rout=t2_rout;
        if(mr[2]==3) m3_rout=t3_rout;
        if(mr[3]==0) m4_rout=t0_rout;
        if(mr[3]==1) m4_rout=t1_rout;
        if(mr[3]==2) m4_rout=t2_rout;
        if(mr[3]==3) m4_rout=t3_rout;
        if(mr[4]==0) m5_rout=t0_rout;
        if(mr[4]==1) m5_rout=t1_rout;
        if(mr[4]==2) m5_rout=t2_rout;
        if(mr[4]==3) m5_rout=t3_rout;
        if(mr[5]==0) m6_rout=t0_rout;
        if(mr[5]==1) m6_rout=t1_rout;
        if(mr[5]==2) m6_rout=t2_rout;
        if(mr[5]==3) m6_rout=t3_rout;
        if(mr[6]==0) m7_rout=t0_rout;
        if(mr[6]==1) m7_rout=t1_rout;
        if(mr[6]==2) m7_rout=t2_rout;
        if(mr[6]==3) m7_rout=t3_rout;
        if(mr[7]==0) m8_rout=t0_rout;
        if(mr[7]==1) m8_rout=t1_rout;
        if(mr[7]==2) m8_rout=t2_rout;
        if(mr[7]==3) m8_rout=t3_rout;
        if(mr[8]==0) m9_rout=t0_rout;
        if(mr[8]==1) m9_rout=t1_rout;
        if(mr[8]==2) m9_rout=t2_rout;
        if(mr[8]==3) m9_rout=t3_rout;
        // Reveal place1 when its chain holds and it is still hidden: the turn runs from 0 to 180
        // degrees over 400 ms and shows its irgf picture from halfway on. Because the start value
        // is given, the view jumps from the 180 degrees the deal leaves back to 0 before turning.
        if(ieroglif_1()==true && !rot_place[0]){
            ObjectAnimator oa = ObjectAnimator.ofFloat(place1, "rotationY", 0, 180);
            oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if(animation.getAnimatedFraction() >= 0.5) {place1.setImageResource(irgf[mCardAr_ir[0]][mCardAr_ir1[6]]);
                    }
                }
            });
            // ugol_place stays 1 after the first reveal, so every later hide starts from 180
            // degrees.
            oa.setDuration(400); oa.setInterpolator(new AccelerateDecelerateInterpolator()); oa.start(); ugol_place[0]=1; rot_place[0]=true;
        }
        // Hide place1 again when its chain is broken: the turn runs from 180 back to 0 and shows
        // rub_min from halfway on; clearing rot_place[0] lets a later reveal run.
        if(ieroglif_1()==false && rot_place[0]){ ObjectAnimator oa=ObjectAnimator.ofFloat(place1, "rotationY", ugol_place[0]*180, 0);
            oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if(animation.getAnimatedFraction() >= 0.5) {place1.setImageResource(R.drawable.rub_min);
                    }
                }
            });
            oa.setDuration(400); oa.setInterpolator(new AccelerateDecelerateInterpolator()); oa.start(); rot_place[0]=false; }

        // The same reveal and hide pair repeats for each place with its own predicate, flag index,
        // irgf row and column: place3 uses ieroglif_3, index 1 and mCardAr_ir3.
        if(ieroglif_3()==true && !rot_place[1]){ ObjectAnimator oa = ObjectAnimator.ofFloat(place3, "rotationY", 0, 180);
            oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if(animation.getAnimatedFraction() >= 0.5) {place3.setImageResource(irgf[mCardAr_ir[1]][mCardAr_ir3[6]]);
                    }
                }
            });
            oa.setDuration(400); oa.setInterpolator(new AccelerateDecelerateInterpolator()); oa.start(); ugol_place[1]=1; rot_place[1]=true; }
        if(ieroglif_3()==false && rot_place[1]) { ObjectAnimator oa=ObjectAnimator.ofFloat(place3, "rotationY", ugol_place[1]*180, 0);
            oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if(animation.getAnimatedFraction() >= 0.5) {place3.setImageResource(R.drawable.rub_min);
                    }
                }
            });
            oa.setDuration(400); oa.setInterpolator(new AccelerateDecelerateInterpolator()); oa.start(); rot_place[1]=false; }

        // place4 uses ieroglif_4, index 2 and mCardAr_ir4.
        if(ieroglif_4()==true && !rot_place[2]){ ObjectAnimator oa = ObjectAnimator.ofFloat(place4, "rotationY", 0, 180);
            oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if(animation.getAnimatedFraction() >= 0.5) {place4.setImageResource(irgf[mCardAr_ir[2]][mCardAr_ir4[6]]);
                    }
                }
            });
            oa.setDuration(400); oa.setInterpolator(new AccelerateDecelerateInterpolator()); oa.start(); ugol_place[2]=1; rot_place[2]=true; }
        if(ieroglif_4()==false && rot_place[2]) { ObjectAnimator oa=ObjectAnimator.ofFloat(place4, "rotationY", ugol_place[2]*180, 0);
            oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if(animation.getAnimatedFraction() >= 0.5) {place4.setImageResource(R.drawable.rub_min);
                    }
                }
            });
            oa.setDuration(400); oa.setInterpolator(new AccelerateDecelerateInterpolator()); oa.start(); rot_place[2]=false; }

        // place5 uses ieroglif_5, index 3 and mCardAr_ir5.
        if(ieroglif_5()==true && !rot_place[3]){ ObjectAnimator oa = ObjectAnimator.ofFloat(place5, "rotationY", 0, 180);
            oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if(animation.getAnimatedFraction() >= 0.5) {place5.setImageResource(irgf[mCardAr_ir[3]][mCardAr_ir5[6]]);
                    }
                }
            });
            oa.setDuration(400); oa.setInterpolator(new AccelerateDecelerateInterpolator()); oa.start(); ugol_place[3]=1; rot_place[3]=true; }
        if(ieroglif_5()==false && rot_place[3]) { ObjectAnimator oa=ObjectAnimator.ofFloat(place5, "rotationY", ugol_place[3]*180, 0);
            oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if(animation.getAnimatedFraction() >= 0.5) {place5.setImageResource(R.drawable.rub_min);
                    }
                }
            });
            oa.setDuration(400); oa.setInterpolator(new AccelerateDecelerateInterpolator()); oa.start(); rot_place[3]=false; }

        // place6 uses ieroglif_6, index 4 and mCardAr_ir6.
        if(ieroglif_6()==true && !rot_place[4]){ ObjectAnimator oa = ObjectAnimator.ofFloat(place6, "rotationY", 0, 180);
            oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if(animation.getAnimatedFraction() >= 0.5) {place6.setImageResource(irgf[mCardAr_ir[4]][mCardAr_ir6[6]]);
                    }
                }
            });
            oa.setDuration(400); oa.setInterpolator(new AccelerateDecelerateInterpolator()); oa.start(); ugol_place[4]=1; rot_place[4]=true; }
        if(ieroglif_6()==false && rot_place[4]) { ObjectAnimator oa=ObjectAnimator.ofFloat(place6, "rotationY", ugol_place[4]*180, 0);
            oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if(animation.getAnimatedFraction() >= 0.5) {place6.setImageResource(R.drawable.rub_min);
                    }
                }
            });
            oa.setDuration(400); oa.setInterpolator(new AccelerateDecelerateInterpolator()); oa.start(); rot_place[4]=false; }

        // place7 uses ieroglif_7, index 5 and mCardAr_ir7.
        if(ieroglif_7()==true && !rot_place[5]){ ObjectAnimator oa = ObjectAnimator.ofFloat(place7, "rotationY", 0, 180);
            oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if(animation.getAnimatedFraction() >= 0.5) {place7.setImageResource(irgf[mCardAr_ir[5]][mCardAr_ir7[6]]);
                    }
                }
            });
            oa.setDuration(400); oa.setInterpolator(new AccelerateDecelerateInterpolator()); oa.start(); ugol_place[5]=1; rot_place[5]=true; }
        if(ieroglif_7()==false && rot_place[5]) { ObjectAnimator oa=ObjectAnimator.ofFloat(place7, "rotationY", ugol_place[5]*180, 0);
            oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if(animation.getAnimatedFraction() >= 0.5) {place7.setImageResource(R.drawable.rub_min);
                    }
                }
            });
            oa.setDuration(400); oa.setInterpolator(new AccelerateDecelerateInterpolator()); oa.start(); rot_place[5]=false; }

        // place8 uses ieroglif_8, index 6 and mCardAr_ir8.
        if(ieroglif_8()==true && !rot_place[6]){ ObjectAnimator oa = ObjectAnimator.ofFloat(place8, "rotationY", 0, 180);
            oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if(animation.getAnimatedFraction() >= 0.5) {place8.setImageResource(irgf[mCardAr_ir[6]][mCardAr_ir8[6]]);
                    }
                }
            });
            oa.setDuration(400); oa.setInterpolator(new AccelerateDecelerateInterpolator()); oa.start(); ugol_place[6]=1; rot_place[6]=true; }
        if(ieroglif_8()==false && rot_place[6]) { ObjectAnimator oa=ObjectAnimator.ofFloat(place8, "rotationY", ugol_place[6]*180, 0);
            oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if(animation.getAnimatedFraction() >= 0.5) {place8.setImageResource(R.drawable.rub_min);
                    }
                }
            });
            oa.setDuration(400); oa.setInterpolator(new AccelerateDecelerateInterpolator()); oa.start(); rot_place[6]=false; }

        // place9 uses ieroglif_9, index 7 and mCardAr_ir9.
        if(ieroglif_9()==true && !rot_place[7]){ ObjectAnimator oa = ObjectAnimator.ofFloat(place9, "rotationY", 0, 180);
            oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if(animation.getAnimatedFraction() >= 0.5) {place9.setImageResource(irgf[mCardAr_ir[7]][mCardAr_ir9[6]]);
                    }
                }
            });
            oa.setDuration(400); oa.setInterpolator(new AccelerateDecelerateInterpolator()); oa.start(); ugol_place[7]=1; rot_place[7]=true; }
        if(ieroglif_9()==false && rot_place[7]) { ObjectAnimator oa=ObjectAnimator.ofFloat(place9, "rotationY", ugol_place[7]*180, 0);
            oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if(animation.getAnimatedFraction() >= 0.5) {place9.setImageResource(R.drawable.rub_min);
                    }
                }
            });
            oa.setDuration(400); oa.setInterpolator(new AccelerateDecelerateInterpolator()); oa.start(); rot_place[7]=false; }

        // place10 uses ieroglif_10, index 8 and mCardAr_ir10.
        if(ieroglif_10()==true && !rot_place[8]){ ObjectAnimator oa = ObjectAnimator.ofFloat(place10, "rotationY", 0, 180);
            oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if(animation.getAnimatedFraction() >= 0.5) {place10.setImageResource(irgf[mCardAr_ir[8]][mCardAr_ir10[6]]);
                    }
                }
            });
            oa.setDuration(400); oa.setInterpolator(new AccelerateDecelerateInterpolator()); oa.start(); ugol_place[8]=1; rot_place[8]=true; }
        if(ieroglif_10()==false && rot_place[8]) { ObjectAnimator oa=ObjectAnimator.ofFloat(place10, "rotationY", ugol_place[8]*180, 0);
            oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if(animation.getAnimatedFraction() >= 0.5) {place10.setImageResource(R.drawable.rub_min);
                    }
                }
            });
            oa.setDuration(400); oa.setInterpolator(new AccelerateDecelerateInterpolator()); oa.start(); rot_place[8]=false; }

        // place11 uses ieroglif_11, index 9 and mCardAr_ir11.
        if(ieroglif_11()==true && !rot_place[9]){ ObjectAnimator oa = ObjectAnimator.ofFloat(place11, "rotationY", 0, 180);
            oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if(animation.getAnimatedFraction() >= 0.5) {place11.setImageResource(irgf[mCardAr_ir[9]][mCardAr_ir11[6]]);
                    }
                }
            });
            oa.setDuration(400); oa.setInterpolator(new AccelerateDecelerateInterpolator()); oa.start(); ugol_place[9]=1; rot_place[9]=true; }
        if(ieroglif_11()==false && rot_place[9]) { ObjectAnimator oa=ObjectAnimator.ofFloat(place11, "rotationY", ugol_place[9]*180, 0);
            oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if(animation.getAnimatedFraction() >= 0.5) {place11.setImageResource(R.drawable.rub_min);
                    }
                }
            });
            oa.setDuration(400); oa.setInterpolator(new AccelerateDecelerateInterpolator()); oa.start(); rot_place[9]=false; }

        // place12 uses ieroglif_12, index 10 and mCardAr_ir12.
        if(ieroglif_12()==true && !rot_place[10]){ ObjectAnimator oa = ObjectAnimator.ofFloat(place12, "rotationY", 0, 180);
            oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if(animation.getAnimatedFraction() >= 0.5) {place12.setImageResource(irgf[mCardAr_ir[10]][mCardAr_ir12[6]]);
                    }
                }
            });
            oa.setDuration(400); oa.setInterpolator(new AccelerateDecelerateInterpolator()); oa.start(); ugol_place[10]=1; rot_place[10]=true; }
        if(ieroglif_12()==false && rot_place[10]) { ObjectAnimator oa=ObjectAnimator.ofFloat(place12, "rotationY", ugol_place[10]*180, 0);
            oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if(animation.getAnimatedFraction() >= 0.5) {place12.setImageResource(R.drawable.rub_min);
                    }
                }
            });
            oa.setDuration(400); oa.setInterpolator(new AccelerateDecelerateInterpolator()); oa.start(); rot_place[10]=false; }

    }


    /**
     * Decides whether place1, above slot 1, is linked: it ORs a hand-listed set of chains through
     * the slot route flags, each starting with flag 3 or flag 4 of slot 1, and every branch that
     * sets found includes a flag of slot 2, either an m2_rout test or link12, link32 or link52a-c.
     * found is only ever set true, so branch order does not change the result. Example: kind-0
     * cards, which set every flag, on slots 1 and 2 make m1_rout[3] and m2_rout[0] true, and the
     * result is true at once.
     */
    public boolean ieroglif_1(){
        // Two-slot links computed up front from the current flags and shared by all the
        // predicates: link12 joins slots 1 and 2, link32 joins slots 3 and 2, and link52a, link52b
        // and link52c join slot 5 to slot 2 through slot 5's flags 0, 4 and 3.
        boolean link12 = m1_rout[5] && m2_rout[0];
        boolean link32 = m3_rout[2] && m2_rout[3];
        boolean link52a = m5_rout[0] && m2_rout[4];
        boolean link52b = m5_rout[4] && m2_rout[4];
        boolean link52c = m5_rout[3] && m2_rout[4];
        boolean found = false;
        // Via slot 1 flag 3 the branches go on through slot 2 by flag 0, 1 or 2; the longer ones
        // wind through the lower slots and come back to slot 2 from slot 3 or slot 5.
        if(m1_rout[3]){
            found = m2_rout[0];
            if(!found && m2_rout[1] && m3_rout[2]){
                if(m6_rout[0]){
                    if(link52c) found=true;
                    if(!found && m5_rout[5] && m8_rout[0] && m7_rout[3] && m4_rout[5] && link52a) found=true;
                    if(!found && m5_rout[1] && m4_rout[5] && m7_rout[3] && m8_rout[0] && link52b) found=true;
                }
                if(!found && m6_rout[4] && m9_rout[0]){
                    if(m8_rout[3] && link52b) found=true;
                    if(!found && m8_rout[1] && m7_rout[3] && m4_rout[5] && link52a) found=true;
                }
            }
            if(!found && m2_rout[2]){
                if(m5_rout[0] && m4_rout[5] && m7_rout[3]){
                    if(m8_rout[0] && m5_rout[5] && m6_rout[0] && link32) found=true;
                    if(!found && m8_rout[1] && m9_rout[0] && m6_rout[4] && link32) found=true;
                }
                if(!found && m5_rout[4]){
                    if(m8_rout[0] && m7_rout[3] && m4_rout[5] && m5_rout[1] && m6_rout[0] && link32) found=true;
                    if(!found && m8_rout[3] && m9_rout[0] && m6_rout[4] && link32) found=true;
                }
                if(!found && m5_rout[3] && m6_rout[0] && link32) found=true;
            }
        }
        // Via slot 1 flag 4 the branches go down through slot 4, by flag 3 or by flag 4 with slot
        // 7, and reach slot 2 from slot 3 or slot 5.
        if(!found && m1_rout[4]){
            if(m4_rout[3]){
                if(link52a) found=true;
                if(!found && m5_rout[1]){
                    if(m6_rout[0] && link32) found=true;
                    if(!found && m6_rout[2] && m9_rout[0] && m8_rout[3] && link52b) found=true;
                }
                if(!found && m5_rout[2] && m8_rout[3] && m9_rout[0]){
                    if(m6_rout[4] && link32) found=true;
                    if(!found && m6_rout[2] && link52c) found=true;
                }
            }
            if(!found && m4_rout[4] && m7_rout[3]){
                if(m8_rout[0]){
                    if(link52b) found=true;
                    if(!found && m5_rout[5] && m6_rout[0] && link32) found=true;
                }
                if(!found && m8_rout[1] && m9_rout[0]){
                    if(m6_rout[2] && link52c) found=true;
                    if(!found && m6_rout[4] && link32) found=true;
                }
            }
        }
        return found;
    }

    /**
     * Decides whether place3, above slot 3, is linked, by the same OR of listed chains ending on a
     * slot 2 flag, here starting with flag 0 or flag 4 of slot 3. Example: kind 0 on slots 3 and 2
     * makes m3_rout[0] and m2_rout[3] true, so the result is true at once.
     */
    public boolean ieroglif_3(){
        boolean link12 = m1_rout[5] && m2_rout[0];
        boolean link32 = m3_rout[2] && m2_rout[3];
        boolean link52a = m5_rout[0] && m2_rout[4];
        boolean link52b = m5_rout[4] && m2_rout[4];
        boolean link52c = m5_rout[3] && m2_rout[4];
        boolean found = false;
        // Via slot 3 flag 0, slot 2 flag 3 links at once; otherwise the chain enters slot 2 by
        // flag 5 or flag 1 and winds through the lower slots to reach slot 2 from slot 1 or slot
        // 5.
        if(m3_rout[0]){
            found = m2_rout[3];
            if(!found && m2_rout[5]){
                if(m5_rout[0] && m4_rout[3] && link12) found=true;
                if(!found && m5_rout[4] && m8_rout[0] && m7_rout[3] && m4_rout[4] && link12) found=true;
                if(!found && m5_rout[4] && m8_rout[3] && m9_rout[0] && m6_rout[2] && m5_rout[1] && m4_rout[3] && link12) found=true;
                if(!found && m5_rout[3] && m6_rout[2] && m9_rout[0]){
                    if(m8_rout[3] && m5_rout[2] && m4_rout[3] && link12) found=true;
                    if(!found && m8_rout[1] && m7_rout[3] && m4_rout[4] && link12) found=true;
                }
            }
            if(!found && m2_rout[1] && m1_rout[5]){
                if(m4_rout[3]){
                    if(link52a) found=true;
                    if(!found && m5_rout[1] && m6_rout[2] && m9_rout[0] && m8_rout[3] && link52b) found=true;
                    if(!found && m5_rout[2] && m8_rout[3] && m9_rout[0] && m6_rout[2] && link52c) found=true;
                }
                if(!found && m4_rout[4] && m7_rout[3]){
                    if(m8_rout[0] && link52b) found=true;
                    if(!found && m8_rout[1] && m9_rout[0] && m6_rout[2] && link52c) found=true;
                }
            }
        }
        // Via slot 3 flag 4 the branches go down through slot 6, by flag 0 or by flag 4 with slot
        // 9, and reach slot 2 from slot 1 or slot 5.
        if(!found && m3_rout[4]){
            if(m6_rout[0]){
                if(link52c) found=true;
                if(!found && m5_rout[1]){
                    if(m4_rout[3] && link12) found=true;
                    if(!found && m4_rout[5] && m7_rout[3] && m8_rout[0] && link52b) found=true;
                }
                if(!found && m5_rout[5] && m8_rout[0] && m7_rout[3]) {
                    if(m4_rout[5] && link52a) found=true;
                    if(!found && m4_rout[4] && link12) found=true;
                }
            }
            if(!found && m6_rout[4] && m9_rout[0]){
                if(m8_rout[3]) {
                    if(m5_rout[4] && m2_rout[4]) found=true;
                    if(!found && m5_rout[2] && m4_rout[3] && link12) found=true;
                }
                if(!found && m8_rout[1] && m7_rout[3]){
                    if(m4_rout[4] && m1_rout[5] && m2_rout[0]) found=true;
                    if(!found && m4_rout[5] && m5_rout[0] && m2_rout[4]) found=true;
                }
            }
        }
        return found;
    }

    /**
     * Decides whether place4, right of slot 3, is linked, starting with flag 1 or flag 5 of slot
     * 3; apart from these entry flags its branches list largely the same chains as ieroglif_3.
     * Example: kind 0 on slots 3 and 2 makes m3_rout[1] and m2_rout[3] true, so the result is true
     * at once.
     */
    public boolean ieroglif_4(){
        boolean link12 = m1_rout[5] && m2_rout[0];
        boolean link32 = m3_rout[2] && m2_rout[3];
        boolean link52a = m5_rout[0] && m2_rout[4];
        boolean link52b = m5_rout[4] && m2_rout[4];
        boolean link52c = m5_rout[3] && m2_rout[4];
        boolean found = false;
        if(m3_rout[1]){
            found = m2_rout[3];
            if(!found && m2_rout[5]){
                if(m5_rout[3] && m6_rout[2] && m9_rout[0]){
                    if(m8_rout[3] && m5_rout[2] && m4_rout[3] && m1_rout[5] && m2_rout[0]) found=true;
                    if(!found && m8_rout[1] && m7_rout[3] && m4_rout[4] && m1_rout[5] && m2_rout[0]) found=true;
                }
                if(!found && m5_rout[4]){
                    if(m8_rout[0] && m7_rout[3] && m4_rout[4] && link12) found=true;
                    if(!found && m8_rout[3] && m9_rout[0] && m6_rout[2] && m5_rout[1] && m4_rout[3] && link12) found=true;
                }
                if(!found && m5_rout[0] && m4_rout[3] && m1_rout[5] && m2_rout[0]) found=true;
            }
            if(!found && m2_rout[1] && m1_rout[5]){
                if(m4_rout[3]){
                    if(link52a) found=true;
                    if(!found && m5_rout[1] && m6_rout[2] && m9_rout[0] && m8_rout[3] && link52b) found=true;
                    if(!found && m5_rout[2] && m8_rout[3] && m9_rout[0] && m6_rout[2] && link52c) found=true;
                }
                if(!found && m4_rout[4] && m7_rout[3]){
                    if(m8_rout[0] && m5_rout[4] && m2_rout[4]) found=true;
                    if(!found && m8_rout[1] && m9_rout[0] && m6_rout[2] && m5_rout[3] && m2_rout[4]) found=true;
                }
            }
        }
        if(!found && m3_rout[5]){
            if(m6_rout[0]){
                if(m5_rout[3] && m2_rout[4]) found=true;
                if(!found && m5_rout[1]){
                    if(m4_rout[3] && link12) found=true;
                    if(!found && m4_rout[5] && m7_rout[3] && m8_rout[0] && link52b) found=true;
                }
                if(!found && m5_rout[5] && m8_rout[0] && m7_rout[3]) {
                    if(m4_rout[4] && m1_rout[5] && m2_rout[0]) found=true;
                    if(!found && m4_rout[5] && m5_rout[0] && m2_rout[4]) found=true;
                }
            }
            if(!found && m6_rout[4] && m9_rout[0]){
                if(m8_rout[3]) {
                    if(m5_rout[4] && m2_rout[4]) found=true;
                    if(!found && m5_rout[2] && m4_rout[3] && m1_rout[5] && m2_rout[0]) found=true;
                }
                if(!found && m8_rout[1] && m7_rout[3]){
                    if(m4_rout[4] && m1_rout[5] && m2_rout[0]) found=true;
                    if(!found && m4_rout[5] && m5_rout[0] && m2_rout[4]) found=true;
                }
            }
        }
        return found;
    }

    /**
     * Decides whether place5, right of slot 6, is linked; entries are slot 6 flag 3 with slot 3
     * flag 2, slot 6 flag 1, or slot 6 flag 5 with slot 9 flag 0. Example: kind 0 on slots 6, 3
     * and 2 makes m6_rout[3], m3_rout[2] and m2_rout[3] true, so found is set by the first test.
     */
    public boolean ieroglif_5(){
        boolean link12 = m1_rout[5] && m2_rout[0];
        boolean link32 = m3_rout[2] && m2_rout[3];
        boolean link52a = m5_rout[0] && m2_rout[4];
        boolean link52b = m5_rout[4] && m2_rout[4];
        boolean link52c = m5_rout[3] && m2_rout[4];
        boolean found = false;
        if(m6_rout[3] && m3_rout[2]){
            found = m2_rout[3];
            if(!found && m2_rout[1] && m1_rout[5]){
                if(m4_rout[3]){
                    if(m5_rout[0] && m2_rout[4]) found=true;
                    if(!found && m5_rout[1] && m6_rout[2] && m9_rout[0] && m8_rout[3] && link52b) found=true;
                    if(!found && m5_rout[2] && m8_rout[3] && m9_rout[0] && m6_rout[2] && link52c) found=true;
                }
                if(!found && m4_rout[4] && m7_rout[3]){
                    if(m8_rout[0] && m5_rout[4] && m2_rout[4]) found=true;
                    if(!found && m8_rout[1] && m9_rout[0] && m6_rout[2] && m5_rout[3] && m2_rout[4]) found=true;
                }
            }
            if(!found && m2_rout[5]){
                if(m5_rout[0] && m4_rout[3] && link12) found=true;
                if(!found && m5_rout[4] && m8_rout[0] && m7_rout[3] && m4_rout[4] && link12) found=true;
                if(!found && m5_rout[4] && m8_rout[3] && m9_rout[0] && m6_rout[2] && m5_rout[1] && m4_rout[3] && link12) found=true;
                if(!found && m5_rout[3] && m6_rout[2] && m9_rout[0]){
                    if(m8_rout[1] && m7_rout[3] && m4_rout[4] && link12) found=true;
                    if(!found && m8_rout[3] && m5_rout[2] && m4_rout[3] && link12) found=true;
                }
            }
        }
        // Via slot 6 flag 1 the chain turns into slot 5 by flag 3, 1 or 5; slot 5 flag 3 with slot
        // 2 flag 4 links directly.
        if(!found && m6_rout[1]){
            if(m5_rout[3]){
                if(m2_rout[4]) found=true;
                if(!found && m2_rout[5] && m3_rout[2] && m6_rout[4] && m9_rout[0]){
                    if(m8_rout[1] && m7_rout[3] && m4_rout[4] && link12) found=true;
                    if(!found && m8_rout[3] && m5_rout[2] && m4_rout[3] && link12) found=true;
                }
                if(!found && m2_rout[2] && m1_rout[5]){
                    if(m4_rout[4] && m7_rout[3] && m8_rout[1] && m9_rout[0] && m6_rout[4] && link32) found=true;
                    if(!found && m4_rout[3] && m5_rout[2] && m8_rout[3] && m9_rout[0] && m6_rout[4] && link32) found=true;
                }
            }
            if(!found && m5_rout[1]){
                if(m4_rout[3] && m1_rout[5]){
                    if(link12) found=true;
                    if(!found && m2_rout[2] && m5_rout[4] && m8_rout[3] && m9_rout[0] && m6_rout[4] && link32) found=true;
                }
                if(!found && m4_rout[5] && m7_rout[3]){
                    if(m8_rout[0] && m5_rout[4] && m2_rout[4]) found=true;
                    if(!found && m8_rout[1] && m9_rout[0] && m6_rout[4] && link32) found=true;
                }
            }
            if(!found && m5_rout[5]){
                if(m8_rout[0] && m7_rout[3]){
                    if(m4_rout[5] && m5_rout[0] && m2_rout[4]) found=true;
                    if(!found && m4_rout[4] && m1_rout[5] && m2_rout[0]) found=true;
                }
                if(!found && m8_rout[3] && m9_rout[0] && m6_rout[4] && m3_rout[2]){
                    if(link32) found=true;
                    if(!found && m2_rout[1] && m1_rout[5] && m4_rout[3] && link52a) found=true;
                    if(!found && m2_rout[5] && m5_rout[0] && m4_rout[3] && link12) found=true;
                }
            }
        }
        // Via slot 6 flag 5 and slot 9 the chain goes down to slot 8, then either up through slot
        // 5 or along through slots 7 and 4.
        if(!found && m6_rout[5] && m9_rout[0]){
            if(m8_rout[3]){
                if(m5_rout[4]){
                    if(link52b) found=true;
                    if(!found && m2_rout[5] && m3_rout[2] && m6_rout[0] && m5_rout[1] && m4_rout[3] && link12) found=true;
                    if(!found && m2_rout[2] && m1_rout[5] && m4_rout[3] && m5_rout[1] && m6_rout[0] && link32) found=true;
                }
                if(!found && m5_rout[5] && m6_rout[0] && link32) found=true;
                if(!found && m5_rout[5] && m6_rout[0] && m3_rout[2] && m2_rout[1] && m1_rout[5] && m4_rout[3] && link52a) found=true;
                if(!found && m5_rout[2] && m4_rout[3] && link12) found=true;
                if(!found && m5_rout[2] && m4_rout[3] && m1_rout[5] && m2_rout[1] && m3_rout[2] && m6_rout[0] && link52c) found=true;
            }
            if(!found && m8_rout[1] && m7_rout[3]){
                if(m4_rout[4] && m1_rout[5]){
                    if(link12) found=true;
                    if(!found && m2_rout[2] && m5_rout[3] && m6_rout[0] && link32) found=true;
                    if(!found && m2_rout[1] && m3_rout[2] && m6_rout[0] && link52c) found=true;
                }
                if(!found && m4_rout[5]){
                    if(link52a) found=true;
                    if(!found && m5_rout[1] && m6_rout[0] && link32) found=true;
                }
            }
        }
        return found;
    }

    /**
     * Decides whether place6, right of slot 9, is linked, starting with flag 3 or flag 1 of slot
     * 9. Example: slot 9 kind 1 (flags 2 and 3), slot 6 kind 2 (flags 1 and 4), slot 3 kind 1 and
     * slot 2 kind 0 make m9_rout[3], m6_rout[4], m3_rout[2] and link32 true, so found is set at
     * once.
     */
    public boolean ieroglif_6(){
        boolean link12 = m1_rout[5] && m2_rout[0];
        boolean link32 = m3_rout[2] && m2_rout[3];
        boolean link52a = m5_rout[0] && m2_rout[4];
        boolean link52b = m5_rout[4] && m2_rout[4];
        boolean link52c = m5_rout[3] && m2_rout[4];
        boolean found = false;
        if(m9_rout[3]){
            if(m6_rout[4] && m3_rout[2]){
                found = link32;
                if(!found && m2_rout[1] && m1_rout[5]){
                    if(m4_rout[3] && link52a) found=true;
                    if(!found && m4_rout[4] && m7_rout[3] && m8_rout[0] && link52b) found=true;
                }
                if(!found && m2_rout[5]){
                    if(m5_rout[0] && m4_rout[3] && link12) found=true;
                    if(!found && m5_rout[4] && m8_rout[0] && m7_rout[3] && m4_rout[4] && link12) found=true;
                }
            }
            if(!found && m6_rout[2]){
                if(link52c) found=true;
                if(!found && m5_rout[1]){
                    if(m4_rout[3] && link12) found=true;
                    if(!found && m4_rout[5] && m7_rout[3] && m8_rout[0] && link52b) found=true;
                }
                if(!found && m5_rout[5] && m8_rout[0] && m7_rout[3]){
                    if(m4_rout[4] && link12) found=true;
                    if(!found && m4_rout[5] && link52a) found=true;
                }
            }
        }
        // Via slot 9 flag 1 the chain runs into slot 8 by flag 3, or on through slot 7 with slot 8
        // flag 1, then up to slot 2.
        if(!found && m9_rout[1]){
            if(m8_rout[3]){
                if(m5_rout[4]){
                    if(link52b) found=true;
                    if(!found && m2_rout[5] && m3_rout[2] && m6_rout[0] && m5_rout[1] && m4_rout[3] && link12) found=true;
                    if(!found && m2_rout[2] && m1_rout[5] && m4_rout[3] && m5_rout[1] && m6_rout[0] && link32) found=true;
                }
                if(!found && m5_rout[5] && m6_rout[0] && m3_rout[2]){
                    if(link32) found=true;
                    if(!found && m2_rout[1] && m1_rout[5] && m4_rout[3] && link52a) found=true;
                    if(!found && m2_rout[5] && m5_rout[0] && m4_rout[3] && link12) found=true;
                }
                if(!found && m5_rout[2] && m4_rout[3] && m1_rout[5]){
                    if(link12) found=true;
                    if(!found && m2_rout[1] && m3_rout[2] && m6_rout[0] && link52c) found=true;
                    if(!found && m2_rout[2] && m5_rout[3] && m6_rout[0] && link32) found=true;
                }
            }
            if(!found && m8_rout[1] && m7_rout[3]){
                if(m4_rout[5]){
                    if(link52a) found=true;
                    if(!found && m5_rout[1] && m6_rout[0] && link32) found=true;
                }
                if(!found && m4_rout[4] && m1_rout[5]){
                    if(link12) found=true;
                    if(!found && m2_rout[2] && m5_rout[3] && m6_rout[0] && link32) found=true;
                    if(!found && m2_rout[1] && m3_rout[2] && m6_rout[0] && link52c) found=true;
                }
            }

        }
        return found;
    }

    /**
     * Decides whether place7, below slot 9, is linked, starting with flag 4 or flag 2 of slot 9;
     * its branches under flag 4 repeat those of ieroglif_6 under flag 3, so the ieroglif_6 example
     * with kind 2 on slot 9 instead of kind 1 also succeeds here.
     */
    public boolean ieroglif_7(){
        boolean link12 = m1_rout[5] && m2_rout[0];
        boolean link32 = m3_rout[2] && m2_rout[3];
        boolean link52a = m5_rout[0] && m2_rout[4];
        boolean link52b = m5_rout[4] && m2_rout[4];
        boolean link52c = m5_rout[3] && m2_rout[4];
        boolean found = false;
        if(m9_rout[4]){
            if(m6_rout[4] && m3_rout[2]){
                found = link32;
                if(!found && m2_rout[1] && m1_rout[5]){
                    if(m4_rout[3] && link52a) found=true;
                    if(!found && m4_rout[4] && m7_rout[3] && m8_rout[0] && link52b) found=true;
                }
                if(!found && m2_rout[5]){
                    if(m5_rout[0] && m4_rout[3] && link12) found=true;
                    if(!found && m5_rout[4] && m8_rout[0] && m7_rout[3] && m4_rout[4] && link12) found=true;
                }
            }
            if(!found && m6_rout[2]){
                if(link52c) found=true;
                if(!found && m5_rout[1]){
                    if(m4_rout[3] && link12) found=true;
                    if(!found && m4_rout[5] && m7_rout[3] && m8_rout[0] && link52b) found=true;
                }
                if(!found && m5_rout[5] && m8_rout[0] && m7_rout[3]){
                    if(m4_rout[4] && link12) found=true;
                    if(!found && m4_rout[5] && link52a) found=true;
                }
            }
        }
        if(!found && m9_rout[2]){
            if(m8_rout[3]){
                if(m5_rout[4]){
                    if(link52b) found=true;
                    if(!found && m2_rout[2] && m1_rout[5] && m4_rout[3] && m5_rout[1] && m6_rout[0] && link32) found=true;
                    if(!found && m2_rout[5] && m3_rout[2] && m6_rout[0] && m5_rout[1] && m4_rout[3] && link12) found=true;
                }
                if(!found && m5_rout[5] && m6_rout[0] && m3_rout[2]){
                    if(link32) found=true;
                    if(!found && m2_rout[1] && m1_rout[5] && m4_rout[3] && link52a) found=true;
                }
                if(!found && m5_rout[2] && m4_rout[3] && link12) found=true;
                if(!found && m5_rout[2] && m4_rout[3] && m1_rout[5] && m2_rout[1] && m3_rout[2] && m6_rout[0] && link52c) found=true;
            }
            if(!found && m8_rout[1] && m7_rout[3]){
                if(m4_rout[4] && m1_rout[5]){
                    if(link12) found=true;
                    if(!found && m2_rout[1] && m3_rout[2] && m6_rout[0] && link52c) found=true;
                    if(!found && m2_rout[2] && m5_rout[3] && m6_rout[0] && link32) found=true;
                }
                if(!found && m4_rout[5]){
                    if(link52a) found=true;
                    if(!found && m5_rout[1] && m6_rout[0] && link32) found=true;
                }
            }
        }
        return found;
    }

    /**
     * Decides whether place8, below slot 8, is linked; entries are slot 8 flag 5 with slot 9 flag
     * 0, slot 8 flag 4, or slot 8 flag 2 with slot 7 flag 3. Example: kind 0 on slots 8, 5 and 2
     * with slot 9 empty fails the first entry on m9_rout[0], while the second succeeds through
     * m5_rout[4] and link52b.
     */
    public boolean ieroglif_8(){
        boolean link12 = m1_rout[5] && m2_rout[0];
        boolean link32 = m3_rout[2] && m2_rout[3];
        boolean link52a = m5_rout[0] && m2_rout[4];
        boolean link52b = m5_rout[4] && m2_rout[4];
        boolean link52c = m5_rout[3] && m2_rout[4];
        boolean found = false;
        if(m8_rout[5] && m9_rout[0]){
            if(m6_rout[4] && m3_rout[2]){
                found = link32;
                if(!found && m2_rout[5]){
                    if(m5_rout[0] && m4_rout[3] && link12) found=true;
                    if(!found && m5_rout[4] && m8_rout[0] && m7_rout[3] && m4_rout[4] && link12) found=true;
                }
                if(!found && m2_rout[1] && m1_rout[5]){
                    if(m4_rout[3] && link52a) found=true;
                    if(!found && m4_rout[4] && m7_rout[3] && m8_rout[0] && link52b) found=true;
                }
            }
            if(!found && m6_rout[2]){
                if(link52c) found=true;
                if(!found && m5_rout[1]){
                    if(m4_rout[3] && link12) found=true;
                    if(!found && m4_rout[5] && m7_rout[3] && m8_rout[0] && link52b) found=true;
                }
                if(!found && m5_rout[5] && m8_rout[0] && m7_rout[3]){
                    if(m4_rout[4] && link12) found=true;
                    if(!found && m4_rout[5] && link52a) found=true;
                }
            }
        }
        // Via slot 8 flag 4 the chain goes up into slot 5 by flag 4, 2 or 5.
        if(!found && m8_rout[4]){
            if(m5_rout[4]){
                if(link52b) found=true;
                if(!found && m2_rout[2] && m1_rout[5]){
                    if(m4_rout[4] && m7_rout[3] && m8_rout[1] && m9_rout[0] && m6_rout[4] && link32) found=true;
                    if(!found && m4_rout[3] && m5_rout[1] && m6_rout[0] && link32) found=true;
                }
                if(!found && m2_rout[5] && m3_rout[2]){
                    if(m6_rout[0] && m5_rout[1] && m4_rout[3] && link12) found=true;
                    if(!found && m6_rout[4] && m9_rout[0] && m8_rout[1] && m7_rout[3] && m4_rout[4] && link12) found=true;
                }
            }
            if(!found && m5_rout[2]){
                if(m4_rout[3] && m1_rout[5]){
                    if(link12) found=true;
                    if(!found && m2_rout[1] && m3_rout[2] && m6_rout[0] && link52c) found=true;
                    if(!found && m2_rout[2] && m5_rout[3] && m6_rout[0] && link32) found=true;
                }
                if(!found && m4_rout[5] && m7_rout[3] && m8_rout[1] && m9_rout[0]){
                    if(m6_rout[2] && link52c) found=true;
                    if(!found && m6_rout[4] && link32) found=true;
                }
            }
            if(!found && m5_rout[5]){
                if(m6_rout[0] && m3_rout[2]){
                    if(link32) found=true;
                    if(!found && m2_rout[1] && m1_rout[5] && m4_rout[3] && link52a) found=true;
                    if(!found && m2_rout[5] && m5_rout[0] && m4_rout[3] && link12) found=true;
                }
                if(!found && m6_rout[2] && m9_rout[0] && m8_rout[1] && m7_rout[3]){
                    if(m4_rout[4] && link12) found=true;
                    if(!found && m4_rout[5] && link52a) found=true;
                }
            }
        }
        // Via slot 8 flag 2 and slot 7 the chain climbs the left side through slot 4 to slot 1 or
        // into slot 5.
        if(!found && m8_rout[2] && m7_rout[3]){
            if(m4_rout[4] && m1_rout[5]){
                if(m2_rout[0]) found=true;
                if(!found && m2_rout[1] && m3_rout[2]){
                    if(m6_rout[0] && link52c) found=true;
                    if(!found && m6_rout[4] && m9_rout[0] && m8_rout[3] && link52b) found=true;
                }
                if(!found && m2_rout[2]) {
                    if(m5_rout[4] && m8_rout[3] && m9_rout[0] && m6_rout[4] && link32) found=true;
                    if(!found && m5_rout[3] && m6_rout[0] && link32) found=true;
                }
            }
            if(!found && m4_rout[5]){
                if(link52a) found=true;
                if(!found && m5_rout[1]){
                    if(m6_rout[0] && m3_rout[2] && link32) found=true;
                    if(!found && m6_rout[2] && m9_rout[0] && m8_rout[3] && link52b) found=true;
                }
                if(!found && m5_rout[2] && m8_rout[3] && m9_rout[0]){
                    if(m6_rout[2] && link52c) found=true;
                    if(!found && m6_rout[4] && link32) found=true;
                }
            }
        }
        return found;
    }

    /**
     * Decides whether place9, below slot 7, is linked, starting with flag 4 or flag 5 of slot 7.
     * Example: slot 7 kind 2, slot 4 kind 2, slot 1 kind 3 and slot 2 kind 0 make m7_rout[4],
     * m4_rout[4], m1_rout[5] and link12 true, so found is set at once.
     */
    public boolean ieroglif_9(){
        boolean link12 = m1_rout[5] && m2_rout[0];
        boolean link32 = m3_rout[2] && m2_rout[3];
        boolean link52a = m5_rout[0] && m2_rout[4];
        boolean link52b = m5_rout[4] && m2_rout[4];
        boolean link52c = m5_rout[3] && m2_rout[4];
        boolean found = false;
        if(m7_rout[4]){
            if(m4_rout[4] && m1_rout[5]){
                found = link12;
                if(!found && m2_rout[2]){
                    if(m5_rout[3] && m6_rout[0] && link32) found=true;
                    if(!found && m5_rout[4] && m8_rout[3] && m9_rout[0] && m6_rout[4] && link32) found=true;
                }
                if(!found && m2_rout[1] && m3_rout[2]){
                    if(m6_rout[0] && link52c) found=true;
                    if(!found && m6_rout[4] && m9_rout[0] && m8_rout[3] && link52b) found=true;
                }
            }
            if(!found && m4_rout[5]){
                if(link52a) found=true;
                if(!found && m5_rout[1]){
                    if(m6_rout[0] && link32) found=true;
                    if(!found && m6_rout[2] && m9_rout[0] && m8_rout[3] && link52b) found=true;
                }
                if(!found && m5_rout[2] && m8_rout[3] && m9_rout[0]){
                    if(m6_rout[2] && link52c) found=true;
                    if(!found && m6_rout[4] && link32) found=true;
                }
            }
        }
        // Via slot 7 flag 5 the chain runs along to slot 8, by flag 0 or by flag 1 with slot 9,
        // and then up.
        if(!found && m7_rout[5]){
            if(m8_rout[0]){
                if(m5_rout[2] && m4_rout[3] && m1_rout[5]){
                    if(link12) found=true;
                    if(!found && m2_rout[1] && m3_rout[2] && m6_rout[0] && link52c) found=true;
                    if(!found && m2_rout[2] && m5_rout[3] && m6_rout[0] && link32) found=true;
                }
                if(!found && m5_rout[4]){
                    if(link52b) found=true;
                    if(!found && m2_rout[2] && m1_rout[5] && m4_rout[3] && m5_rout[1] && m6_rout[0] && link32) found=true;
                    if(!found && m2_rout[5] && m3_rout[2] && m6_rout[0] && m5_rout[1] && m4_rout[3] && link12) found=true;
                }
                if(!found && m5_rout[5] && m6_rout[0] && m3_rout[2]){
                    if(link32) found=true;
                    if(!found && m2_rout[1] && m1_rout[5] && m4_rout[3] && link52a) found=true;
                    if(!found && m2_rout[5] && m5_rout[0] && m4_rout[3] && link12) found=true;
                }
            }
            if(!found && m8_rout[1] && m9_rout[0]){
                if(m6_rout[2]){
                    if(link52c) found=true;
                    if(!found && m5_rout[1] && m4_rout[3] && link12) found=true;
                }
                if(!found && m6_rout[4] && m3_rout[2]){
                    if(link32) found=true;
                    if(!found && m2_rout[1] && m1_rout[5] && m4_rout[3] && link52a) found=true;
                    if(!found && m2_rout[5] && m5_rout[0] && m4_rout[3] && link12) found=true;
                }
            }
        }

        return found;
    }

    /**
     * Decides whether place10, left of slot 7, is linked; it lists the same chains as ieroglif_9
     * with entry flags 0 and 1 of slot 7 in place of 4 and 5, in a slightly different order that
     * leaves the OR unchanged. The ieroglif_9 example with kind 0 on slot 7 instead succeeds here.
     */
    public boolean ieroglif_10(){
        boolean link12 = m1_rout[5] && m2_rout[0];
        boolean link32 = m3_rout[2] && m2_rout[3];
        boolean link52a = m5_rout[0] && m2_rout[4];
        boolean link52b = m5_rout[4] && m2_rout[4];
        boolean link52c = m5_rout[3] && m2_rout[4];
        boolean found = false;
        if(m7_rout[0]){
            if(m4_rout[4] && m1_rout[5]){
                found = link12;
                if(!found && m2_rout[1] && m3_rout[2]){
                    if(m6_rout[0] && link52c) found=true;
                    if(!found && m6_rout[4] && m9_rout[0] && m8_rout[3] && link52b) found=true;
                }
                if(!found && m2_rout[2]){
                    if(m5_rout[3] && m6_rout[0] && link32) found=true;
                    if(!found && m5_rout[4] && m8_rout[3] && m9_rout[0] && m6_rout[4] && link32) found=true;
                }
            }
            if(!found && m4_rout[5]){
                if(link52a) found=true;
                if(!found && m5_rout[1]){
                    if(m6_rout[0] && link32) found=true;
                    if(!found && m6_rout[2] && m9_rout[0] && m8_rout[3] && link52b) found=true;
                }
                if(!found && m5_rout[2] && m8_rout[3] && m9_rout[0]){
                    if(m6_rout[2] && link52c) found=true;
                    if(!found && m6_rout[4] && link32) found=true;
                }
            }
        }
        if(!found && m7_rout[1]){
            if(m8_rout[0]){
                if(m5_rout[4]){
                    if(link52b) found=true;
                    if(!found && m2_rout[2] && m1_rout[5] && m4_rout[3] && m5_rout[1] && m6_rout[0] && link32) found=true;
                    if(!found && m2_rout[5] && m3_rout[2] && m6_rout[0] && m5_rout[1] && m4_rout[3] && link12) found=true;
                }
                if(!found && m5_rout[5] && m6_rout[0] && m3_rout[2]){
                    if(link32) found=true;
                    if(!found && m2_rout[1] && m1_rout[5] && m4_rout[3] && link52a) found=true;
                    if(!found && m2_rout[5] && m5_rout[0] && m4_rout[3] && link12) found=true;
                }
                if(!found && m5_rout[2] && m4_rout[3] && m1_rout[5]){
                    if(link12) found=true;
                    if(!found && m2_rout[1] && m3_rout[2] && m6_rout[0] && link52c) found=true;
                    if(!found && m2_rout[2] && m5_rout[3] && m6_rout[0] && link32) found=true;
                }
            }
            if(!found && m8_rout[1] && m9_rout[0]){
                if(m6_rout[2]){
                    if(link52c) found=true;
                    if(!found && m5_rout[1] && m4_rout[3] && link12) found=true;
                }
                if(!found && m6_rout[4] && m3_rout[2]){
                    if(link32) found=true;
                    if(!found && m2_rout[1] && m1_rout[5] && m4_rout[3] && link52a) found=true;
                    if(!found && m2_rout[5] && m5_rout[0] && m4_rout[3] && link12) found=true;
                }
            }
        }

        return found;
    }

    /**
     * Decides whether place11, left of slot 4, is linked; entries are slot 4 flag 0 with slot 1
     * flag 5, slot 4 flag 1, or slot 4 flag 2 with slot 7 flag 3. Example: kind 0 on slots 4, 1
     * and 2 makes m4_rout[0], m1_rout[5] and link12 true, so found is set at once.
     */
    public boolean ieroglif_11(){
        boolean link12 = m1_rout[5] && m2_rout[0];
        boolean link32 = m3_rout[2] && m2_rout[3];
        boolean link52a = m5_rout[0] && m2_rout[4];
        boolean link52b = m5_rout[4] && m2_rout[4];
        boolean link52c = m5_rout[3] && m2_rout[4];
        boolean found = false;
        if(m4_rout[0] && m1_rout[5]){
            found = link12;
            if(!found && m2_rout[1] && m3_rout[2]){
                if(m6_rout[0]){
                    if(link52c) found=true;
                    if(!found && m5_rout[5] && m8_rout[0] && m7_rout[3] && m4_rout[5] && link52a) found=true;
                    if(!found && m5_rout[1] && m4_rout[5] && m7_rout[3] && m8_rout[0] && link52b) found=true;
                }
                if(!found && m6_rout[4] && m9_rout[0]){
                    if(m8_rout[3] && link52b) found=true;
                    if(!found && m8_rout[1] && m7_rout[3] && m4_rout[5] && link52a) found=true;
                }
            }
            if(!found && m2_rout[2]){
                if(m5_rout[0] && m4_rout[5] && m7_rout[3]){
                    if(m8_rout[0] && m5_rout[5] && m6_rout[0] && link32) found=true;
                    if(!found && m8_rout[1] && m9_rout[0] && m6_rout[4] && link32) found=true;
                }
                if(!found && m5_rout[4]){
                    if(m8_rout[0] && m7_rout[3] && m4_rout[5] && m5_rout[1] && m6_rout[0] && link32) found=true;
                    if(!found && m8_rout[3] && m9_rout[0] && m6_rout[4] && link32) found=true;
                }
                if(!found && m5_rout[3] && m6_rout[0] && link32) found=true;
            }
        }
        // Via slot 4 flag 1 the chain goes into slot 5 by flag 0, 1 or 2; slot 5 flag 0 with slot
        // 2 flag 4 links directly.
        if(!found && m4_rout[1]){
            if(m5_rout[0]){
                if(link52a) found=true;
                if(!found && m2_rout[2] && m1_rout[5] && m4_rout[4] && m7_rout[3]){
                    if(m8_rout[1] && m9_rout[0] && m6_rout[4] && link32) found=true;
                    if(!found && m8_rout[0] && m5_rout[5] && m6_rout[0] && link32) found=true;
                }
                if(!found && m2_rout[5] && m3_rout[2] && m6_rout[0] && m5_rout[5] && m8_rout[0] && m7_rout[3] && m4_rout[4] && link12) found=true;
                if(!found && m2_rout[5] && m3_rout[2] && m6_rout[4] && m9_rout[0] && m8_rout[1] && m7_rout[3] && m4_rout[4] && link12) found=true;
            }
            if(!found && m5_rout[1]){
                if(m6_rout[0] && m3_rout[2]){
                    if(link32) found=true;
                    if(!found && m2_rout[5] && m5_rout[4] && m8_rout[0] && m7_rout[3] && m4_rout[4] && link12) found=true;
                    if(!found && m2_rout[1] && m1_rout[2] && m4_rout[4] && m7_rout[3] && m8_rout[0] && link52b) found=true;
                }
                if(!found && m6_rout[2] && m9_rout[0]){
                    if(m8_rout[3] && link52b) found=true;
                    if(!found && m8_rout[1] && m7_rout[3] && m4_rout[4] && link12) found=true;
                }
            }
            if(!found && m5_rout[2]){
               if(m8_rout[0] && m7_rout[3] && m4_rout[4] && m1_rout[5]){
                   if(link12) found=true;
                   if(!found && m2_rout[1] && m3_rout[2] && m6_rout[0] && link52c) found=true;
                   if(!found && m2_rout[2] && m5_rout[3] && m6_rout[0] && link32) found=true;
               }
               if(!found && m8_rout[3] && m9_rout[0]){
                   if(m6_rout[2] && link52c) found=true;
                   if(!found && m6_rout[4] && link32) found=true;
               }
            }
        }
        // Via slot 4 flag 2 and slot 7 the chain runs along the bottom through slot 8 and then up.
        if(!found && m4_rout[2] && m7_rout[3]){
            if(m8_rout[0]){
                if(m5_rout[2] && m4_rout[3] && m1_rout[5]){
                    if(link12) found=true;
                    if(!found && m2_rout[1] && m3_rout[2] && m6_rout[0] && link52c) found=true;
                    if(!found && m2_rout[2] && m5_rout[3] && m6_rout[0] && link32) found=true;
                }
                if(!found && m5_rout[4]){
                    if(link52b) found=true;
                    if(!found && m2_rout[2] && m1_rout[5] && m4_rout[3] && m5_rout[1] && m6_rout[0] && link32) found=true;
                    if(!found && m2_rout[5] && m3_rout[2] && m6_rout[0] && m5_rout[1] && m4_rout[3] && link12) found=true;
                }
                if(!found && m5_rout[5] && m6_rout[0] && m3_rout[2]){
                    if(link32) found=true;
                    if(!found && m2_rout[1] && m1_rout[5] && m4_rout[3] && link52a) found=true;
                    if(!found && m2_rout[5] && m5_rout[0] && m4_rout[3] && link12) found=true;
                }
            }
            if(!found && m8_rout[1] && m9_rout[0]){
                if(m6_rout[2]) {
                    if(link52c) found=true;
                    if(!found && m5_rout[1] && m4_rout[3] && link12) found=true;
                }
                if(!found && m6_rout[4] && m3_rout[2]){
                    if(link32) found=true;
                    if(!found && m2_rout[1] && m1_rout[5] && m4_rout[3] && link52a) found=true;
                    if(!found && m2_rout[5] && m5_rout[0] && m4_rout[3] && link12) found=true;
                }
            }
        }
        return found;
    }

    /**
     * Decides whether place12, left of slot 1, is linked; it lists the same chains as ieroglif_1
     * with entry flags 1 and 2 of slot 1 in place of 3 and 4. Example: kind 0 on slots 1 and 2
     * makes m1_rout[1] and m2_rout[0] true, so the result is true at once.
     */
    public boolean ieroglif_12(){
        boolean link12 = m1_rout[5] && m2_rout[0];
        boolean link32 = m3_rout[2] && m2_rout[3];
        boolean link52a = m5_rout[0] && m2_rout[4];
        boolean link52b = m5_rout[4] && m2_rout[4];
        boolean link52c = m5_rout[3] && m2_rout[4];
        boolean found = false;
        if(m1_rout[1]){
            found = m2_rout[0];
            if(!found && m2_rout[1] && m3_rout[2]){
                if(m6_rout[0]){
                    if(link52c) found=true;
                    if(!found && m5_rout[1] && m4_rout[5] && m7_rout[3] && m8_rout[0] && link52b) found=true;
                    if(!found && m5_rout[5] && m8_rout[0] && m7_rout[3] && m4_rout[5] && link52a) found=true;
                }
                if(!found && m6_rout[4] && m9_rout[0]){
                    if(m8_rout[3] && link52b) found=true;
                    if(!found && m8_rout[1] && m7_rout[3] && m4_rout[5] && link52a) found=true;
                }
            }
            if(!found && m2_rout[2]){
                if(m5_rout[0] && m4_rout[5] && m7_rout[3]){
                    if(m8_rout[0] && m5_rout[5] && m6_rout[0] && link32) found=true;
                    if(!found && m8_rout[1] && m9_rout[0] && m6_rout[4] && link32) found=true;
                }
                if(!found && m5_rout[4]){
                    if(m8_rout[3] && m9_rout[0] && m6_rout[4] && link32) found=true;
                    if(!found && m8_rout[0] && m7_rout[3] && m4_rout[5] && m5_rout[1] && m6_rout[0] && link32) found=true;
                }
                if(!found && m5_rout[3] && m6_rout[0] && link32) found=true;
            }
        }
        if(!found && m1_rout[2]){
            if(m4_rout[3]){
                if(link52a) found=true;
                if(!found && m5_rout[1]){
                    if(m6_rout[0] && link32) found=true;
                    if(!found && m6_rout[2] && m9_rout[0] && m8_rout[3] && link52b) found=true;
                }
                if(!found && m5_rout[2] && m8_rout[3] && m9_rout[0]){
                    if(m6_rout[2] && link52c) found=true;
                    if(!found && m6_rout[4] && link32) found=true;
                }
            }
            if(!found && m4_rout[4] && m7_rout[3]){
                if(m8_rout[0]){
                    if(link52b) found=true;
                    if(!found && m5_rout[5] && m6_rout[0] && link32) found=true;
                }
                if(!found && m8_rout[1] && m9_rout[0]){
                    if(m6_rout[2] && link52c) found=true;
                    if(!found && m6_rout[4] && link32) found=true;
                }
            }
        }
        return found;
    }

    /**
     * Called with a view; it sets stop_povorot whatever the view and acts further only for tolk.
     * For tolk, every card switches to its tropa_stoun image at angle ugol*90, tolk is disabled
     * and plays kadr_mag, and after 2000 ms the animation stops, tolk is re-enabled and Tolk
     * starts with the results.
     */
    public void onClick(View v){
        stop_povorot=true;
        if(v.getId()==R.id.tolk){
            for (int i=0; i<9; i++){
                // tropa_stoun shares tropa's order, so mCardAr[i] picks the matching image.
                card[i].setImageResource(tropa_stoun[mCardAr[i]]);
                card[i].setRotation(ugol[i]*90);
            }
            tolk.setEnabled(false); // one tap opens one reading
            tolk.setBackgroundResource(R.drawable.kadr_mag);
            mAnimMag = (AnimationDrawable) tolk.getBackground();
            mAnimMag.start();

            handler1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAnimMag.stop();
                    tolk.setEnabled(true);
                    // Extras: visN is put, as 1, only for places whose predicate holds now and is
                    // absent otherwise; ifN and itN carry each place's irgf row and column; spd
                    // carries the slot size as an int. There is no N of 2, as place2 is not one of
                    // the eleven places.
                    Intent intent=new Intent(Body9.this, Tolk.class);
                    // The predicates read the flags left by the most recent contactA call.
                    if(ieroglif_1()) intent.putExtra("vis1", 1);
                    if(ieroglif_3()) intent.putExtra("vis3", 1);
                    if(ieroglif_4()) intent.putExtra("vis4", 1);
                    if(ieroglif_5()) intent.putExtra("vis5", 1);
                    if(ieroglif_6()) intent.putExtra("vis6", 1);
                    if(ieroglif_7()) intent.putExtra("vis7", 1);
                    if(ieroglif_8()) intent.putExtra("vis8", 1);
                    if(ieroglif_9()) intent.putExtra("vis9", 1);
                    if(ieroglif_10()) intent.putExtra("vis10", 1);
                    if(ieroglif_11()) intent.putExtra("vis11", 1);
                    if(ieroglif_12()) intent.putExtra("vis12", 1);
                    intent.putExtra("if1", mCardAr_ir[0]); intent.putExtra("it1", mCardAr_ir1[6]);
                    intent.putExtra("if3", mCardAr_ir[1]); intent.putExtra("it3", mCardAr_ir3[6]);
                    intent.putExtra("if4", mCardAr_ir[2]); intent.putExtra("it4", mCardAr_ir4[6]);
                    intent.putExtra("if5", mCardAr_ir[3]); intent.putExtra("it5", mCardAr_ir5[6]);
                    intent.putExtra("if6", mCardAr_ir[4]); intent.putExtra("it6", mCardAr_ir6[6]);
                    intent.putExtra("if7", mCardAr_ir[5]); intent.putExtra("it7", mCardAr_ir7[6]);
                    intent.putExtra("if8", mCardAr_ir[6]); intent.putExtra("it8", mCardAr_ir8[6]);
                    intent.putExtra("if9", mCardAr_ir[7]); intent.putExtra("it9", mCardAr_ir9[6]);
                    intent.putExtra("if10", mCardAr_ir[8]); intent.putExtra("it10", mCardAr_ir10[6]);
                    intent.putExtra("if11", mCardAr_ir[9]); intent.putExtra("it11", mCardAr_ir11[6]);
                    intent.putExtra("if12", mCardAr_ir[10]); intent.putExtra("it12", mCardAr_ir12[6]);
                    intent.putExtra("spd", (int)SPOT_DIAMETER);
                    startActivity(intent);
                }
            }, 2000);

        }
    }

    /**
     * Stops MyService when the activity is about to go to the background by the user's own choice,
     * such as pressing home.
     */
    @Override
    protected void onUserLeaveHint() {
        Intent intent = new Intent(this, MyService.class);
        stopService(intent);
    }

    /**
     * Resets tolk's background and starts MyService when zvuk allows. A missing key leaves zvuk as
     * it was, 0 the first time; a stored or leftover 0 is treated as 1, so the service starts
     * unless some other value is stored. Example: a stored 2 leaves it unstarted, while a stored 0
     * or no key starts it.
     */
    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, including the first while tolk is still transparent, and
        // replaces any kadr3 or kadr_mag background with glaza1.
        tolk.setBackgroundResource(R.drawable.glaza1);
        mSettings = getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);
        if (mSettings.contains(APP_PREFERENCES_ZVUK)) {
            zvuk=mSettings.getInt(APP_PREFERENCES_ZVUK, 0);
        }
        if (zvuk==0) zvuk=1;
            if (zvuk==1){
                Intent intent = new Intent(this, MyService.class);
                startService(intent);
            }
    }

    /**
     * Stops MyService as the activity is left with the back button, then finishes it.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        Intent intent = new Intent(this, MyService.class);
        stopService(intent);
        finish();
    }
}
