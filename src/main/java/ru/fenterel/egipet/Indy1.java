/*
 * Runs a one-round spin game on a wheel picture crossed by four arrows. Rasklad lays out the wheel
 * and four hidden beetles at the screen corners and fades away the intro layers. uvertura then
 * shows the arrows and swipe hints and sets start, and a vertical swipe calls maneg, which spins
 * the wheel and arrows without end, fades the beetles in and sets start_bus. Pressing and
 * releasing a beetle sends it sideways into the wheel; when it arrives the spin is cancelled,
 * proverka_mesta finds which of eight 45° sectors between arrow ends holds it, and that sector
 * picks the result picture and text. The flags start, start_bus and game gate these phases in that
 * order, and the lifecycle methods start or stop the music service by the saved zvuk setting.
 */
package ru.fenterel.egipet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * All game state lives in fields shared by the delayed runnables and animation listeners; game is
 * cleared on the first beetle release and never set again, so one instance plays one round.
 */
public class Indy1 extends AppCompatActivity {
    /**
     * Uses the simple name of Skarab, so log lines from here carry that class's tag.
     */
    private String TAG = Skarab.class.getSimpleName();

    private RelativeLayout mLayout;
    private Rect mDisplaySize = new Rect();
    private ImageView koleso, koleso_rotor, koleso_fon, strela1, strela4, green1n, green2n, green1k, green2k,
            strela2, strela3, strela, green3k, green4k, green3n, green4n,
            vverh_r, vverh_l, vniz_r, vniz_l, green;
    private ImageView[] beetls;
    private ImageView[] beetls_i;
    private ImageView[] card;

    private float[] mestoX = new float[4];
    private float[] mestoY = new float[4];
    /**
     * mestoX_b[0] and [1] are the left and right beetle columns, mestoY_b[0] and [2] the top and
     * bottom rows, and mestoY_b[1] the midline that proverka_mesta uses to split arrow ends into
     * an upper and a lower half.
     */
    private float[] mestoX_b = new float[8];
    private float[] mestoY_b = new float[4];
    /**
     * Only the first four ids are looked up, one per beetle.
     */
    private int[] busy = {R.id.b1, R.id.b2, R.id.b3, R.id.b4, R.id.b5, R.id.b6};
    /**
     * Entries 0 and 1 go on the background and rotor layers that fade away in the intro; entry 2
     * is the wheel picture itself.
     */
    private int[] img = {R.drawable.koleso_1, R.drawable.koleso_2, R.drawable.koleso_alf8};
    private int[] row1 = {0, 1, 2, 3, 4, 5, 6, 7};
    private boolean[] row1_b = {true, true, true, true, true, true, true, true};
    private int[] row2 = {8, 9, 10, 11, 12, 13, 14, 15};
    private boolean[] row2_b = {true, true, true, true, true, true, true, true};
    private int[] row3 = {16, 17, 18, 19, 20, 21, 22, 23};
    private boolean[] row3_b = {true, true, true, true, true, true, true, true};
    private int[] row4 = {24, 25, 26, 27, 28, 29, 30, 31};
    private boolean[] row4_b = {true, true, true, true, true, true, true, true};
    private int[] bim = {0, 1, 2, 3, 4, 5};
    private int[] result = new int[16];
    private int[] result_stop = new int[8];
    /**
     * Index of the pressed beetle, -1 until a press lands on one; ACTION_UP launches a beetle only
     * once this is 0 or more.
     */
    private int jc=-1;
    private int[] cov = {0, 1, 2, 3};
    private boolean[] stop = new boolean[6];
    private boolean[] drag= new boolean[6];
    private boolean[] rotation= new boolean[6];
    private boolean[] mesto_occup= new boolean[6];
    private int[] mesto_a =new int[6];
    private int[] tv = {R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4};
    /**
     * Written by the loop in maneg and read by the beetles' fade listeners, so each listener sees
     * the value the field holds when it runs, not the loop index at the time it was created.
     */
    private int j;
    private int j_top;
    /**
     * Set when a beetle fade-in ends; while true, a press on a beetle selects it and a release
     * launches it.
     */
    private boolean start_bus = false;
    private String[] Tolk1;
    /**
     * Screen width in pixels, taken from the display rectangle in onCreate.
     */
    private int shir;
    /**
     * Screen height; first from the display rectangle, then replaced in Rasklad by
     * DisplayMetrics.heightPixels. Every size and position below derives from it.
     */
    private int vis;
    private AnimationDrawable mAnim_koleso;
    private AnimationDrawable mAnimB;
    private AnimationDrawable mAnimVverh;
    private AnimationDrawable mAnimVverh_l;
    private AnimationDrawable mAnimVniz;
    private AnimationDrawable mAnimVniz_l;
    private AnimationDrawable mAnimationStrela;
    private AnimationDrawable[] mAnimB_top;
    /**
     * The endless spin started by maneg; it is cancelled when the beetle arrives and again in
     * onDestroy.
     */
    private ValueAnimator animator;
    private Animation mEnlargeAnimation;
    /**
     * Beetle side, vis/9; the wheel (PESOK_DIAMETER) and the arrows span the full vis.
     */
    private float SPOT_DIAMETER;
    private float PESOK_DIAMETER;
    private float STRELA_DIAMETER;
    private Button muz;
    /**
     * Music setting: 1 on, 2 off; 0 only before a stored value is read, and onResume turns 0 into
     * 1.
     */
    private int zvuk;
    private String APP_PREFERENCES = "mysettings";
    private String APP_PREFERENCES_ZVUK = "zvuk";
    private SharedPreferences mSettings;


    /**
     * Parallel lists of the arrow ends kept for the beetle's half of the screen; the same index in
     * both lists gives one end's y and x.
     */
    List<Float> List_str_Y = new ArrayList<Float>();
    List<Float> List_str_X = new ArrayList<Float>();
    /**
     * Arrow ends split by which side of the beetle centre they lie on: the bol lists hold larger
     * coordinates, the men lists smaller ones.
     */
    List<Float> List_Y_bol = new ArrayList<Float>();
    List<Float> List_Y_men = new ArrayList<Float>();
    List<Float> List_X_bol = new ArrayList<Float>();
    List<Float> List_X_men = new ArrayList<Float>();

