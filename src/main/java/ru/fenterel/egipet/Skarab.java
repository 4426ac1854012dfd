/*
 * Runs a beetle layout screen. Thirty-two beetle slots get shuffled pictures, half of the beetles
 * crawl away, and the other sixteen slide onto a 4x4 board. The user then drags four cards onto
 * the board's four 2x2 quadrants. Rasklad sizes and places every view from the display height and
 * posts the animation steps with fixed delays: beetls_alpha, beetls_out, beetls_go, then
 * beetls_open and cover_open together. beetls_go records the board's beetles in result,
 * proverka_mesta turns each card drop into two picks in result_stop, and onTouchEvent locks cards
 * and reveals the tolk view once all four quadrants are taken. onClick maps the eight picks
 * through bim to picture indices for Tolk_skar, while onZvuk, onResume and the leave and back
 * handlers keep MyService in step with the stored zvuk setting.
 */
package ru.fenterel.egipet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Random;

public class Skarab extends AppCompatActivity {
    private String TAG = Skarab.class.getSimpleName();
    private RelativeLayout mLayout;
    private ImageView[] ramka;
    private ImageView[] beetls;
    private ImageView[] beetls_i;
    private ImageView[] card;
    private ImageView[] cover;
    private ImageView pesok;
    private ImageView strela;
    private ImageView tolk;
    private TextView tolk_txt;
    private AnimationDrawable mAnimationStrela;
    private int shir;
    private int vis;
    /**
     * Filled in onCreate with the display size; its right and bottom become shir and vis, the
     * width and height that every position is scaled from.
     */
    private Rect mDisplaySize = new Rect();
    /**
     * Target position of a dropped card, set per quadrant in onTouchEvent; Rasklad and cover_open
     * declare locals with the same names that hide these fields.
     */
    private float cardX, cardY;
    /**
     * SPOT_DIAMETER is the side of one board cell and of one card, in pixels; PESOK_DIAMETER is
     * four cells, the whole 4x4 board.
     */
    private float SPOT_DIAMETER, PESOK_DIAMETER;
    /**
     * Left and top edges of the four board columns and rows, one cell apart after a 5 px margin.
     */
    private float[] mestoX = new float[4];
    private float[] mestoY = new float[4];
    /**
     * Start grid of the beetles at the right edge: eight columns stepping left by 7/20 of a cell,
     * and four rows pushed down so a beetle sits inside the matching board row.
     */
    private float[] mestoX_b = new float[8];
    private float[] mestoY_b = new float[4];
    /**
     * Sixteen frame views, one per board cell.
     */
    private int ram[] = {R.id.r1, R.id.r2, R.id.r3, R.id.r4, R.id.r5, R.id.r6, R.id.r7, R.id.r8,
            R.id.r9, R.id.r10, R.id.r11, R.id.r12, R.id.r13, R.id.r14, R.id.r15, R.id.r16};
    /**
     * beetl holds the 32 animated beetles and be the 32 views that show each slot's picture; slot
     * i of both arrays always shares one position.
     */
    private int beetl[] = {R.id.b1, R.id.b2, R.id.b3, R.id.b4, R.id.b5, R.id.b6, R.id.b7, R.id.b8, R.id.b9, R.id.b10, R.id.b11,
            R.id.b12, R.id.b13, R.id.b14, R.id.b15, R.id.b16,
            R.id.b17, R.id.b18, R.id.b19, R.id.b20, R.id.b21, R.id.b22, R.id.b23, R.id.b24, R.id.b25, R.id.b26, R.id.b27, R.id.b28, R.id.b29,
            R.id.b30, R.id.b31, R.id.b32};
    private int be[] = {R.id.be1, R.id.be2, R.id.be3, R.id.be4, R.id.be5, R.id.be6, R.id.be7, R.id.be8, R.id.be9, R.id.be10, R.id.be11, R.id.be12, R.id.be13,
            R.id.be14, R.id.be15, R.id.be16, R.id.be17, R.id.be18, R.id.be19, R.id.be20, R.id.be21, R.id.be22, R.id.be23, R.id.be24, R.id.be25, R.id.be26,
            R.id.be27, R.id.be28, R.id.be29, R.id.be30, R.id.be31, R.id.be32};
    /**
     * The 32 beetle pictures; slot i shows beet_i[bim[i]].
     */
    private int beet_i[] = {R.drawable.beet1, R.drawable.beet2, R.drawable.beet3, R.drawable.beet4, R.drawable.beet5, R.drawable.beet6,
            R.drawable.beet7, R.drawable.beet8, R.drawable.beet9, R.drawable.beet10, R.drawable.beet11, R.drawable.beet12, R.drawable.beet13, R.drawable.beet14,
            R.drawable.beet15, R.drawable.beet16, R.drawable.beet17, R.drawable.beet18, R.drawable.beet19, R.drawable.beet20, R.drawable.beet21, R.drawable.beet22,
            R.drawable.beet23, R.drawable.beet24, R.drawable.beet25, R.drawable.beet26, R.drawable.beet27, R.drawable.beet28, R.drawable.beet29, R.drawable.beet30,
            R.drawable.beet31, R.drawable.beet32};
    private int cover_img[] = {R.drawable.cover1, R.drawable.cover4, R.drawable.cover2, R.drawable.cover3};
    /**
     * Each row array lists one start-grid row's slots and is shuffled so its first four stay and
     * its last four leave; the matching _b array is indexed by slot minus the row's first slot and
     * turns false for each beetle that leaves.
     */
    private int[] row1 = {0, 1, 2, 3, 4, 5, 6, 7};
    private boolean[] row1_b = {true, true, true, true, true, true, true, true};
    private int[] row2 = {8, 9, 10, 11, 12, 13, 14, 15};
    private boolean[] row2_b = {true, true, true, true, true, true, true, true};
    private int[] row3 = {16, 17, 18, 19, 20, 21, 22, 23};
    private boolean[] row3_b = {true, true, true, true, true, true, true, true};
    private int[] row4 = {24, 25, 26, 27, 28, 29, 30, 31};
    private boolean[] row4_b = {true, true, true, true, true, true, true, true};
    /**
     * Picture index of each of the 32 slots, shuffled once per layout; onClick also uses it to
     * turn chosen slots into picture numbers.
     */
    private int bim[] = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23,
            24, 25, 26, 27, 28, 29, 30, 31};
    /**
     * Slots of the 16 beetles left on the board, in board order: result[4r+k] sits in board row r,
     * column 3-k, so result[3] is the top-left cell and result[0] the top-right.
     */
    private int[] result = new int[16];
    /**
     * Eight chosen slots, two per quadrant: quadrant 1 fills 0 and 2, quadrant 2 fills 1 and 3,
     * quadrant 3 fills 4 and 6, quadrant 4 fills 5 and 7, so each half lists its upper picks
     * before its lower ones.
     */
    private int[] result_stop = new int[8];
    /**
     * j counts board beetles in beetls_go, jc is the card held by the current touch, j_top counts
     * departing beetles in beetls_out.
     */
    private int j, jc, j_top;
    private int[] cov = {0, 1, 2, 3};
    /**
     * Per card: stop locks a card once it has landed on a quadrant, drag marks the card picked up
     * by the current touch.
     */
    private boolean[] stop=new boolean[4];
    private boolean[] drag=new boolean[4];
    private boolean[] rotation=new boolean[4];
    /**
     * Indexed by quadrant number minus one; mesto_a keeps the quadrant each card landed on.
     */
    private boolean[] mesto_occup=new boolean[4];
    private int[] mesto_a=new int[4];
    /**
     * mesto is the quadrant (1 to 4, or 0 for none) from the last proverka_mesta call; zvuk is the
     * sound state, 0 not yet read, 1 on, 2 off.
     */
    private int mesto, zvuk;
    private int[] tv = {R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4};
    private Button muz;
    private AnimationDrawable[] mAnimB;
    private AnimationDrawable[] mAnimB_top;
    /**
     * True while a dropped card animates into place; onTouchEvent ignores every touch then, so jc
     * cannot change before the end listener uses it.
     */
    private boolean pausa = false;
    private SharedPreferences mSettings;
    private String APP_PREFERENCES = "mysettings";
    private String APP_PREFERENCES_ZVUK = "zvuk";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skarab);
        mLayout = findViewById(R.id.blayout);

        // The display size must be known before Rasklad, which derives every size and position
        // from vis and shir.
        getWindowManager().getDefaultDisplay().getRectSize(mDisplaySize);
        muz = findViewById(R.id.checkBox);

        mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);

        shir = mDisplaySize.right;
        vis = mDisplaySize.bottom;
        // Sixteen entries serve the board cells and the animation slots, 32 each beetle layer.
        ramka = new ImageView[16];
        beetls = new ImageView[32];
        beetls_i = new ImageView[32];

        card = new ImageView[4];
        mAnimB = new AnimationDrawable[16];
        mAnimB_top = new AnimationDrawable[16];
        Rasklad();
    }


    /**
     * Delays posted at the end are all counted from this call, so beetls_go at 3 s runs after
     * beetls_out at 2 s has cleared the row flags it reads.
     */
    private void Rasklad() {
        // Shuffling bim decides which picture each slot shows; shuffling row1 to row4 decides
        // which four beetles of each row stay.
        shuffleArray(bim);
        shuffleArray(row1);
        shuffleArray(row2);
        shuffleArray(row3);
        shuffleArray(row4);
        for (int i = 0; i < 32; i++) {
            Log.d(TAG, "result:1 bim[" + i + "]=" + bim[i]);
        }
        for (int i = 0; i < 8; i++) {
            Log.d(TAG, "result:2 row1[" + i + "]=" + row1[i]);
        }

        // vis is an int, so vis * 2 / 9 is whole-number division before the float conversion; for
        // vis 1080 a cell is 240 px and the board 960 px.
        SPOT_DIAMETER = vis * 2 / 9;
        PESOK_DIAMETER = SPOT_DIAMETER * 4;
        pesok = findViewById(R.id.pesok);
        pesok.setLayoutParams(new RelativeLayout.LayoutParams((int) PESOK_DIAMETER, (int) PESOK_DIAMETER));
        strela = findViewById(R.id.strela);
        // The arrow is half a cell wide and a quarter cell high.
        strela.setLayoutParams(new RelativeLayout.LayoutParams((int) SPOT_DIAMETER / 2, (int) SPOT_DIAMETER / 4));
        tolk = findViewById(R.id.tolk);
        tolk_txt = findViewById(R.id.tolk_txt);
        tolk_txt.setTextSize(25);
        Typeface typeface = Typeface.createFromAsset(getAssets(), getString(R.string.font2));

        tolk_txt.setTypeface(typeface);
        tolk.setLayoutParams(new RelativeLayout.LayoutParams((int) SPOT_DIAMETER * 3 / 2, (int) SPOT_DIAMETER * 3 / 2));
        tolk.setAlpha(0.0f);
        tolk_txt.setAlpha(0.0f);
        // For shir 1920 and a 240 px cell the arrow's x is 1920 - 360 - 480 - 30 = 1050, and its y
        // is 540 - 80 = 460.
        strela.setX((float) shir - SPOT_DIAMETER * 3 / 2 - SPOT_DIAMETER * 2 - SPOT_DIAMETER / 8);
        strela.setY(vis / 2 - SPOT_DIAMETER / 3);
        tolk.setX(strela.getX() + SPOT_DIAMETER);
        tolk.setY(strela.getY() - SPOT_DIAMETER / 2);
        tolk_txt.setX(tolk.getX());
        tolk_txt.setY(tolk.getY() + SPOT_DIAMETER + SPOT_DIAMETER / 2);
        // Cards start stacked three cells from the right edge (1200 for shir 1920) at scale 0, so
        // they stay invisible until cover_open grows them.
        float cardX = shir - SPOT_DIAMETER * 2f * 3f / 2f;
        float cardY = strela.getY() - SPOT_DIAMETER;

        for (int i = 0; i < 4; i++) {
            card[i] = findViewById(tv[i]);
            card[i].setLayoutParams(new RelativeLayout.LayoutParams((int) SPOT_DIAMETER, (int) SPOT_DIAMETER));
            card[i].setImageResource(cover_img[i]);
            card[i].setScaleX(0);
            card[i].setScaleY(0);
            card[i].setX(cardX);
            card[i].setY(cardY);
        }

        for (int i = 0; i < 16; i++) {
            ramka[i] = findViewById(ram[i]);
            ramka[i].setLayoutParams(new RelativeLayout.LayoutParams((int) SPOT_DIAMETER, (int) SPOT_DIAMETER));
            ramka[i].setImageResource(R.drawable.ramka);
        }
        for (int i = 0; i < 32; i++) {
            beetls[i] = findViewById(beetl[i]);
            // Beetles are 7/10 of a cell and start transparent while the picture layer is shown.
            beetls[i].setLayoutParams(new RelativeLayout.LayoutParams((int) SPOT_DIAMETER * 7 / 10, (int) SPOT_DIAMETER * 7 / 10));
            beetls[i].setBackgroundResource(R.drawable.b0);
            beetls[i].setAlpha(0.0f);

        }
        for (int i = 0; i < 32; i++) {
            beetls_i[i] = findViewById(be[i]);
            beetls_i[i].setLayoutParams(new RelativeLayout.LayoutParams((int) SPOT_DIAMETER * 7 / 10, (int) SPOT_DIAMETER * 7 / 10));
            beetls_i[i].setBackgroundResource(beet_i[bim[i]]);
        }
        for (int i = 0; i < 4; i++) {
            // With a 240 px cell the column and row edges are 5, 245, 485 and 725.
            mestoX[i] = SPOT_DIAMETER * (float) i + 5;
            mestoY[i] = SPOT_DIAMETER * (float) i + 5;
            // The extra 7/40 of a cell (42 px for 240) moves a 7/10-size beetle roughly to the
            // middle of its row.
            mestoY_b[i] = SPOT_DIAMETER * (float) i + 5 + SPOT_DIAMETER * 7 / 40;
        }
        for (int i = 0; i < 8; i++) {
            // For shir 1920 and a 240 px cell the columns are 1680, 1596, 1512 and so on, each 84
            // px further left.
            mestoX_b[i] = shir - SPOT_DIAMETER - SPOT_DIAMETER * 7 / 20 * i;

        }
        // Slot i starts in grid row i / 8 and column i % 8; both layers share the spot so the
        // cross-fades line up.
        for (int i = 0; i < 8; i++) {
            beetls[i].setX(mestoX_b[i]);
            beetls[i].setY(mestoY_b[0]);
            beetls_i[i].setX(mestoX_b[i]);
            beetls_i[i].setY(mestoY_b[0]);
        }
        for (int i = 8; i < 16; i++) {
            beetls[i].setX(mestoX_b[i - 8]);
            beetls[i].setY(mestoY_b[1]);
            beetls_i[i].setX(mestoX_b[i - 8]);
            beetls_i[i].setY(mestoY_b[1]);
        }
        for (int i = 16; i < 24; i++) {
            beetls[i].setX(mestoX_b[i - 16]);
            beetls[i].setY(mestoY_b[2]);
            beetls_i[i].setX(mestoX_b[i - 16]);
            beetls_i[i].setY(mestoY_b[2]);
        }

        for (int i = 24; i < 32; i++) {
            beetls[i].setX(mestoX_b[i - 24]);
            beetls[i].setY(mestoY_b[3]);
            beetls_i[i].setX(mestoX_b[i - 24]);
            beetls_i[i].setY(mestoY_b[3]);
        }

        // Frame i goes to board row i / 4, column i % 4.
        for (int i = 0; i < 4; i++) {
            ramka[i].setX(mestoX[i]);
            ramka[i].setY(mestoY[0]);
        }
        for (int i = 4; i < 8; i++) {
            ramka[i].setX(mestoX[i - 4]);
            ramka[i].setY(mestoY[1]);
        }
        for (int i = 8; i < 12; i++) {
            ramka[i].setX(mestoX[i - 8]);
            ramka[i].setY(mestoY[2]);
        }
        for (int i = 12; i < 16; i++) {
            ramka[i].setX(mestoX[i - 12]);
            ramka[i].setY(mestoY[3]);
        }
        // beetls_open and cover_open share the 11 s mark, after the 7.5 s slide that began at 3 s
        // has ended.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                beetls_alpha();
            }
        }, 1000);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                beetls_out();
            }
        }, 2000);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                beetls_go();
            }
        }, 3000);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                beetls_open();
            }
        }, 11000);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cover_open();
            }
        }, 11000);
    }

    /**
     * Cross-fades over one second from the picture layer to the plain beetles, hiding which
     * picture sits in which slot.
     */
    private void beetls_alpha() {
        for (int i = 0; i < 32; i++) {
            beetls_i[i].animate().alphaBy(1.0f).alpha(0.0f).setDuration(1000);
            beetls[i].animate().alphaBy(0.0f).alpha(1.0f).setDuration(1000);
        }
    }

    /**
     * The first four of each shuffled row turn to -90 degrees; the last four are marked gone,
     * start the crawl animation and move to one, two or three cells above the screen while fading
     * out over 7 s.
     */
    private void beetls_out() {
        for (int i = 0; i < 4; i++) {
            beetls[row1[i]].animate().rotation(-90).setDuration(1500);
            beetls[row2[i]].animate().rotation(-90).setDuration(1500);
            beetls[row3[i]].animate().rotation(-90).setDuration(1500);
            beetls[row4[i]].animate().rotation(-90).setDuration(1500);
        }
        Random rnd = new Random();
        rnd.nextInt(10);
        j_top = 0;
        // the last four beetles of every shuffled row crawl away upwards
        for (int i = 4; i < 8; i++) {
            // row1 holds slots 0 to 7, so a slot is its own flag index; the other rows subtract 8,
            // 16 and 24.
            row1_b[row1[i]] = false;
            row2_b[row2[i] - 8] = false;
            row3_b[row3[i] - 16] = false;
            row4_b[row4[i] - 24] = false;
            beetls[row1[i]].setBackgroundResource(R.drawable.kadr_beetl_0);
            // Each departing beetle's drawable is kept in mAnimB_top; four passes times four rows
            // fill indices 0 to 15.
            mAnimB_top[j_top] = (AnimationDrawable) beetls[row1[i]].getBackground();
            mAnimB_top[j_top].start();
            beetls[row1[i]].animate().y(-SPOT_DIAMETER * (rnd.nextInt(3) + 1)).alpha(0.0f).setDuration(7000L);
            j_top++;
            beetls[row2[i]].setBackgroundResource(R.drawable.kadr_beetl_0);
            mAnimB_top[j_top] = (AnimationDrawable) beetls[row2[i]].getBackground();
            mAnimB_top[j_top].start();
            beetls[row2[i]].animate().y(-SPOT_DIAMETER * (rnd.nextInt(3) + 1)).alpha(0.0f).setDuration(7000L);
            j_top++;
            beetls[row3[i]].setBackgroundResource(R.drawable.kadr_beetl_0);
            mAnimB_top[j_top] = (AnimationDrawable) beetls[row3[i]].getBackground();
            mAnimB_top[j_top].start();
            beetls[row3[i]].animate().y(-SPOT_DIAMETER * (rnd.nextInt(3) + 1)).alpha(0.0f).setDuration(7000L);
            j_top++;
            beetls[row4[i]].setBackgroundResource(R.drawable.kadr_beetl_0);
            mAnimB_top[j_top] = (AnimationDrawable) beetls[row4[i]].getBackground();
            mAnimB_top[j_top].start();
            beetls[row4[i]].animate().y(-SPOT_DIAMETER * (rnd.nextInt(3) + 1)).alpha(0.0f).setDuration(7000L);
            j_top++;
        }
    }

    /**
     * Slides the 16 remaining beetles left onto the board and records their slots in result, row
     * by row.
     */
    private void beetls_go() {


        j = 0;
        // j1 counts down from 3, so within a row the lowest kept slot goes to column 3 and each
        // later one a column further left; if row 1 keeps slots 1, 2, 5 and 7, slot 1 lands in
        // column 3 and slot 7 in column 0, giving result[0]=1 and result[3]=7.
        for (int i = 0, j1 = 3; i < 8; i++) {
            if (row1_b[i]) {
                beetls[i].setBackgroundResource(R.drawable.kadr_beetl_0);
                mAnimB[j] = (AnimationDrawable) beetls[i].getBackground();
                mAnimB[j].start();
                // Only x animates, so a beetle keeps its start row's y, which lines up with board
                // row r; the 7/50 cell offset roughly centres it across the cell.
                beetls[i].animate().x(mestoX[j1] + SPOT_DIAMETER * 7 / 50).setDuration(7500);
                Log.d(TAG, "result:4 j1=" + j1 + " i=" + i + " result[" + j + "]=" + result[j] + " bim[" + result[j] + "]=" + bim[result[j]]);
                result[j] = i;
                j1--;
                j++;
            }
        }
        for (int i = 8, j1 = 3; i < 16; i++) {

            if (row2_b[i - 8]) {
                beetls[i].setBackgroundResource(R.drawable.kadr_beetl_0);
                mAnimB[j] = (AnimationDrawable) beetls[i].getBackground();
                mAnimB[j].start();
                beetls[i].animate().x(mestoX[j1] + SPOT_DIAMETER * 7 / 50).setDuration(7500);
                result[j] = i;

                j1--;
                j++;
            }
        }


        for (int i = 16, j1 = 3; i < 24; i++) {
            if (row3_b[i - 16]) {
                beetls[i].setBackgroundResource(R.drawable.kadr_beetl_0);
                mAnimB[j] = (AnimationDrawable) beetls[i].getBackground();
                mAnimB[j].start();
                beetls[i].animate().x(mestoX[j1] + SPOT_DIAMETER * 7 / 50).setDuration(7500);
                result[j] = i;

                j1--;
                j++;
            }
        }
        for (int i = 24, j1 = 3; i < 32; i++) {
            if (row4_b[i - 24]) {
                beetls[i].setBackgroundResource(R.drawable.kadr_beetl_0);
                mAnimB[j] = (AnimationDrawable) beetls[i].getBackground();
                mAnimB[j].start();
                beetls[i].animate().x(mestoX[j1] + SPOT_DIAMETER * 7 / 50).setDuration(7500);
                result[j] = i;

                j1--;
                // With exactly four beetles kept per row, this guard leaves j at 15 rather than 16
                // after the last one.
                if (j < 15) j++;
            }
        }
        for (int i = 0; i < 16; i++) {
            Log.d(TAG, "result[" + i + "]=" + result[i]);
        }
        Handler handler = new Handler();
        // At 7 s, before the 7.5 s slide ends, each board beetle gets its still image and turns
        // upright, and its crawl animation stops; mAnimB[i] and result[i] were filled in the same
        // order, so they name the same beetle.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 16; i++) {
                    beetls[result[i]].setBackgroundResource(R.drawable.b1_0);
                    beetls[result[i]].animate().rotation(0).setDuration(1000);
                    mAnimB[i].stop();
                }
            }
        }, 7000);

    }

    /**
     * Moves each board beetle's picture view to where the beetle ended up and cross-fades back to
     * the pictures; only the 16 result slots are revealed.
     */
    private void beetls_open() {
        for (int i = 0; i < 16; i++) {
            beetls_i[result[i]].setX(beetls[result[i]].getX());
            beetls_i[result[i]].setY(beetls[result[i]].getY());
            beetls_i[result[i]].animate().alphaBy(0.0f).alpha(1.0f).setDuration(1000);
            beetls[result[i]].animate().alphaBy(1.0f).alpha(0.0f).setDuration(1000);
        }
    }

    /**
     * Shows the arrow and starts its animation, then grows the four cards from scale 0 to 1 and
     * spreads them into a 2x2 group beside it: cards 0 and 1 above, 2 and 3 below, 1.5 cells
     * apart.
     */
    private void cover_open() {
        float cardX = strela.getX() + SPOT_DIAMETER / 2;
        float cardY_0 = strela.getY() - SPOT_DIAMETER - strela.getHeight();
        float cardY_1 = strela.getY() + SPOT_DIAMETER / 2;
        strela.setVisibility(View.VISIBLE);
        strela.setBackgroundResource(R.drawable.kadr_strela);
        mAnimationStrela = (AnimationDrawable) strela.getBackground();
        mAnimationStrela.start();
        for (int i = 0; i < 4; i++) {
            card[i].animate().scaleXBy(0.0f).scaleX(1.0f).scaleYBy(0.0f).scaleY(1.0f).setDuration(500);
        }

        for (int i = 0; i < 2; i++) {
            card[i].animate().x(cardX + SPOT_DIAMETER * 3f / 2 * i).y(cardY_0).setDuration(500);

        }
        for (int i = 2; i < 4; i++) {
            card[i].animate().x(cardX + SPOT_DIAMETER * 3f / 2 * (i - 2)).y(cardY_1).setDuration(500);
        }


    }

    /**
     * Hit test that returns true when the event point lies inside the view's rectangle, edges
     * included, using the view's position in its parent.
     */
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (x >= v.getX() && x <= v.getX() + v.getWidth() && y >= v.getY() && y <= v.getY() + v.getHeight())
            return true;
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();
        // While pausa is set, every touch is swallowed with no effect.
        if (!pausa) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The first unlocked card under the finger becomes jc; a touch that misses
                    // every card still returns true, but drag stays false so the following move
                    // and release change nothing.
                    for (int i = 0; i < 4; i++) {
                        if (!stop[i] && onTouch(card[i], event)) {
                            drag[i] = true;
                            jc = i;
                            return true;
                        }
                    }
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (!stop[jc] && drag[jc]) {
                        // The card is offset so its lower-right corner follows the finger.
                        card[jc].setX(x - card[jc].getWidth());
                        card[jc].setY(y - card[jc].getHeight());
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (drag[jc]) {


                        // proverka_mesta picks the quadrant from where the card now sits, and
                        // pushes the card beside the arrow if that quadrant is already taken.
                        if (proverka_mesta(card[jc], jc)) {
                            mesto_a[jc] = mesto;
                            mesto_occup[mesto - 1] = true;
                            // Each target is half a cell inside the quadrant's top-left cell;
                            // quadrant 4 with a 240 px cell gives 485 + 120 = 605 on both axes,
                            // and the card is then doubled in size around its pivot.
                            switch (mesto) {
                                case 1:
                                    cardX = mestoX[0] + SPOT_DIAMETER / 2;
                                    cardY = mestoY[0] + SPOT_DIAMETER / 2;
                                    break;
                                case 2:
                                    cardX = mestoX[2] + SPOT_DIAMETER / 2;
                                    cardY = mestoY[0] + SPOT_DIAMETER / 2;
                                    break;
                                case 3:
                                    cardX = mestoX[0] + SPOT_DIAMETER / 2;
                                    cardY = mestoY[2] + SPOT_DIAMETER / 2;
                                    break;
                                case 4:
                                    cardX = mestoX[2] + SPOT_DIAMETER / 2;
                                    cardY = mestoY[2] + SPOT_DIAMETER / 2;
                                    break;
                            }
                            card[jc].animate().scaleY(2f).scaleX(2f).setDuration(100);
                            card[jc].animate().x(cardX).y(cardY).setDuration(100).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    pausa = true;
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // The landed card is locked so later touches skip it.
                                    stop[jc] = true;
                                    pausa = false;
                                    // all stays true only if every one of the four quadrants is
                                    // occupied.
                                    boolean all = true;
                                    for (int i = 0; i < 4; i++) {
                                        if (all && mesto_occup[i]) all = true;
                                        else all = false;
                                    }
                                    // Once all four cards are down the arrow is removed, and tolk
                                    // fades in and then switches to its frame animation while
                                    // tolk_txt fades in alongside.
                                    if (all) {
                                        mAnimationStrela.stop();
                                        mLayout.removeView(strela);
                                        tolk.setVisibility(View.VISIBLE);
                                        tolk.setBackgroundResource(R.drawable.glaza1);
                                        tolk.animate().alphaBy(0.0f).alpha(1.0f).setDuration(1000).setListener(new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationStart(Animator animation) {
                                            }

                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                tolk.setBackgroundResource(R.drawable.kadr3);
                                                AnimationDrawable mAnimTv = (AnimationDrawable) tolk.getBackground();
                                                mAnimTv.start();
                                            }
                                        });
                                        tolk_txt.setVisibility(View.VISIBLE);
                                        tolk_txt.animate().alphaBy(0.0f).alpha(1.0f).setDuration(1000).setListener(new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationStart(Animator animation) {
                                            }

                                            @Override
                                            public void onAnimationEnd(Animator animation) {

                                            }
                                        });
                                    }
                                }
                            });

                        }
                        // Cleared on every release, whether or not the card found a quadrant.
                        drag[jc] = false;
                    }
                    break;
            }
        }


        // Every touch is reported as handled.
        return true;
    }


    // Finds the quarter of the board the card was dropped on and remembers the beetles it covers
    public boolean proverka_mesta(ImageView M, int j) {
        // The four tests run one after another rather than as else-if, and compare the card's
        // top-left corner with the quadrant widened by half a cell; a corner exactly on a shared
        // edge matches two tests and the later one wins. With a 240 px cell, x 300 and y 100 fall
        // in -115..365 on both axes, so quadrant 1.
        boolean placed = false;
        mesto = 0;
        if (M.getX() >= mestoX[0] - SPOT_DIAMETER / 2 && M.getX() <= mestoX[1] + SPOT_DIAMETER / 2 &&
                M.getY() >= mestoY[0] - SPOT_DIAMETER / 2 && M.getY() <= mestoY[1] + SPOT_DIAMETER / 2) {
            mesto = 1;
            // Card j picks two of the quadrant's four beetles: card 0 the left column, card 1 the
            // right column, card 2 top-right with bottom-left, card 3 top-left with bottom-right;
            // here result[3] and result[2] are the upper cells, left to right, and result[7] and
            // result[6] the lower ones.
            if (!mesto_occup[0]) switch (j) {
                case 0:
                    result_stop[0] = result[3];
                    result_stop[2] = result[7];
                    break;
                case 1:
                    result_stop[0] = result[2];
                    result_stop[2] = result[6];
                    break;
                case 2:
                    result_stop[0] = result[2];
                    result_stop[2] = result[7];
                    break;
                case 3:
                    result_stop[0] = result[3];
                    result_stop[2] = result[6];
                    break;
            }
            placed = true;
        }
        if (M.getX() >= mestoX[2] - SPOT_DIAMETER / 2 && M.getX() <= mestoX[3] + SPOT_DIAMETER / 2 &&
                M.getY() >= mestoY[0] - SPOT_DIAMETER / 2 && M.getY() <= mestoY[1] + SPOT_DIAMETER / 2) {
            mesto = 2;
            // Same patterns on the top-right quadrant, whose upper cells are result[1], result[0]
            // and lower cells result[5], result[4].
            if (!mesto_occup[1]) switch (j) {
                case 0:
                    result_stop[1] = result[1];
                    result_stop[3] = result[5];
                    break;
                case 1:
                    result_stop[1] = result[0];
                    result_stop[3] = result[4];
                    break;
                case 2:
                    result_stop[1] = result[0];
                    result_stop[3] = result[5];
                    break;
                case 3:
                    result_stop[1] = result[1];
                    result_stop[3] = result[4];
                    break;
            }
            placed = true;
        }
        if (M.getX() >= mestoX[0] - SPOT_DIAMETER / 2 && M.getX() <= mestoX[1] + SPOT_DIAMETER / 2 &&
                M.getY() >= mestoY[2] - SPOT_DIAMETER / 2 && M.getY() <= mestoY[3] + SPOT_DIAMETER / 2) {
            mesto = 3;
            // Same patterns on the bottom-left quadrant, whose upper cells are result[11],
            // result[10] and lower cells result[15], result[14].
            if (!mesto_occup[2]) switch (j) {
                case 0:
                    result_stop[4] = result[11];
                    result_stop[6] = result[15];
                    break;
                case 1:
                    result_stop[4] = result[10];
                    result_stop[6] = result[14];
                    break;
                case 2:
                    result_stop[4] = result[10];
                    result_stop[6] = result[15];
                    break;
                case 3:
                    result_stop[4] = result[11];
                    result_stop[6] = result[14];
                    break;
            }

            placed = true;
        }
        if (M.getX() >= mestoX[2] - SPOT_DIAMETER / 2 && M.getX() <= mestoX[3] + SPOT_DIAMETER / 2 &&
                M.getY() >= mestoY[2] - SPOT_DIAMETER / 2 && M.getY() <= mestoY[3] + SPOT_DIAMETER / 2) {
            mesto = 4;
            // Same patterns on the bottom-right quadrant, whose upper cells are result[9],
            // result[8] and lower cells result[13], result[12].
            if (!mesto_occup[3]) switch (j) {
                case 0:
                    result_stop[5] = result[9];
                    result_stop[7] = result[13];
                    break;
                case 1:
                    result_stop[5] = result[8];
                    result_stop[7] = result[12];
                    break;
                case 2:
                    result_stop[5] = result[8];
                    result_stop[7] = result[13];
                    break;
                case 3:
                    result_stop[5] = result[9];
                    result_stop[7] = result[12];
                    break;
            }

            placed = true;
        }
        // The caller sets mesto_occup only after a true return, so here it reflects earlier drops;
        // a taken quadrant keeps its picks, the card is pushed to one cell right of the arrow and
        // the drop counts as a miss.
        if (mesto > 0) if (mesto_occup[mesto - 1]) {
            M.setX(strela.getX() + SPOT_DIAMETER);
            M.setY(M.getY());
            mesto = 0;
            placed = false;
        }
        return placed;
    }

    public void onClick(View v) {
        // Only the tolk view is handled.
        switch (v.getId()) {
            case R.id.tolk:
                tolk.setEnabled(false); // one tap opens one reading
                tolk.setBackgroundResource(R.drawable.kadr_mag);
                AnimationDrawable mAnimMag = (AnimationDrawable) tolk.getBackground();
                mAnimMag.start();
                // After the 2 s animation the eight picks are turned from slots into picture
                // indices through bim and sent as extras t0 to t7, in result_stop order.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAnimMag.stop();
                        // tolk is enabled again before the next screen starts, so coming back
                        // allows another reading.
                        tolk.setEnabled(true);
                        Intent intent = new Intent(Skarab.this, Tolk_skar.class);
                        intent.putExtra("t0", bim[result_stop[0]]);
                        intent.putExtra("t1", bim[result_stop[1]]);
                        intent.putExtra("t2", bim[result_stop[2]]);
                        intent.putExtra("t3", bim[result_stop[3]]);
                        intent.putExtra("t4", bim[result_stop[4]]);
                        intent.putExtra("t5", bim[result_stop[5]]);
                        intent.putExtra("t6", bim[result_stop[6]]);
                        intent.putExtra("t7", bim[result_stop[7]]);
                        startActivity(intent);
                    }
                }, 2000);
                break;
        }
    }

    /**
     * Flips sound between on (1) and off (2), starting or stopping MyService and saving the new
     * state; any value other than 1 leads to on.
     */
    public void onZvuk(View v) {
        if (zvuk == 1) {
            zvuk = 2;
            stopService(new Intent(this, MyService.class));
            muz.setBackgroundResource(R.drawable.zvuk_off_50);
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putInt(APP_PREFERENCES_ZVUK, 2);
            editor.apply();
        } else {
            zvuk = 1;
            muz.setBackgroundResource(R.drawable.zvuk_on_50);
            startService(new Intent(this, MyService.class));
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putInt(APP_PREFERENCES_ZVUK, 1);
            editor.apply();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on each resume; with no stored value zvuk keeps its current value, and 0 becomes 1,
        // so sound is on by default.
        mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        if (mSettings.contains(APP_PREFERENCES_ZVUK)) {
            zvuk = mSettings.getInt(APP_PREFERENCES_ZVUK, 0);  //Если параметр неизвестен, то вывести ноль (тоесть как он небыл был)
        }
        if (zvuk == 0) {
            zvuk = 1;

        }
        if (zvuk == 1) {
            muz.setBackgroundResource(R.drawable.zvuk_on_50);
            startService(new Intent(this, MyService.class));
        }
        if (zvuk == 2) {
            muz.setBackgroundResource(R.drawable.zvuk_off_50);
        }
    }

    /**
     * Stops the music when the user leaves the screen by a user action such as Home, not only
     * through back.
     */
    @Override
    protected void onUserLeaveHint(){
        stopService(new Intent(this, MyService.class));
    }

    /**
     * Fisher–Yates shuffle in place: walking down from the last index, each entry swaps with a
     * random index at or below it, so for length 8 the first step draws from 0..7 and the last
     * from 0..1.
     */
    static void shuffleArray(int[] ar) {
        Random rnd = new Random();
        for (int i = ar.length - 1; i > 0; i--) {
            int index = rnd.nextInt(i + 1);
            // Simple swap
            int a = ar[index];
            ar[index] = ar[i];
            ar[i] = a;
        }
    }

    /**
     * Stops the music service in addition to the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        stopService(new Intent(this, MyService.class));
        this.finish();
    }
}