    /**
     * True from the end of uvertura's delayed step until a swipe starts the spin; only then do
     * ACTION_DOWN and ACTION_UP steer the wheel.
     */
    private boolean start=false;
    /**
     * Cleared on the beetle release; after that onTouchEvent ignores all input and returns false.
     */
    private boolean game=true;
    private long millis_start;
    private long millis_stop;
    private Date date_start;
    private Date date_stop;
    private TextView tolk_str, tolk_str2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indy1);
        mLayout = (RelativeLayout) findViewById(R.id.blayout);
        getWindowManager().getDefaultDisplay().getRectSize(mDisplaySize);
        muz = (Button) findViewById(R.id.checkBox);

        // Opened here and again in onResume, where zvuk is read from it.
        mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        /* размеры дисплея */
        shir = mDisplaySize.right;
        // getRectSize leaves left and top at 0, so right and bottom give width and height; Rasklad
        // takes vis again from the display metrics.
        vis = mDisplaySize.bottom;

        /* массив жуков */
        beetls = new ImageView[4];
        beetls_i = new ImageView[4];
        /* массив 4 карт */
        card = new ImageView[4];
        mAnimB = new AnimationDrawable();
        mEnlargeAnimation = AnimationUtils.loadAnimation(Indy1.this, R.anim.koleso);
        /* Массив текстов карт */
        Tolk1 = getResources().getStringArray(R.array.stone);
        // Tolk1, loaded just above, needs at least nine entries, since the result step reads
        // indexes 0 to 8.
        Rasklad();
    }

    /**
     * Sizes every view from the screen height, places the wheel layers and the beetles, fades the
     * two intro layers one after the other, and queues uvertura for 4 seconds later, when both
     * fades are done.
     */
    private void Rasklad() {
        shuffleArray(bim);
        /* размеры дисплея */
        DisplayMetrics dm = getResources().getDisplayMetrics();
        /* получить точные размеры в пикселях */
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Sizes follow from vis: with vis 1080, SPOT_DIAMETER is 120 and the wheel and arrows are
        // 1080 pixels tall. vis / 9 is integer division before the float store, so vis 1000 gives
        // 111, not 111.1.
        vis=dm.heightPixels;
        /* диаметр пятна stone */
        SPOT_DIAMETER = vis / 9;
        /* диаметр поля песка alf */
        PESOK_DIAMETER = vis;
        /* диаметр стрелы */
        STRELA_DIAMETER=vis;

        tolk_str=(TextView)findViewById(R.id.tolk_txt);
        tolk_str2=(TextView)findViewById(R.id.tolk_txt2);

        Typeface typeface_font2 = Typeface.createFromAsset(getAssets(), getString(R.string.font2));
        tolk_str.setTypeface(typeface_font2);
        tolk_str.setVisibility(View.INVISIBLE);

        Typeface typeface_font3 = Typeface.createFromAsset(getAssets(), getString(R.string.font3));
        tolk_str2.setTypeface(typeface_font3);
        // The result text starts half a wheel width from the left edge; the result step later sets
        // its width to shir minus that same half.
        tolk_str2.setX(PESOK_DIAMETER/2f);

        tolk_str2.setVisibility(View.INVISIBLE);

        koleso = (ImageView) findViewById(R.id.pesok);
        koleso_fon = (ImageView) findViewById(R.id.pesok_fon);
        koleso_rotor = (ImageView) findViewById(R.id.koleso);
        green = (ImageView) findViewById(R.id.green);
        green1n = (ImageView) findViewById(R.id.green1n);
        green1k = (ImageView) findViewById(R.id.green1k);
        green2n = (ImageView) findViewById(R.id.green2n);
        green2k = (ImageView) findViewById(R.id.green2k);
        green3n = (ImageView) findViewById(R.id.green3n);
        green3k = (ImageView) findViewById(R.id.green3k);
        green4n = (ImageView) findViewById(R.id.green4n);
        green4k = (ImageView) findViewById(R.id.green4k);
        green.setImageResource(R.drawable.green);
        green1n.setImageResource(R.drawable.green_1n);
        green1k.setImageResource(R.drawable.green_1k);
        green2n.setImageResource(R.drawable.green_2n);
        green2k.setImageResource(R.drawable.green_2k);
        green3n.setImageResource(R.drawable.green_3n);
        green3k.setImageResource(R.drawable.green_3k);
        green4n.setImageResource(R.drawable.green_4n);
        green4k.setImageResource(R.drawable.green_4k);
        // The three wheel layers are the same vis-sided square, centred horizontally and touching
        // the top; with shir 1920 and vis 1080 each sits at x 420. shir / 2 is integer division.
        koleso.setLayoutParams(new RelativeLayout.LayoutParams((int) PESOK_DIAMETER, (int) PESOK_DIAMETER));
        koleso.setImageResource(R.drawable.koleso_alf8);
        koleso.setX(shir / 2 - PESOK_DIAMETER / 2f);
        koleso.setY(0f);

        koleso_fon.setLayoutParams(new RelativeLayout.LayoutParams((int) PESOK_DIAMETER, (int) PESOK_DIAMETER));
        koleso_fon.setImageResource(img[0]);
        koleso_fon.setX(shir / 2 - PESOK_DIAMETER / 2f);
        koleso_fon.setY(0f);

        koleso_rotor.setLayoutParams(new RelativeLayout.LayoutParams((int) PESOK_DIAMETER, (int) PESOK_DIAMETER));
        koleso_rotor.setImageResource(img[1]);
        koleso_rotor.setX(shir / 2 - PESOK_DIAMETER / 2f);
        koleso_rotor.setY(0f);

        /* жуки */
        for (int i = 0; i < beetls.length; i++) {
            // Beetles start fully transparent and appear only when maneg fades them in.
            beetls[i] = (ImageView) findViewById(busy[i]);
            beetls[i].setLayoutParams(new RelativeLayout.LayoutParams((int) SPOT_DIAMETER, (int) SPOT_DIAMETER));
            beetls[i].setBackgroundResource(R.drawable.bus19);
            beetls[i].setAlpha(0f);
        }
        // With shir 1920, vis 1080 and SPOT_DIAMETER 120 this gives columns at x 60 and 1740, rows
        // at y 180 and 720, and the midline mestoY_b[1] at 420.
        mestoX_b[0] = SPOT_DIAMETER / 2;
        mestoX_b[1] = shir - SPOT_DIAMETER - SPOT_DIAMETER / 2;
        mestoY_b[0] = SPOT_DIAMETER / 2 + SPOT_DIAMETER;
        mestoY_b[1] = vis / 2 - SPOT_DIAMETER;
        mestoY_b[2] = vis - SPOT_DIAMETER * 3;
        // Beetle 0 is top left, 1 bottom left, 2 top right and 3 bottom right. proverka_mesta
        // picks the upper half for 0 and 2 and the lower half for 1 and 3, and the release picks
        // an animation by column, with an index below 2 meaning the left column.
        beetls[0].setX(mestoX_b[0]);
        beetls[0].setY(mestoY_b[0]);
        beetls[1].setX(mestoX_b[0]);
        beetls[1].setY(mestoY_b[2]);
        beetls[2].setX(mestoX_b[1]);
        beetls[2].setY(mestoY_b[0]);
        beetls[3].setX(mestoX_b[1]);
        beetls[3].setY(mestoY_b[2]);

        // The background layer fades for 2 s and is removed, then the rotor layer does the same,
        // so only the wheel picture is left after about 4 s.
        koleso_fon.animate().alpha(0f).setDuration(2000).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mLayout.removeView(koleso_fon);
                koleso_rotor.animate().alpha(0f).setDuration(2000).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mLayout.removeView(koleso_rotor);
                    }
                });
            }
        });



        // The 4000 ms delay matches the two 2000 ms fades chained above.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                uvertura(1);
            }
        }, 4000);

    }
    /**
     * Places the four hint images beside the wheel and the four arrows over it, and fades them all
     * in over 1 s. After that second it turns the arrows apart, starts the hints' frame animations
     * and sets start, so a swipe can begin the spin.
     */
    private void uvertura(int k){
        // Back empties the layout; the opening's step may still come after it.
        if (isFinishing()) return;

        vverh_r = (ImageView) findViewById(R.id.vverh_r);
        vverh_r.setAlpha(0f);
        vverh_r.setY(mestoY_b[0]);
        // The right hints sit at the wheel's right edge, shir/2 + vis/2; with shir 1920 and vis
        // 1080 that is 960 + 540 = 1500.
        vverh_r.setX(shir / 2 + PESOK_DIAMETER / 2f );
        vverh_r.setBackgroundResource(R.drawable.vverh1);

        vniz_r = (ImageView) findViewById(R.id.vniz_r);
        vniz_r.setAlpha(0f);
        vniz_r.setY(mestoY_b[2]);
        vniz_r.setX(shir / 2 + PESOK_DIAMETER / 2f );
        vniz_r.setBackgroundResource(R.drawable.vniz1);

        vverh_l = (ImageView) findViewById(R.id.vverh_l);
        vverh_l.setAlpha(0f);
        vverh_l.setY(mestoY_b[0]);
        // The left hints go to half the left margin's width, computed as shir minus the right
        // hint's x, halved: (1920 - 1500) / 2 = 210. vniz_r must be placed first, because this
        // line reads its x.
        vverh_l.setX((shir-vniz_r.getX())/2f);
        vverh_l.setBackgroundResource(R.drawable.vverh1);

        vniz_l = (ImageView) findViewById(R.id.vniz_l);
        vniz_l.setAlpha(0f);
        vniz_l.setY(mestoY_b[2]);
        vniz_l.setX((shir-vniz_r.getX())/2f);
        vniz_l.setBackgroundResource(R.drawable.vniz1);

        /* Создаем View */
        strela1 = (ImageView) findViewById(R.id.strela1);
        strela2 = (ImageView) findViewById(R.id.strela2);
        strela3 = (ImageView) findViewById(R.id.strela3);
        strela4 = (ImageView) findViewById(R.id.strela4);
        strela1.setAlpha(0f);
        strela2.setAlpha(0f);
        strela3.setAlpha(0f);
        strela4.setAlpha(0f);
        // Each arrow is vis*10/96 wide and vis tall; with vis 1080 that is 112 by 1080, and x =
        // 960 - 1080*5/96 = 960 - 56 = 904 puts its middle on the screen centre. All of this is
        // integer arithmetic.
        strela1.setLayoutParams(new RelativeLayout.LayoutParams(vis*10/96, vis));
        strela1.setBackgroundResource(R.drawable.strelka1);
        strela2.setLayoutParams(new RelativeLayout.LayoutParams(vis*10/96, vis));
        strela2.setBackgroundResource(R.drawable.strelka2);
        strela3.setLayoutParams(new RelativeLayout.LayoutParams(vis*10/96, vis));
        strela3.setBackgroundResource(R.drawable.strelka3);
        strela4.setLayoutParams(new RelativeLayout.LayoutParams(vis*10/96, vis));
        strela4.setBackgroundResource(R.drawable.strelka4);
        strela1.setX(shir / 2- vis*5/96);
        strela1.setY(0f);
        strela2.setX(shir / 2- vis*5/96);
        strela2.setY(0f);
        strela3.setX(shir / 2- vis*5/96);
        strela3.setY(0f);
        strela4.setX(shir / 2- vis*5/96);
        strela4.setY(0f);
        // Each view fades to full opacity over 1 s; the rotation step below waits the same 1 s.
        strela1.animate().alphaBy(0f).alpha(1f).setDuration(1000);
        strela2.animate().alphaBy(0f).alpha(1f).setDuration(1000);
        strela3.animate().alphaBy(0f).alpha(1f).setDuration(1000);
        strela4.animate().alphaBy(0f).alpha(1f).setDuration(1000);
        vverh_r.animate().alphaBy(0f).alpha(1f).setDuration(1000);
        vverh_l.animate().alphaBy(0f).alpha(1f).setDuration(1000);
        vniz_r.animate().alphaBy(0f).alpha(1f).setDuration(1000);
        vniz_l.animate().alphaBy(0f).alpha(1f).setDuration(1000);

            // Rotating the arrows to 0, 45, 90 and 135 degrees over 300 ms spreads their eight
            // ends 45° apart; maneg keeps these offsets while spinning, and proverka_mesta relies
            // on them.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                strela1.animate().rotation(0f).setDuration(300);
                strela2.animate().rotation(45f).setDuration(300);
                strela3.animate().rotation(90f).setDuration(300);
                strela4.animate().rotation(135f).setDuration(300);
                vverh_r.setBackgroundResource(R.drawable.kadr_vverh);
                mAnimVverh = (AnimationDrawable) vverh_r.getBackground();
                mAnimVverh.start();
                vniz_r.setBackgroundResource(R.drawable.kadr_vniz);
                mAnimVniz = (AnimationDrawable) vniz_r.getBackground();
                mAnimVniz.start();
                vverh_l.setBackgroundResource(R.drawable.kadr_vverh);
                mAnimVverh_l = (AnimationDrawable) vverh_l.getBackground();
                mAnimVverh_l.start();
                vniz_l.setBackgroundResource(R.drawable.kadr_vniz);
                mAnimVniz_l = (AnimationDrawable) vniz_l.getBackground();
                mAnimVniz_l.start();
                // Swipes are ignored until this point, so the spin cannot start before the arrows
                // are in place.
                start=true;

            }
        }, 1000);

    }

    /**
     * Spins the wheel and arrows endlessly, clockwise for poz 1 and counterclockwise for -1. It
     * also switches the hints to their sideways frame animations and fades the beetles in.
     */
    private void maneg(int poz) {
        Log.d(TAG, "maneg начался ");
        // One cycle runs from 0 to 360*poz degrees, and View rotation grows clockwise. Each repeat
        // restarts at 0, so strela1's rotation stays in [0, 360) or (-360, 0], the range
        // proverka_mesta normalizes.
        animator = ValueAnimator.ofFloat(0f, 360 * poz);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value= (float) animation.getAnimatedValue();
                koleso.setRotation(value);
                strela1.setRotation(value);
                // The arrows keep their 45° offsets from the wheel angle, so the eight ends stay
                // evenly spaced as they turn.
                strela2.setRotation(value +45f);
                strela3.setRotation(value +90f);
                strela4.setRotation(value +135f);
            }
        });
        vverh_r.setBackgroundResource(R.drawable.kadr_vlevo);
        mAnimVverh = (AnimationDrawable) vverh_r.getBackground();
        mAnimVverh.start();
        vniz_r.setBackgroundResource(R.drawable.kadr_vlevo);
        mAnimVniz = (AnimationDrawable) vniz_r.getBackground();
        mAnimVniz.start();
        vverh_l.setBackgroundResource(R.drawable.kadr_vpravo);
        mAnimVverh_l = (AnimationDrawable) vverh_l.getBackground();
        mAnimVverh_l.start();
        vniz_l.setBackgroundResource(R.drawable.kadr_vpravo);
        mAnimVniz_l = (AnimationDrawable) vniz_l.getBackground();
        mAnimVniz_l.start();
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        // Each round gets one random period: rnd(1300, 2000) gives a value in [1300, 2001),
        // truncated to whole milliseconds.
        animator.setDuration((long) rnd(1300, 2000));
        animator.start();

        // Each beetle fades in over 500 ms, and start_bus is set from the listener when a fade
        // ends.
        for (int i=0;i<beetls.length;i++){
            j = i;
            beetls[i].animate().alpha(1f).setDuration(500).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // j is the field, which the loop has left at beetls.length-1 by the time any
                    // fade ends, so this test holds from the first listener on.
                    if (j == beetls.length-1) {
                        start_bus = true;
                    }
                }
            });
        }
    }

    /**
     * Hit test for one view: x must lie within the view's width, and y must run from its top down
     * to one and a half heights below it, because half a height is subtracted before comparing to
     * the bottom. With top 200 and height 120, any y from 200 to 380 counts.
     */
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        /* переменные вида, позиции  и ширины картинки*/
        if (x >= v.getX() && x <= v.getX() + v.getWidth() &&
                (y-(v.getHeight()/2) <= v.getY() + v.getHeight() && y >= v.getY())) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While game is set, every touch is consumed, first to steer the wheel and then to pick a
        // beetle.
        if (game) {
            float x = event.getX();
            if (start) {
                switch (event.getAction()) {


                    case MotionEvent.ACTION_DOWN:
                        // The press point is kept in fields so the release can compare it with
                        // where the finger ends.
                        x_nac = x;
                        y_nac = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        x_kon = x;
                        y_kon = event.getY();

                        // The release side and the vertical direction choose the spin. On the left
                        // half a downward drag gives -1 and an upward drag 1; on the right half it
                        // is the reverse, so the wheel turns the way the finger drags its nearer
                        // rim. Pressing at y 300 and releasing at y 700 on the right half of a
                        // 1920 screen gives maneg(1). A release exactly at shir/2, or one with no
                        // vertical travel, does nothing and start stays set.
                        if (x_kon < shir / 2) {
                            if (y_nac < y_kon) {
                                // start is cleared before maneg so no later swipe can start a
                                // second animator.
                                start = false;
                                maneg(-1);
                            }
                            if (y_nac > y_kon) {
                                start = false;
                                maneg(1);
                            }
                        }
                        if (x_kon > shir / 2) {
                            if (y_nac < y_kon) {
                                start = false;
                                maneg(1);
                            }
                            if (y_nac > y_kon) {
                                start = false;
                                maneg(-1);
                            }
                        }
                        break;
                }
            }
            if (start_bus) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Beetles are tested in index order and the first hit wins; returning here
                    // consumes the press.
                    for (int i = 0; i < beetls.length; i++) {
                        if (onTouch(beetls[i], event)) {
                            drag[i] = true;
                            jc=i;
                            return true;
                        }
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_UP && jc >= 0) {
                    start_bus=false;
                    // game is cleared at once, so nothing afterwards reacts to touches.
                    game=false;
                    // Left-column beetles (0 and 1) and right-column beetles (2 and 3) get
                    // different frame animations.
                    if (jc >= 0 && jc < 2) {
                        beetls[jc].setBackgroundResource(R.drawable.kadr_bus2);
                    }
                    if (jc >= 2) {
                        beetls[jc].setBackgroundResource(R.drawable.kadr_bus);
                    }
                    mAnimB = (AnimationDrawable) beetls[jc].getBackground();
                    mAnimB.start();
                    // The target x is random within the wheel's middle, shir/2 ± (3/8 of vis minus
                    // SPOT_DIAMETER). With shir 1920, vis 1080 and SPOT_DIAMETER 120 that is [675,
                    // 1246). Only x is animated, so the beetle crosses along its own row.
                    float p=rnd(shir/2-PESOK_DIAMETER/2f/4f*3f+SPOT_DIAMETER, shir/2+PESOK_DIAMETER/2f/4f*3f-SPOT_DIAMETER);
                      beetls[jc].animate().x(p).setDuration(3000).setListener(new AnimatorListenerAdapter() {
                                                                                       @Override
                                                                                       public void onAnimationStart(Animator animation) {
                                                                                           // As the run starts, the hints stop and fade and
                                                                                           // every other beetle fades out.
                                                                                           start_bus = false;
                                                                                           mAnimVniz.stop();
                                                                                           mAnimVverh.stop();
                                                                                           mAnimVniz_l.stop();
                                                                                           mAnimVverh_l.stop();
                                                                                           vverh_r.animate().alpha(0f).setDuration(200);
                                                                                           vverh_l.animate().alpha(0f).setDuration(200);
                                                                                           vniz_l.animate().alpha(0f).setDuration(200);
                                                                                           vniz_r.animate().alpha(0f).setDuration(200);

                                                                                           for (int i = 0; i < beetls.length; i++) {
                                                                                               if (i != jc)
                                                                                                   beetls[i].animate().alpha(0f).setDuration(200);
                                                                                           }
                                                                                           vverh_r.setBackgroundResource(R.drawable.kadr_vlevo);

                                                                                       }

                                                                                       @Override
                                                                                       public void onAnimationEnd(Animator aniration) {
                                                                                           // The spin is cancelled here, freezing the arrows at
                                                                                           // the angles proverka_mesta reads.
                                                                                           animator.cancel();
                                                                                           date_stop= new Date();
                                                                                           millis_stop = date_stop.getTime();
                                                                                           millis_stop=millis_stop-millis_start;
                                                                                           mAnimB.stop();
                                                                                           beetls[jc].setBackgroundResource(R.drawable.bus19);
                                                                                           // Only alpha changes, so the arrows keep their
                                                                                           // stopped rotation for the check 500 ms later.
                                                                                           strela1.animate().alpha(0f).setDuration(500);
                                                                                           strela2.animate().alpha(0f).setDuration(500);
                                                                                           strela3.animate().alpha(0f).setDuration(500);
                                                                                           strela4.animate().alpha(0f).setDuration(500);

                                                                                           new Handler().postDelayed(new Runnable() {
                                                                                               public void run() {
                                                                                               // Sector 0 means no boundary matched; it shows
                                                                                               // Tolk1[8] and leaves the wheel picture unchanged.
                                                                                               // Sector k from 1 to 8 shows picture k and
                                                                                               // Tolk1[k-1].
                                                                                               switch (proverka_mesta(jc)){

                                                                                               case 0:
                                                                                                       tolk_str2.setText(Tolk1[8]);
                                                                                                   break;
                                                                                                   case 1 :
                                                                                                       koleso.setImageResource(R.drawable.koleso_red_1);
                                                                                                       tolk_str2.setText(Tolk1[0]);
                                                                                                       break;
                                                                                               case 2 :
                                                                                                       koleso.setImageResource(R.drawable.koleso_red_2);
                                                                                                       tolk_str2.setText(Tolk1[1]);
                                                                                                       break;
                                                                                               case 3 :
                                                                                                       koleso.setImageResource(R.drawable.koleso_red_3);
                                                                                                       tolk_str2.setText(Tolk1[2]);
                                                                                                       break;
                                                                                               case 4 :
                                                                                                       koleso.setImageResource(R.drawable.koleso_red_4);
                                                                                                       tolk_str2.setText(Tolk1[3]);
                                                                                                       break;
                                                                                               case 5 :
                                                                                                       koleso.setImageResource(R.drawable.koleso_red_5);
                                                                                                       tolk_str2.setText(Tolk1[4]);
                                                                                                       break;
                                                                                               case 6 :
                                                                                                       koleso.setImageResource(R.drawable.koleso_red_6);
                                                                                                       tolk_str2.setText(Tolk1[5]);
                                                                                                       break;
                                                                                               case 7 :
                                                                                                       koleso.setImageResource(R.drawable.koleso_red_7);
                                                                                                       tolk_str2.setText(Tolk1[6]);
                                                                                                       break;
                                                                                               case 8 :
                                                                                                       koleso.setImageResource(R.drawable.koleso_red_8);
                                                                                                       tolk_str2.setText(Tolk1[7]);
                                                                                                       break;
                                                                                           }

                                                                                               // The wheel shrinks to 0.4 and slides so its x is
                                                                                               // minus two beetle widths, for example -240 with
                                                                                               // SPOT_DIAMETER 120, leaving room for the text.
                                                                                               koleso.animate().scaleY(0.4f).scaleX(0.4f).x(0f-SPOT_DIAMETER*2f).setDuration(500);
                                                                                               // Clearing the listener keeps this fade from
                                                                                               // re-running the arrival steps, since the view's
                                                                                               // animator keeps its last listener.
                                                                                               beetls[jc].animate().alpha(0f).setDuration(500).setListener(null);
                                                                                               tolk_str.setVisibility(View.VISIBLE);
                                                                                               tolk_str2.setVisibility(View.VISIBLE);
                                                                                               // The cast binds to PESOK_DIAMETER before the
                                                                                               // integer halving; shir 1920 and vis 1080 give 1920
                                                                                               // - 540 = 1380.
                                                                                               tolk_str2.setWidth(shir-(int) PESOK_DIAMETER/2);

                                                                                               }
                                                                                           }, 500);
                                                                                       }
                                                                                   }

                    );
                    }
                }
                    // Returns true while game is set, so the activity consumes every touch until
                    // the beetle is released; afterwards it returns false.
                    return true;
                }
                return false;
            }


        /**
         * Returns a float in [min, max + 1), scaling Math.random over a span one wider than max -
         * min; for example, rnd(10, 20) lies in [10, 21).
         */
        public static float rnd(float min, float max)
        {
            return (float)(Math.random() * (max - min + 1)) + min;
        }




    /**
     * The four arrow angles, which proverka_mesta normalizes into 0 to 360 degrees.
     */
    double alf0_1, alf0_2, alf0_3, alf0_4;
    /**
     * Press and release points of the current gesture.
     */
    float x_nac =0;
    float y_nac = 0;
    float x_kon = 0;
    float y_kon = 0;
    /**
     * Screen positions of each arrow's two ends: nac is the end that points up at rotation 0 and
     * kon the opposite one. Each is offset by the marker size so a marker view can be placed on
     * it.
     */
    float strela1_x_nac, strela2_x_nac, strela3_x_nac, strela4_x_nac,
            strela2_x_kon, strela3_x_kon, strela1_x_kon, strela4_x_kon,
            strela1_y_nac, strela2_y_nac, strela3_y_nac, strela4_y_nac,
            strela2_y_kon, strela3_y_kon, strela1_y_kon, strela4_y_kon,
            y_b_verh, y_b_niz, x_b_levo, x_b_pravo;
    /**
     * Result of the last check: 0 for no match, otherwise a sector from 1 to 8.
     */
    private int mesto;
    private int x_bolsh, x_men, y_bolsh, y_men;
    /**
     * Returns the sector between arrow ends that holds the launched beetle's centre. It computes
     * the screen positions of all eight arrow ends from the stopped rotations and keeps the ends
     * in the beetle's half. It then finds the nearest end on each side horizontally and maps the
     * nearer one to a sector number by which end it is. The position comes from beetls[jc] while
     * pos only chooses the half, so jc must already hold the beetle.
     */
    public int  proverka_mesta(int pos) {
        mesto =0;
        List_Y_bol.clear();
        List_X_bol.clear();
        List_Y_men.clear();
        List_X_men.clear();
        alf0_1 = strela1.getRotation();
        alf0_2 = strela2.getRotation();
        alf0_3 = strela3.getRotation();
        alf0_4 = strela4.getRotation();
        // strela1's rotation decides the shift: a negative angle lifts all four angles by 360,
        // then any above 360 drop by 360. From -100, the angles -100, -55, -10 and 35 become 260,
        // 305, 350 and 35.
        if (alf0_1 < 0) {
            alf0_1 = alf0_1 + 360;
            alf0_2 = alf0_2 + 360;
            alf0_3 = alf0_3 + 360;
            alf0_4 = alf0_4 + 360;
        }
        Log.d(TAG, "position pos = "+pos);

        if (alf0_2 > 360) {
            alf0_2 = alf0_2 - 360;
        }
        if (alf0_3 > 360) {
            alf0_3 = alf0_3 - 360;
        }
        if (alf0_4 > 360) {
            alf0_4 = alf0_4 - 360;
        }
        // sin and cos are periodic, so the raw rotations serve without normalizing. |cos| and
        // |sin| times half the height give each end's vertical and horizontal distance from the
        // centre; at 45° with vis 1080 both are about 381.8, and the branches below pick the sign.
        double rad1 = Math.toRadians(strela1.getRotation());
        double rad2 = Math.toRadians(strela2.getRotation());
        double rad3 = Math.toRadians(strela3.getRotation());
        double rad4 = Math.toRadians(strela4.getRotation());
        /* вертикальная практика получить смещение зеленой стрелки*/
        double green_u1 = Math.abs(Math.cos(rad1) * (vis / 2));
        double green_u2 = Math.abs(Math.cos(rad2) * (vis / 2));
        double green_u3 = Math.abs(Math.cos(rad3) * (vis / 2));
        double green_u4 = Math.abs(Math.cos(rad4) * (vis / 2));
        /* горизонтальная практика для X*/
        double green_g1 = Math.abs(Math.sin(rad1) * (vis / 2));
        double green_g2 = Math.abs(Math.sin(rad2) * (vis / 2));
        double green_g3 = Math.abs(Math.sin(rad3) * (vis / 2));
        double green_g4 = Math.abs(Math.sin(rad4) * (vis / 2));

        // The centre marker's bottom edge goes on the centre line and it is centred horizontally,
        // using its own measured size.
        green.setY(vis / 2 - green.getHeight());
        green.setX(shir / 2 - green.getWidth() / 2);
        // Between 90° and 270° cos is negative, so the nac end lies below the centre and kon above
        // it. At exactly 90° or 270° the distance is 0, so both branches give the same value.
        if (alf0_1 > 90 && alf0_1 < 270) {
            strela1_y_nac = vis / 2 + (float) green_u1 - green.getHeight();
            strela1_y_kon = vis / 2 - (float) green_u1 - green.getHeight();
        } else {
            strela1_y_nac = vis / 2 - (float) green_u1 - green.getHeight();
            strela1_y_kon = vis / 2 + (float) green_u1 - green.getHeight();
        }
        if (alf0_2 > 90 && alf0_2 < 270) {
            strela2_y_nac = vis / 2 + (float) green_u2 - green.getHeight();
            strela2_y_kon = vis / 2 - (float) green_u2 - green.getHeight();
        } else {
            strela2_y_nac = vis / 2 - (float) green_u2 - green.getHeight();
            strela2_y_kon = vis / 2 + (float) green_u2 - green.getHeight();
        }
        if (alf0_3 > 90 && alf0_3 < 270) {
            strela3_y_nac = vis / 2 + (float) green_u3 - green.getHeight();
            strela3_y_kon = vis / 2 - (float) green_u3 - green.getHeight();
        } else {
            strela3_y_nac = vis / 2 - (float) green_u3 - green.getHeight();
            strela3_y_kon = vis / 2 + (float) green_u3 - green.getHeight();
        }

        if (alf0_4 > 90 && alf0_4 < 270) {
            strela4_y_nac = vis / 2 + (float) green_u4 - green.getHeight();
            strela4_y_kon = vis / 2 - (float) green_u4 - green.getHeight();
        } else {
            strela4_y_nac = vis / 2 - (float) green_u4 - green.getHeight();
            strela4_y_kon = vis / 2 + (float) green_u4 - green.getHeight();
        }

        // Below 180° sin is positive, so nac lies right of the centre; at 0° or 180° the distance
        // is 0. The x offset subtracts half the marker's height.
        if (alf0_1 < 180) {
            strela1_x_nac = shir / 2 + (float) green_g1 - green.getHeight() / 2;
            strela1_x_kon = shir / 2 - (float) green_g1 - green.getHeight() / 2;
        } else {
            strela1_x_nac = shir / 2 - (float) green_g1 - green.getHeight() / 2;
            strela1_x_kon = shir / 2 + (float) green_g1 - green.getHeight() / 2;
        }

        if (alf0_2 < 180) {
            strela2_x_nac = shir / 2 + (float) green_g2 - green.getHeight() / 2;
            strela2_x_kon = shir / 2 - (float) green_g2 - green.getHeight() / 2;
        } else {
            strela2_x_nac = shir / 2 - (float) green_g2 - green.getHeight() / 2;
            strela2_x_kon = shir / 2 + (float) green_g2 - green.getHeight() / 2;
        }
        if (alf0_3 < 180) {
            strela3_x_nac = shir / 2 + (float) green_g3 - green.getHeight() / 2;
            strela3_x_kon = shir / 2 - (float) green_g3 - green.getHeight() / 2;
        } else {
            strela3_x_nac = shir / 2 - (float) green_g3 - green.getHeight() / 2;
            strela3_x_kon = shir / 2 + (float) green_g3 - green.getHeight() / 2;
        }
        if (alf0_4 < 180) {
            strela4_x_nac = shir / 2 + (float) green_g4 - green.getHeight() / 2;
            strela4_x_kon = shir / 2 - (float) green_g4 - green.getHeight() / 2;
        } else {
            strela4_x_nac = shir / 2 - (float) green_g4 - green.getHeight() / 2;
            strela4_x_kon = shir / 2 + (float) green_g4 - green.getHeight() / 2;
        }

                /* середина жука*/
        float beetls_X = beetls[jc].getX() + SPOT_DIAMETER / 2;
                float beetls_Y = beetls[jc].getY() + SPOT_DIAMETER / 2;



                // The eight end markers are moved onto the computed ends.
                green1n.setY(strela1_y_nac);
                green1n.setX(strela1_x_nac);
                green1k.setY(strela1_y_kon);
                green1k.setX(strela1_x_kon);
                green2n.setY(strela2_y_nac);
                green2n.setX(strela2_x_nac);
                green2k.setY(strela2_y_kon);
                green2k.setX(strela2_x_kon);
                green3n.setY(strela3_y_nac);
                green3n.setX(strela3_x_nac);
                green3k.setY(strela3_y_kon);
                green3k.setX(strela3_x_kon);
                green4n.setY(strela4_y_nac);
                green4n.setX(strela4_x_nac);
                green4k.setY(strela4_y_kon);
                green4k.setX(strela4_x_kon);

                // Ends are paired by index across str_Y and str_X, in the order nac1, kon1, nac2,
                // kon2 and so on.
                float []str_Y=new float[8];
                str_Y[0]=strela1_y_nac;
                str_Y[1]=strela1_y_kon;
                str_Y[2]=strela2_y_nac;
                str_Y[3]=strela2_y_kon;
                str_Y[4]=strela3_y_nac;
                str_Y[5]=strela3_y_kon;
                str_Y[6]=strela4_y_nac;
                str_Y[7]=strela4_y_kon;

                float []str_X=new float[8];
                str_X[0]=strela1_x_nac;
                str_X[1]=strela1_x_kon;
                str_X[2]=strela2_x_nac;
                str_X[3]=strela2_x_kon;
                str_X[4]=strela3_x_nac;
                str_X[5]=strela3_x_kon;
                str_X[6]=strela4_x_nac;
                str_X[7]=strela4_x_kon;
                // Beetles 0 and 2 keep the ends at or above the midline mestoY_b[1], and beetles 1
                // and 3 the ends at or below it; any other pos adds nothing here.
                switch (pos){
                    case 0:
                        /*cписок стрелок верхняя половина*/
                        for (int j=0;j<str_Y.length;j++){
                            if (str_Y [j]<=mestoY_b[1]) {
                                List_str_Y.add(str_Y[j]);
                                List_str_X.add(str_X[j]);
                            }
                        }
                        break;
                    case 1:
                        /*cписок стрелок нижняя половина*/
                        for (int j=0;j<str_Y.length;j++){
                            if (str_Y [j]>=mestoY_b[1]) {
                                List_str_Y.add(str_Y[j]);
                                List_str_X.add(str_X[j]);
                            }
                        }
                        break;
                    case 2:
                        /*cписок стрелок верхняя половина*/
                        for (int j=0;j<str_Y.length;j++){
                            if (str_Y [j]<=mestoY_b[1]) {
                                List_str_Y.add(str_Y[j]);
                                List_str_X.add(str_X[j]);
                            }
                        }
                        break;
                    case 3:
                        /*cписок стрелок нижняя половина*/
                        for (int j=0;j<str_Y.length;j++){
                            if (str_Y [j]>=mestoY_b[1]) {
                                List_str_Y.add(str_Y[j]);
                                List_str_X.add(str_X[j]);
                            }
                        }
                        break;
                }
                for (int j=0; j<List_str_X.size();j++){
                    Log.d(TAG, "position List_X = "+List_str_X.get(j));
                }
                // Ends within half a beetle width of its centre count on neither side: with
                // SPOT_DIAMETER 120, an end 50 px to the right is dropped and one 70 px to the
                // right joins List_X_bol.
                for (int j=0; j<List_str_X.size();j++){
                    /*д-ть до правой стрелы и левой стрелы относительно центра жука*/
                    if (beetls_X < List_str_X.get(j) && List_str_X.get(j) - beetls_X > SPOT_DIAMETER / 2)
                        List_X_bol.add(List_str_X.get(j));
                    if (beetls_X > List_str_X.get(j) && beetls_X - List_str_X.get(j) > SPOT_DIAMETER / 2)
                        List_X_men.add(List_str_X.get(j));
                }
                // Ends level with the beetle centre go to List_Y_bol.
                for (int j=0; j<List_str_Y.size();j++){
                    /*д-ть до верхней стрелы и нижней стрелы относительно центра жука*/
                    if (beetls_Y <= List_str_Y.get(j))
                        List_Y_bol.add(List_str_Y.get(j));
                    else
                        List_Y_men.add(List_str_Y.get(j));
                }
                // y_b_verh becomes the nearest end above the beetle (the largest smaller y) and
                // y_b_niz the nearest end below (the smallest larger y); either is 0 when its list
                // is empty.
                if (List_Y_men.size()>0) {
                    y_b_verh = List_Y_men.get(0);
                    if (List_Y_men.size()>1) {
                        for (int j = 1; j < List_Y_men.size(); j++) {
                            if (List_Y_men.get(j) > y_b_verh)
                                y_b_verh = List_Y_men.get(j);
                        }
                    }
                }
                else
                y_b_verh=0f;
                if (List_Y_bol.size()>0) {
                    y_b_niz = List_Y_bol.get(0);
                    if (List_Y_bol.size()>1) {
                        for (int j = 1; j < List_Y_bol.size(); j++) {
                            if (List_Y_bol.get(j) < y_b_niz)
                                y_b_niz = List_Y_bol.get(j);
                        }
                    }
                }
                else
                y_b_niz=0f;
                // Nearest boundary on the left is the largest X among the smaller values, and on
                // the right the smallest among the larger. An empty side lies infinitely far, so
                // the other side decides.
                if (List_X_men.size()>0) {
                    x_b_levo = List_X_men.get(0);
                    if (List_X_men.size()>1) {
                        for (int j = 1; j < List_X_men.size(); j++) {
                            if (List_X_men.get(j) > x_b_levo)
                                x_b_levo = List_X_men.get(j);
                        }
                    }
                }
                else
                x_b_levo=Float.NEGATIVE_INFINITY;
                if (List_X_bol.size()>0) {
                    x_b_pravo = List_X_bol.get(0);
                    if (List_X_bol.size()>1) {
                        for (int j = 1; j < List_X_bol.size(); j++) {
                            if (List_X_bol.get(j) < x_b_pravo)
                                x_b_pravo = List_X_bol.get(j);
                        }

                    }
                }
                else
                x_b_pravo=Float.POSITIVE_INFINITY;
                /*проверка нудная
                * между какими стрелами жук*/


        if (pos==0||pos==2) {
            // The nearer boundary decides the sector. In clockwise order the endpoints nac1, nac2,
            // nac3, nac4, kon1, kon2, kon3, kon4 lie 45° apart, and sector k runs clockwise from
            // endpoint k to endpoint k+1, with nac1 closing sector 8. Across the upper half, left
            // to right is clockwise, so a left boundary k and a right boundary k+1 both give
            // sector k. Exact float equality holds because the bounds are copies of these same
            // fields. If two fields are equal, the last matching test wins. With both sides empty
            // no test matches and mesto stays 0.
            if (beetls_X - x_b_levo < x_b_pravo - beetls_X) {
                if (x_b_levo == strela1_x_nac) {
                    mesto = 1;
                }
                if (x_b_levo == strela2_x_nac) {
                    mesto = 2;
                }
                if (x_b_levo == strela3_x_nac) {
                    mesto = 3;
                }
                if (x_b_levo == strela4_x_nac) {
                    mesto = 4;
                }
                if (x_b_levo == strela1_x_kon) {
                    mesto = 5;
                }
                if (x_b_levo == strela2_x_kon) {
                    mesto = 6;
                }
                if (x_b_levo == strela3_x_kon) {
                    mesto = 7;
                }
                if (x_b_levo == strela4_x_kon) {
                    mesto = 8;
                }
            } else {
                if (x_b_pravo == strela1_x_nac) {
                    mesto = 8;
                }
                if (x_b_pravo == strela4_x_kon) {
                    mesto = 7;
                }
                if (x_b_pravo == strela3_x_kon) {
                    mesto = 6;
                }
                if (x_b_pravo == strela2_x_kon) {
                    mesto = 5;
                }
                if (x_b_pravo == strela1_x_kon) {
                    mesto = 4;
                }
                if (x_b_pravo == strela4_x_nac) {
                    mesto = 3;
                }
                if (x_b_pravo == strela3_x_nac) {
                    mesto = 2;
                }
                if (x_b_pravo == strela2_x_nac) {
                    mesto = 1;
                }
            }
        }
        /*стрелы нижние*/
        if (pos==1||pos==3) {
            // Across the lower half, left to right runs counterclockwise, so the mapping shifts by
            // one: a left boundary at endpoint k gives sector k-1, with nac1 giving 8, and a right
            // boundary at endpoint k gives sector k. A left boundary at kon1, the fifth endpoint,
            // gives sector 4.
            if (beetls_X - x_b_levo < x_b_pravo - beetls_X) {
                if (x_b_levo == strela1_x_nac) {
                    mesto = 8;
                }
                if (x_b_levo == strela2_x_nac) {
                    mesto = 1;
                }
                if (x_b_levo == strela3_x_nac) {
                    mesto = 2;
                }
                if (x_b_levo == strela4_x_nac) {
                    mesto = 3;
                }
                if (x_b_levo == strela1_x_kon) {
                    mesto = 4;
                }
                if (x_b_levo == strela2_x_kon) {
                    mesto = 5;
                }
                if (x_b_levo == strela3_x_kon) {
                    mesto = 6;
                }
                if (x_b_levo == strela4_x_kon) {
                    mesto = 7;
                }
            } else {
                if (x_b_pravo == strela1_x_nac) {
                    mesto = 1;
                }
                if (x_b_pravo == strela4_x_kon) {
                    mesto = 8;
                }
                if (x_b_pravo == strela3_x_kon) {
                    mesto = 7;
                }
                if (x_b_pravo == strela2_x_kon) {
                    mesto = 6;
                }
                if (x_b_pravo == strela1_x_kon) {
                    mesto = 5;
                }
                if (x_b_pravo == strela4_x_nac) {
                    mesto = 4;
                }
                if (x_b_pravo == strela3_x_nac) {
                    mesto = 3;
                }
                if (x_b_pravo == strela2_x_nac) {
                    mesto = 2;
                }
            }
        }
            // The four side lists are emptied again so the next call starts with none.
            List_X_bol.clear();
            List_X_men.clear();
            List_Y_bol.clear();
            List_Y_men.clear();
      return mesto;
    }

    /**
     * The help button opens Descr with the extra "act" set to 5.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.help:
                Intent intent = new Intent(this, Descr.class);
                intent.putExtra("act",5);
                startActivity(intent);
                break;
        }
    }

    /**
     * Toggles music between 1 (on, service started) and 2 (off, service stopped), updates the
     * button picture and stores the value; apply writes it in the background.
     */
    public void onZvuk(View view) {
        if (zvuk==1 )
        {
            zvuk=2;
            stopService(new Intent(this, MyService_ind1.class));
            muz.setBackgroundResource(R.drawable.zvuk_off_50);
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putInt(APP_PREFERENCES_ZVUK, zvuk);
            editor.apply();
        } else
        {
            zvuk=1;
            muz.setBackgroundResource(R.drawable.zvuk_on_50);
            startService(new Intent(this, MyService_ind1.class));
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putInt(APP_PREFERENCES_ZVUK, zvuk);
            editor.apply();
        }
    }
    @Override
    public void onResume() {
        super.onResume();

        // A missing setting or a stored 0 becomes 1, so music defaults to on. Because onPause
        // stops the service, each resume with zvuk 1 starts it again.
        mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        /** Вытаскиваем настройку музыки*/
        if ( (mSettings.contains(APP_PREFERENCES_ZVUK))) {
            zvuk = mSettings.getInt(APP_PREFERENCES_ZVUK, 0);
        }
        if (zvuk==0)
            zvuk=1;
        if (zvuk==1) {
            muz.setBackgroundResource(R.drawable.zvuk_on_50);
            startService(new Intent(this, MyService_ind1.class));

        }
        if (zvuk==2)
            muz.setBackgroundResource(R.drawable.zvuk_off_50);
    }

    @Override
    protected void onUserLeaveHint() {
       // Leaving through the home button stops the music; onResume restarts it if the setting is
       // on.
       stopService(new Intent(this, MyService_ind1.class));
    }

    /**
     * Fisher-Yates shuffle in place: each step swaps slot i with a random slot from 0 to i, so
     * every order is equally likely. For a two-element array, nextInt(2) either leaves it as it is
     * or swaps it.
     */
    static void shuffleArray(int[] ar)
    {
         /*вот собственно и алгоритм перемешивания */
        Random rnd = new Random();
        /*просматриваем наш массив*/
        for (int i = ar.length - 1; i > 0; i--)
        {
            /*получаем случайную ячейку*/
            int index = rnd.nextInt(i + 1);
            /*производим обмен местами текущего и случайного элемента */
            int a = ar[index];
            ar[index] = ar[i];
            ar[i] = a;
        }
    }
    @Override
    public void onBackPressed() {
        // The base call finishes the activity; the views are then removed and the music service
        // stopped.
        super.onBackPressed();
        mLayout.removeAllViews();
        stopService(new Intent(this, MyService_ind1.class));
        finish();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Music stops whenever the screen pauses; onResume starts it again according to the
        // setting.
        stopService(new Intent(this, MyService_ind1.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the spin repeats until cancelled and would keep turning the closed screen's views
        if (animator != null) animator.cancel();
    }
}
