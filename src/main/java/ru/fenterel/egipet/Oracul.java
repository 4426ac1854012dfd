/*
 * Runs a 26-card layout screen: it shuffles the card images, plays an intro, fans the face-down
 * cards into columns on the right, and lets the user drag them onto a 3-row by 4-column grid of
 * frame views. Rasklad computes the slot coordinates and starts the intro. After 6 s it calls
 * GameOver, which staggers OverAnimate over every card and then shows the animated strela arrow.
 * onTouchEvent drives dragging through the shared index j and the drag/stop/stopanim flags.
 * proverka_mesta snaps a dropped card into a free slot, marks mesto and records the card in
 * tolk_rok. When qty_mest reaches 12, konec fades out the unplaced cards and reveals but1, whose
 * click sends tolk_rok on to Tolk_or; the zvuk preference switches the hit sound and MyService on
 * or off.
 */
package ru.fenterel.egipet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;

public class Oracul extends AppCompatActivity {

    private static final int GLASS_SOUND_ID = 4;
    private static final int DISAPPEAR_SOUND_ID = 3;
    private static final int MISS_SOUND_ID = 2;
    private static final int HIT_SOUND_ID = 1;
    private static final int SOUND_PRIORITY = 1;
    private static final int SOUND_QUALITY = 100;
    /**
     * SoundPool allows at most four samples to play at once; a further play call has to share or
     * steal one of those streams.
     */
    private static final int MAX_STREAMS = 4;
    private Rect mDisplaySize;
    private String TAG = Oracul.class
            .getSimpleName();
    /**
     * Holds the "act" extra from the starting intent, 0 when absent; nothing later in this class
     * branches on it.
     */
    private int main;
    private int shir, vis;
    private boolean rb_pos = false, lb_pos = false, tb_pos = false, bb_pos = false;
    private Handler handler1 = new Handler();
    private ImageView[] card, ramka;
    private RelativeLayout mLayout;
    private TextView status;
    private LayoutInflater layoutInflater;
    /**
     * Card height, card width and frame size in pixels, all derived from the screen height in
     * onCreate.
     */
    private float SPOT_DIAMETER, SPOT_DIAMETER_W, RAMKA_W, RAMKA_H;
    private Button but1, help, muz;

    private AnimationDrawable mAnimationStrela;
    private Animation Anim_txt;
    private TextView help_txt;

    private int act;
    private ObjectAnimator animation1;
    /**
     * Holds every animator that has started and not yet ended; each listener in this class adds on
     * start and removes on end, so a concurrent queue tolerates the adds and removes coming from
     * separate callbacks.
     */
    private final Queue<Animator> animators = new ConcurrentLinkedQueue<>();
    private int ind_anim;
    /**
     * Twelve entries, one per grid slot numbered row*4+column; each holds the image index (an
     * index into img) of the card dropped there, and it is sent whole to Tolk_or.
     */
    private int[] tolk_rok;
    /**
     * Per-card flags: rotate is set once a card sits in a slot, stop blocks further dragging,
     * stopanim keeps a drop from being handled twice, and open is allocated but not set in this
     * class.
     */
    private boolean[] rotate, stop, stopanim, open;
    /**
     * A permutation of 0..25 after shuffling; card view i shows face img[mCardAr[i]].
     */
    private int[] mCardAr;
    private int[] ugol;
    /**
     * Index of the card caught by the latest ACTION_DOWN; MOVE and UP act on it, so it keeps its
     * old value when a press hits no card.
     */
    private int j;
    private SoundPool soundPool;
    private int volume;
    private Map<Integer, Integer> soundMap;
    private ImageView strela;
    private float r;
    private float x_start;
    private int bcont = 0;
    private int bpos = 0;
    private int lcont = 0;
    private int lpos = 0;
    private int tcont = 0;
    private int tpos = 0;
    private int rcont = 0;
    private int rpos = 0;
    private int bcont0 = 0;
    private int bpos0 = 0;
    private int lcont0 = 0;
    private int lpos0 = 0;
    private int tcont0 = 0;
    private int tpos0 = 0;
    private int rcont0 = 0;
    private int rpos0 = 0;
    private String[] Answer;
    private String status_str;
    private float centr_x, centr_y;
    /**
     * Slot occupancy indexed [column][row]; only rows 0 to 2 and columns 0 to 3 are filled by
     * proverka_mesta and amazon.
     */
    private boolean[][] mesto;
    /**
     * mestoX/mestoY are the frame top-left corners per column and per row; the _card variants are
     * shifted inward by a fifth of the frame width and a sixth of its height.
     */
    private float[] mestoX, mestoY, mestoX_card, mestoY_card;
    //угол поворота карты при раскладке
    private float han_ugol;
    private int[] img;
    private boolean ttt = false;
    /**
     * Number of filled slots; the twelfth successful drop ends the layout in onTouchEvent.
     */
    private int qty_mest = 0;


    private int[] povorot = new int[]{0};
    private float[] dragX;
    private float[] dragY;
    private boolean[] drag;
    private boolean[] sound;
    /**
     * Sound state: 1 on, 2 off, 0 until onResume has read or defaulted it.
     */
    private int zvuk;

    private boolean left = false;
    private float xSp, ySp, han_imv;
    /**
     * Fan-out cursor for OverAnimate: stolb is the column, stolbY the position inside it, naprav
     * the sign applied to each card's tilt and flipped on every new column.
     */
    private int stolb = 0, stolbY = 0, naprav = 1;
    private int Ymax;
    private double han_alf, han_yy, han_xx;
    private float han_dlin;
    private int han_i;
    /**
     * Single back image given to every card view before it is turned face up.
     */
    private int[] rub = new int[]{R.drawable.p1};
    private int[] ram = new int[]{R.id.ram0, R.id.ram1, R.id.ram2, R.id.ram3, R.id.ram4, R.id.ram5, R.id.ram6, R.id.ram7, R.id.ram8, R.id.ram9, R.id.ram10, R.id.ram11};
    /**
     * Twenty-six view ids; onCreate looks up one per entry of img, so this list must be at least
     * as long as imgR.
     */
    private int[] tv = new int[]{R.id.k0, R.id.k1, R.id.k2, R.id.k3, R.id.k4, R.id.k5, R.id.k6, R.id.k7, R.id.k8, R.id.k9, R.id.k10, R.id.k11,
            R.id.k12, R.id.k13, R.id.k14, R.id.k15, R.id.k16, R.id.k17, R.id.k18, R.id.k19, R.id.k20, R.id.k21, R.id.k22, R.id.k23, R.id.k24, R.id.k25};
    private int[] imgR = new int[]{R.drawable.pap_0, R.drawable.pap_1, R.drawable.pap_2, R.drawable.pap_3, R.drawable.pap_4, R.drawable.pap_5, R.drawable.pap_6,
            R.drawable.pap_7, R.drawable.pap_8, R.drawable.pap_9, R.drawable.pap_10, R.drawable.pap_11, R.drawable.pap_12, R.drawable.pap_13, R.drawable.pap_14, R.drawable.pap_15, R.drawable.pap_16,
            R.drawable.pap_17, R.drawable.pap_18, R.drawable.pap_19, R.drawable.pap_20, R.drawable.pap_21, R.drawable.pap_22, R.drawable.pap_23, R.drawable.pap_24, R.drawable.pap_25};
    private SharedPreferences mSettings;
    private String APP_PREFERENCES_ZVUK = "zvuk";
    private String APP_PREFERENCES = "mysettings";
    /**
     * Card index moved by amazon; never assigned here, so it stays 0.
     */
    private int main_card;
    private int[] mCardAr_old;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oracul);
        mLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        status = (TextView) findViewById(R.id.status);
        layoutInflater =
                (LayoutInflater) getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);

        but1 = (Button) findViewById(R.id.Button1);
        help = (Button) findViewById(R.id.Button2);
        muz = (Button) findViewById(R.id.checkBox);

        mDisplaySize = new Rect();
        //определение размеров экрана
        getWindowManager().getDefaultDisplay().getRectSize(
                mDisplaySize);

        Intent myIntent = getIntent();
        // Missing extra gives 0.
        main = myIntent.getIntExtra("act", 0);


        shir = mDisplaySize.right;
        vis = mDisplaySize.bottom;
        status.setWidth(vis);
        //высота и ширина карты
        SPOT_DIAMETER = vis / 4;

        // Width keeps a 10:17 ratio to height. With vis 1080, SPOT_DIAMETER is 270 (integer
        // division first) and the width is 270*10/17 ≈ 158.8; frames use the same size.
        SPOT_DIAMETER_W = SPOT_DIAMETER * 10 / 17;
        RAMKA_W = SPOT_DIAMETER_W;
        RAMKA_H = SPOT_DIAMETER;

        Ymax = 4;
        img = new int[imgR.length];
        for (int i = 0; i < img.length; i++) {
            img[i] = imgR[i];
        }
        // Sized 4x4, though placement only touches the three rows of the grid.
        mesto = new boolean[4][4];
        mestoX = new float[4];
        mestoY = new float[4];
        mestoX_card = new float[4];
        mestoY_card = new float[4];

        tolk_rok = new int[12];
        sound = new boolean[50];

        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                mesto[i][j] = false;
            }
        }

        mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);

        //задаем ширину кнопки справки
        help.setWidth((int) SPOT_DIAMETER);


        // Every per-card array is sized by img.length (26), so a card index is valid in all of
        // them.
        mCardAr = new int[img.length];
        ugol = new int[img.length];
        card = new ImageView[img.length];
        ramka = new ImageView[12];

        drag = new boolean[img.length];
        rotate = new boolean[img.length];
        stop = new boolean[img.length];
        stopanim = new boolean[img.length];
        open = new boolean[img.length];

        for (int i = 0; i < img.length; i++) {
            drag[i] = false;
            stop[i] = false;
            stopanim[i] = false;
        }

        //заполняем ряд чисел и перемешиваем
        for (int i = 0; i < img.length; i++) {
            mCardAr[i] = i;
        }
        // Shuffling happens once per activity creation, before any view is bound, so the deal is
        // fixed for the screen's lifetime.
        shuffleArray(mCardAr);
        //определяем карты
        for (int i = 0; i < card.length; i++) {
            card[i] = (ImageView) findViewById(tv[i]);
        }
        //сетка
        for (int i = 0; i < ramka.length; i++) {
            ramka[i] = (ImageView) findViewById(ram[i]);
        }


        // x_start keeps this first value; xSp and ySp are then replaced by the fan-out origin
        // actually used, two thirds across the screen and 5 px down.
        xSp = shir - (SPOT_DIAMETER + img.length * 2);
        x_start = xSp;
        ySp = img.length * 2;
        // Integer arithmetic: with shir 1920, 1920/3 = 640 and times 2 gives 1280.
        xSp = shir/3*2;
        ySp = 5;
        //точка симметрии
        centr_x = xSp;
        centr_y = ySp;


//        установка картинок
        for (int i = img.length - 1; i >= 0; i--) {
            // Every card starts face down, stacked at one deck spot just right of the fan-out
            // origin and half a card width above mid-height, and hidden until the intro finishes.
            card[i].setLayoutParams(new RelativeLayout.LayoutParams((int) SPOT_DIAMETER_W, (int) SPOT_DIAMETER));
            card[i].setBackgroundResource(rub[0]);
            card[i].setX(shir/3*2 + SPOT_DIAMETER_W);
            card[i].setY(vis/2 - SPOT_DIAMETER_W);
            card[i].setVisibility(View.INVISIBLE);
        }

        //рисуем сетку для карт
        for (int i = ramka.length - 1; i >= 0; i--) {
            ramka[i].setLayoutParams(new RelativeLayout.LayoutParams((int) SPOT_DIAMETER_W, (int) SPOT_DIAMETER));
            ramka[i].setImageResource(R.drawable.ramka_or);
        }


        // Only the hit sample is loaded below, so HIT_SOUND_ID is the only id this pool can play.
        soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, SOUND_QUALITY);
        soundPool.load(this, R.raw.hit, 1); // the pool's first sample gets the id HIT_SOUND_ID
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        soundMap = new HashMap<Integer, Integer>();


        // Runs last because it reads the card sizes, the shuffled order and the card positions set
        // above.
        Rasklad();
    }

    private void Rasklad() {
//распределение по полям
        Typeface typeFace_Rasklad = Typeface.createFromAsset(getAssets(), getString(R.string.font1));
        Typeface typeFace_Rasklad_Little = Typeface.createFromAsset(getAssets(), getString(R.string.font2));
        Typeface typeFace_Tolk = Typeface.createFromAsset(getAssets(), getString(R.string.font3));

        // Slot corners with vis 1080 (width ≈ 158.8, height 270): columns at 158.8, 317.6, 476.5,
        // 635.3 and rows at 90, 360, 630, 900.
        for (int i = 0; i <= 3; i++) {
            mestoX[i] = i * SPOT_DIAMETER_W + SPOT_DIAMETER_W;
            mestoX_card[i] = mestoX[i] + RAMKA_W / 5;
            mestoY[i] = i * SPOT_DIAMETER + SPOT_DIAMETER / 3;
            mestoY_card[i] = mestoY[i] + RAMKA_H / 6;
        }

//стрела
        strela = (ImageView) findViewById(R.id.strela);
        strela.setLayoutParams(new RelativeLayout.LayoutParams((int) SPOT_DIAMETER_W, (int) SPOT_DIAMETER_W / 2));
        // The arrow sits two card widths right of the last column and is vertically centred around
        // mid-screen.
        strela.setX(mestoX[3] + SPOT_DIAMETER_W * 2);
        strela.setY(vis / 2 - SPOT_DIAMETER_W / 4);

        but1.setTypeface(typeFace_Rasklad);

        status.setTypeface(typeFace_Rasklad);
        status.setTextSize(30);


        // Frames 0-3 go on row 0, 4-7 on row 1 and 8-11 on row 2, so frame index equals
        // row*4+column, the same numbering as tolk_rok.
        for (int i = 0; i <= 3; i++) {
            ramka[i].setX(mestoX[i]);
            ramka[i].setY(mestoY[0]);
        }
        for (int i = 4; i <= 7; i++) {
            ramka[i].setX(mestoX[i - 4]);
            ramka[i].setY(mestoY[1]);
        }
        for (int i = 8; i <= 11; i++) {
            ramka[i].setX(mestoX[i - 8]);
            ramka[i].setY(mestoY[2]);
        }



        // Intro: spot shows the face of the first shuffled card and spot2 a separate background,
        // both placed exactly over the deck position.
        final ImageView spot = (ImageView) layoutInflater.inflate(R.layout.untouched, null);
        final ImageView spot2 = (ImageView) layoutInflater.inflate(R.layout.untouched, null);
        spot.setLayoutParams(new RelativeLayout.LayoutParams((int) SPOT_DIAMETER_W, (int) SPOT_DIAMETER));
        spot.setBackgroundResource(img[mCardAr[0]]);
        spot.setX(card[0].getX());
        spot.setY(card[0].getY());
        spot2.setLayoutParams(new RelativeLayout.LayoutParams((int) SPOT_DIAMETER_W, (int) SPOT_DIAMETER));
        spot2.setBackgroundResource(R.drawable.kadr_papir2);
        spot2.setX(card[0].getX());
        spot2.setY(card[0].getY());

        // spot2 is added first so spot draws above it; spot's fade then uncovers spot2.
        mLayout.addView(spot2);
        mLayout.addView(spot);
        // The animation ends at alpha 0 over 2 s.
        spot.animate()
                .alphaBy(1)
                .alpha(0)
                .setDuration(2000)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator anim) {
                        animators.add(anim);
                    }

                    @Override
                    public void onAnimationEnd(Animator anim) {
                        // Casting here requires kadr_papir2 to be an animation-list drawable; any
                        // other drawable type would throw at this point.
                        animators.remove(anim);
                        ((AnimationDrawable) spot2.getBackground()).start();

                    }
                });

        // The 6 s delay covers the 2 s fade plus time for spot2's frame animation before the
        // overlays are dropped and the real cards are shown.
        handler1.postDelayed(new Runnable() {
            public void run() {
                mLayout.removeView(spot2);
                mLayout.removeView(spot);

                for (int i = img.length - 1; i >= 0; i--) {
                    card[i].setVisibility(View.VISIBLE);
                }
                // Fan-out starts only after the cards become visible.
                GameOver();

            }
        }, 6000);

    }

    /**
     * Posts OverAnimate for card 0 through 25, 100 ms apart, so the cards fly out one at a time
     * starting with index 0; each call advances the shared fan-out cursor, and the Handler runs
     * them in posting order on the main thread.
     */
    public void GameOver() {
        //карты падают

        handler1.postDelayed(new Runnable() {
            public void run() {
                OverAnimate(0);
            }
        }, 0);
        handler1.postDelayed(new Runnable() {
            public void run() {
                OverAnimate(1);
            }
        }, 100);
        handler1.postDelayed(new Runnable() {
            public void run() {
                OverAnimate(2);
            }
        }, 200);
        handler1.postDelayed(new Runnable() {
            public void run() {
                OverAnimate(3);
            }
        }, 300);
        handler1.postDelayed(new Runnable() {
            public void run() {
                OverAnimate(4);
            }
        }, 400);
        handler1.postDelayed(new Runnable() {
            public void run() {
                OverAnimate(5);
            }
        }, 500);
        handler1.postDelayed(new Runnable() {
            public void run() {
                OverAnimate(6);
            }
        }, 600);
        handler1.postDelayed(new Runnable() {
            public void run() {
                OverAnimate(7);
            }
        }, 700);
        handler1.postDelayed(new Runnable() {
            public void run() {
                OverAnimate(8);
            }
        }, 800);
        handler1.postDelayed(new Runnable() {
            public void run() {
                OverAnimate(9);
            }
        }, 900);
        handler1.postDelayed(new Runnable() {
            public void run() {
                OverAnimate(10);
            }
        }, 1000);
        handler1.postDelayed(new Runnable() {
            public void run() {
                OverAnimate(11);
            }
        }, 1100);
        handler1.postDelayed(new Runnable() {
            public void run() {
                OverAnimate(12);
            }
        }, 1200);
        handler1.postDelayed(new Runnable() {
            public void run() {
                OverAnimate(13);
            }
        }, 1300);
        handler1.postDelayed(new Runnable() {
            public void run() {
                OverAnimate(14);
            }
        }, 1400);
        handler1.postDelayed(new Runnable() {
            public void run() {
                OverAnimate(15);
            }
        }, 1500);
        handler1.postDelayed(new Runnable() {
            public void run() {
                OverAnimate(16);
            }
        }, 1600);
        handler1.postDelayed(new Runnable() {
            public void run() {
                OverAnimate(17);
            }
        }, 1700);
        handler1.postDelayed(new Runnable() {
            public void run() {
                OverAnimate(18);
            }
        }, 1800);
        handler1.postDelayed(new Runnable() {
            public void run() {
                OverAnimate(19);
            }
        }, 1900);
        handler1.postDelayed(new Runnable() {
            public void run() {
                OverAnimate(20);
            }
        }, 2000);
        handler1.postDelayed(new Runnable() {
            public void run() {
                OverAnimate(21);
            }
        }, 2100);
        handler1.postDelayed(new Runnable() {
            public void run() {
                OverAnimate(22);
            }
        }, 2200);
        handler1.postDelayed(new Runnable() {
            public void run() {
                OverAnimate(23);
            }
        }, 2300);
        handler1.postDelayed(new Runnable() {
            public void run() {
                OverAnimate(24);
            }
        }, 2400);
        handler1.postDelayed(new Runnable() {
            public void run() {
                OverAnimate(25);
            }
        }, 2500);

        // At 2700 ms the last card (started at 2500 ms with a 1 s move) is still in flight; the
        // arrow's background must also be an animation-list for the cast.
        handler1.postDelayed(new Runnable() {
            public void run() {
                strela.setVisibility(View.VISIBLE);
                strela.setBackgroundResource(R.drawable.kadr_strela);
                mAnimationStrela = (AnimationDrawable) strela.getBackground();
                mAnimationStrela.start();
            }
        }, 2700);
    }

    /**
     * Computes a card's target from the shared cursor and animates it there over 1 s. Even indices
     * tilt +30°, odd ones −30°, and naprav mirrors the tilt on every other column.
     */
    public void OverAnimate(int i) {
        han_xx = xSp + stolb * SPOT_DIAMETER_W;
        // Post-increment: the current card uses the old stolbY, the next card gets one step lower.
        // Each step is two thirds of a card width.
        han_yy = ySp + SPOT_DIAMETER_W * 2 / 3 * stolbY++;
        if (i % 2 == 0) {
            han_ugol = 30;
        } else {
            han_ugol = -30;
        }
        // Column wrap. With vis 1080 and width 158.8 the step is ≈105.9 and the limit 762.4; cards
        // reach y = 5 … 746.2 for stolbY 0–7, the ninth would land at 852.1, so it moves to the
        // next column top and stolbY becomes 1 for the card after it.
        if(han_yy>=vis - 2*SPOT_DIAMETER_W){
            stolb++;
            stolbY = 1;
            han_xx = xSp + stolb * SPOT_DIAMETER_W;
            han_yy = ySp*1;
            naprav*=-1;
        }

        // The last two cards leave the columns and sit untilted one card width left of the origin,
        // one above and one below mid-height.
        if(i==24) {han_yy = vis/2-3*SPOT_DIAMETER_W;han_xx = xSp-1*SPOT_DIAMETER_W;han_ugol = 0;}
        if(i==25) {han_yy = vis/2+1*SPOT_DIAMETER_W;han_xx = xSp-1*SPOT_DIAMETER_W;han_ugol = 0;}
        // rotationBy adds to the view's current rotation instead of setting it.
        card[i].animate()
                .x((float) han_xx)
                .y((float) han_yy)
                .rotationBy(han_ugol*naprav)
                .setDuration(1000)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator anim) {

                        animators.add(anim);
                    }

                    @Override
                    public void onAnimationEnd(Animator anim) {
                        animators.remove(anim);
                    }
                })
        ;
    }

    /**
     * Moves card main_card to the column-1, row-1 slot (inset by the _card offsets), then turns it
     * face up and marks that slot taken.
     */
    public void amazon() {


        card[main_card].animate()
                .x(mestoX_card[1])
                .y(mestoY_card[1])
                .setDuration(1000)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator anim) {

                        animators.add(anim);
                    }

                    @Override
                    public void onAnimationEnd(Animator anim) {
                        animators.remove(anim);
                        // Assigns 1 rather than adding, so it overwrites any count already made by
                        // drops.
                        qty_mest = 1;

                        //переворачиваем

                        animation1 = ObjectAnimator.ofFloat(card[main_card], "rotationY", 0.0f, 180f);
                        animation1.setDuration(200);
                        animation1.setInterpolator(new AccelerateDecelerateInterpolator());
                        animation1.start();
                        card[main_card].setBackgroundResource(img[mCardAr[main_card]]);
                        rotate[main_card] = true;
                        // mesto is [column][row], so [1][1] is grid slot 5, the same slot as frame
                        // 5 reset just below.
                        mesto[1][1] = true;
                        card[main_card].setRotation(0);
                        ramka[5].setImageResource(R.drawable.ramka_or);
                        if (zvuk == 1) {
                            if (soundPool != null) {
                                soundPool.play(HIT_SOUND_ID, volume, volume, SOUND_PRIORITY, 0, 1.0f);
                            }

                        }
                    }
                })
        ;
    }

    /**
     * Hit test: true when the event point lies inside the view's rectangle, edges included,
     * comparing event coordinates with the view's position in its parent.
     */
    public boolean onTouch(View view, MotionEvent event) {
        float xx = event.getX();
        float yy = event.getY();
        if (xx >= view.getX() && xx <= view.getX() + view.getWidth() &&
                yy >= view.getY() && yy <= view.getY() + view.getHeight()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            //Нажатие
            case MotionEvent.ACTION_DOWN:
                // Scans from index 0, so where cards overlap the lowest index is picked up, not
                // necessarily the one drawn on top.
                for (int i = 0; i < img.length; i++) {
                    if (onTouch(card[i], event)) {
                        drag[i] = true;
                        j = i;
                        return true;
                    }
                }

                break;
            //Мотание
            case MotionEvent.ACTION_MOVE:

                // Placed cards have stop set and stay put; a press that hit no card leaves drag[j]
                // false from the last release, so nothing moves.
                if (!stop[j] && drag[j]) {
                    // The card's bottom-right corner follows the finger rather than its top-left.
                    card[j].setX(x - card[j].getWidth());
                    card[j].setY(y - card[j].getHeight());
                }

                break;
            //Отпускание
            case MotionEvent.ACTION_UP:


                // Drop handling: proverka_mesta may snap or shove the card, and only a successful
                // first placement counts toward qty_mest.
                if (drag[j]) {
                    if (proverka_mesta(card[j], j) && !stopanim[j]) {
                        qty_mest++;

                        Log.d(TAG, "qty_mest= " + qty_mest);

                        // Plays a frame animation on the card; kadr_papir must be an
                        // animation-list for the cast.
                        card[j].setBackgroundResource(R.drawable.kadr_papir);
                        ((AnimationDrawable) card[j].getBackground()).start();

                        // The face is shown by a separate overlay view at the snapped position,
                        // starting fully transparent.
                        final ImageView spot = (ImageView) layoutInflater.inflate(R.layout.untouched, null);
                        spot.setLayoutParams(new RelativeLayout.LayoutParams((int) SPOT_DIAMETER_W, (int) SPOT_DIAMETER));
                        spot.setImageResource(img[mCardAr[j]]);
                        spot.setX(card[j].getX());
                        spot.setY(card[j].getY());
                        spot.setAlpha(0f);
                        mLayout.addView(spot);

                        // The face fades in over 1 s after a 3 s wait, leaving the card's frame
                        // animation time to play.
                        handler1.postDelayed(new Runnable() {
                            public void run() {

                                spot.animate()
                                        .alphaBy(0)
                                        .alpha(1)
                                        .setDuration(1000)
                                        .setListener(new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationStart(Animator anim) {

                                                animators.add(anim);
                                            }

                                            @Override
                                            public void onAnimationEnd(Animator anim) {
                                                animators.remove(anim);
                                            }
                                        })
                                ;
                            }
                        }, 3000);

                        if (zvuk == 1) {
                            if (soundPool != null) {
                                soundPool.play(HIT_SOUND_ID, volume, volume, SOUND_PRIORITY, 0, 1.0f);
                            }

                        }
                        // Both flags lock the card: it can no longer be dragged and cannot count
                        // again.
                        stopanim[j] = true;
                        stop[j] = true;

                    }
                    // Cleared after every release so the next MOVE without a new press moves
                    // nothing.
                    drag[j] = false;

                }
                // Twelve placed cards fill every frame and end the layout. This test runs on every
                // finger-up, including ones that moved nothing; the end runs only while the arrow
                // is still shown.
                if (qty_mest == 12) {
                    if (strela.getParent() != null) {
                        mAnimationStrela.stop();
                        mLayout.removeView(strela);
                        konec();
                    }
                } else {
                    // The result button stays hidden while fewer than 12 slots are filled.
                    but1.setVisibility(View.INVISIBLE);
                }
                break;

        }
        return true;
    }

    /**
     * Ends the layout: fades out every card with rotate unset, then after 3 s shows but1 and the
     * tolk text. but1 fades in over 2 s and, when done, the text fades in over 2 s, after which
     * but1's background changes.
     */
    public void konec() {
        for (int i = 0; i < card.length; i++) {
            // rotate marks placed cards, so only cards never put in a slot fade.
            if (!rotate[i]) {
                card[i].animate()
                        .alpha(0)
                        .setDuration(2000)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator anim) {
                                animators.add(anim);
                            }

                            @Override
                            public void onAnimationEnd(Animator anim) {
                                animators.remove(anim);
                            }
                        });

            }
        }
        handler1.postDelayed(new Runnable() {
            public void run() {
                // but1 is centred on the old deck column and on mid-height; its size is readable
                // because it was only made invisible, not gone.
                but1.setX((shir/3*2 + SPOT_DIAMETER_W - but1.getWidth()/2));
                but1.setY(vis/2 - but1.getHeight()/2);
                but1.setVisibility(View.VISIBLE);
                Anim_txt = AnimationUtils.loadAnimation(Oracul.this, R.anim.rec);
                Typeface typeFace_Rasklad_Little = Typeface.createFromAsset(getAssets(), getString(R.string.font2));

                final TextView tolk = (TextView) findViewById(R.id.tolk);
                tolk.setTypeface(typeFace_Rasklad_Little);
                tolk.setX((shir/3*2 + SPOT_DIAMETER_W - but1.getWidth()/2));
                // The text sits 5 px below the button's lower edge.
                tolk.setY(vis/2 + but1.getHeight()/2+5);

                tolk.setAlpha(0f);
                // The text appears only in this animator's end callback, so it cannot show before
                // the button has faded in.
                but1.animate()
                        .alphaBy(0)
                        .alpha(1)
                        .setDuration(2000)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator anim) {
                                animators.add(anim);
                            }

                            @Override
                            public void onAnimationEnd(Animator anim) {
                                animators.remove(anim);
                                tolk.setVisibility(View.VISIBLE);

                                tolk.animate()
                                        .alphaBy(0)
                                        .alpha(1)
                                        .setDuration(2000)
                                        .setListener(new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationStart(Animator anim) {
                                                animators.add(anim);
                                            }

                                            @Override
                                            public void onAnimationEnd(Animator anim) {
                                                animators.remove(anim);
                                                but1.setBackgroundResource(R.drawable.glaza1);
                                            }
                                        });
                            }
                        });
            }
        }, 3000);
    }

    /**
     * In-place shuffle: walking i down from the last index, it swaps ar[i] with a random index in
     * 0..i, so every permutation is equally likely. Arrays of length 0 or 1 are left unchanged.
     */
    static void shuffleArray(int[] ar) {
        Random rnd = new Random();
        for (int i = ar.length - 1; i > 0; i--) {
            // nextInt(i + 1) includes i itself, letting an element stay put; excluding it would
            // rule out some orderings.
            int index = rnd.nextInt(i + 1);
            // Simple swap
            int a = ar[index];
            ar[index] = ar[i];
            ar[i] = a;
        }
    }

    /**
     * Button1 opens the reading screen with the placed cards; Button2 opens the description
     * screen. Other view ids do nothing.
     */
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.Button1:
                //отправляем номер расклада и выпавшие карты
                intent = new Intent(this, Tolk_or.class);
                intent.putExtra("act", 1);
                // Passes the array as filled so far; slots never filled keep 0.
                intent.putExtra("tolk_rok", tolk_rok);
                startActivity(intent);
                break;
            case R.id.Button2:
                intent = new Intent(this, Descr.class);
                intent.putExtra("act", 2);
                startActivity(intent);
                break;
        }
    }

    /**
     * Tries the dropped card against each of the 12 slots. A free matching slot snaps the card to
     * the frame corner, marks mesto and rotate, zeroes the tilt, removes that frame view and
     * stores the card's image index in tolk_rok. Returns true when the last matching slot was
     * free.
     */
    public boolean proverka_mesta(ImageView quad, int ik) {
        boolean ver = false;

        for (int i = 0; i < 4; i++) {
            // Match window: ±half a frame width in x and ±a third of its height in y around the
            // corner. With width 158.8 and height 270 that is ±79.4 and ±90, so neighbouring
            // windows only meet at their edges.
            if (quad.getX() >= mestoX[i] - RAMKA_W / 2 && quad.getX() <= mestoX[i] + RAMKA_W / 2 && quad.getY() >= mestoY[0] - RAMKA_H / 3 && quad.getY() <= mestoY[0] + RAMKA_H / 3) {
                if (!mesto[i][0]) {

                    quad.setX(mestoX[i]);
                    quad.setY(mestoY[0]);
                    mesto[i][0] = true;
                    rotate[ik] = true;
                    quad.setRotation(0);
                    // Removing the frame frees its spot visually; the frame is never re-added
                    // here.
                    mLayout.removeView(ramka[i]);

                    // Row 0 uses slot numbers 0-3, equal to the column.
                    switch (i) {
                        case 0:
                            tolk_rok[0] = mCardAr[ik];
                            break;
                        case 1:
                            tolk_rok[1] = mCardAr[ik];
                            break;
                        case 2:
                            tolk_rok[2] = mCardAr[ik];
                            break;
                        case 3:
                            tolk_rok[3] = mCardAr[ik];

                            break;

                    }

                    ver = true;
                } else ver = false;
            }


        }
        for (int i = 4; i < 8; i++) {
            Log.d(TAG, "mesto i= " + i);
            Log.d(TAG, "mesto[i-4][2] " + mesto[i - 4][2]);
            if (quad.getX() >= mestoX[i - 4] - RAMKA_W / 2 && quad.getX() <= mestoX[i - 4] + RAMKA_W / 2 && quad.getY() >= mestoY[1] - RAMKA_H / 3 && quad.getY() <= mestoY[1] + RAMKA_H / 3) {
                Log.d(TAG, "mesto  " + mesto[i - 4][2]);
                // Row 1 occupancy is checked and set in mesto[column][1].
                if (!mesto[i - 4][1]) {

                    quad.setX(mestoX[i - 4]);
                    quad.setY(mestoY[1]);

                    mesto[i - 4][1] = true;
                    rotate[ik] = true;
                    quad.setRotation(0);
                    mLayout.removeView(ramka[i]);
                    // Row 1 maps column c to slot 4+c.
                    switch (i) {
                        case 4:
                            tolk_rok[4] = mCardAr[ik];
                            break;
                        case 5:
                            tolk_rok[5] = mCardAr[ik];
                            break;
                        case 6:
                            tolk_rok[6] = mCardAr[ik];
                            break;
                        case 7:
                            tolk_rok[7] = mCardAr[ik];
                            break;
                    }

                    ver = true;
                } else ver = false;
            }


        }
        for (int i = 8; i < 12; i++) {
            Log.d(TAG, "mesto i= " + i);
            Log.d(TAG, "mesto[i-8][2] " + mesto[i - 8][2]);
            if (quad.getX() >= mestoX[i - 8] - RAMKA_W / 2 && quad.getX() <= mestoX[i - 8] + RAMKA_W / 2 && quad.getY() >= mestoY[2] - RAMKA_H / 3 && quad.getY() <= mestoY[2] + RAMKA_H / 3) {
                Log.d(TAG, "mesto  " + mesto[i - 8][2]);
                // Row 2 occupancy lives in mesto[column][2].
                if (!mesto[i - 8][2]) {

                    quad.setX(mestoX[i - 8]);
                    quad.setY(mestoY[2]);

                    mesto[i - 8][2] = true;
                    rotate[ik] = true;
                    quad.setRotation(0);
                    mLayout.removeView(ramka[i]);
                    // Row 2 maps column c to slot 8+c.
                    switch (i) {
                        case 8:
                            tolk_rok[8] = mCardAr[ik];
                            break;
                        case 9:
                            tolk_rok[9] = mCardAr[ik];
                            break;
                        case 10:
                            tolk_rok[10] = mCardAr[ik];
                            break;
                        case 11:
                            tolk_rok[11] = mCardAr[ik];
                            break;
                    }
                    ver = true;
                } else ver = false;
            }

        }

        // A card that missed every free slot and was never placed, yet landed inside the grid's
        // outer box (from one frame width left of column 0 to half a frame right of column 2, rows
        // 0-2), is shoved right of the grid so it does not cover a frame.
        if (!ver && !rotate[ik]) {
            if (quad.getX() >= mestoX[0] - RAMKA_W && quad.getX() <= mestoX[2] + RAMKA_W / 2 && quad.getY() >= mestoY[0] - RAMKA_H / 3 && quad.getY() <= mestoY[2] + RAMKA_H / 3) {
                // Target x is frame 11's x plus one and a half frame widths: with column 3 at
                // 635.3 and width 158.8 it lands at ≈873.5, keeping its own y.
                quad.setX(ramka[ramka.length - 1].getX() + RAMKA_W*3/2);
                quad.setY(quad.getY());
                quad.setRotation(0);
            }
        }
        // False also when the only matching slot was already taken; the caller then leaves the
        // card movable.
        return ver;
    }


    /**
     * Toggles sound between 1 (on, music service running) and 2 (off, service stopped); any other
     * value, including 0, switches it on. The choice is stored under "zvuk".
     */
    public void onZvuk(View view) {

        if (zvuk == 1) {

            zvuk = 2;
            stopService(new Intent(this, MyService.class));
            muz.setBackgroundResource(R.drawable.zvuk_off_50);
            // apply writes the preference in the background; onResume reads it back from the same
            // file.
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putInt(APP_PREFERENCES_ZVUK, zvuk);
            editor.apply();

        } else {
            zvuk = 1;
            muz.setBackgroundResource(R.drawable.zvuk_on_50);
            startService(new Intent(this, MyService.class));
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putInt(APP_PREFERENCES_ZVUK, zvuk);
            editor.apply();

        }

    }

    @Override
    protected void onUserLeaveHint() {
        // Stops the music service when the user leaves this screen through the Home key or a
        // similar action.
        stopService(new Intent(this, MyService.class));
    }

    @Override
    public void onResume() {
        super.onResume();

        // With no saved value zvuk keeps its field value; a 0 is then treated as on, but that
        // default is not written back.
        mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        if (mSettings.contains(APP_PREFERENCES_ZVUK)) {
            zvuk = mSettings.getInt(APP_PREFERENCES_ZVUK, 0);
        }
        if (zvuk == 0) zvuk = 1;
        if (zvuk == 1) {
            muz.setBackgroundResource(R.drawable.zvuk_on_50);
            startService(new Intent(this, MyService.class));
        }
        if (zvuk == 2) {
            muz.setBackgroundResource(R.drawable.zvuk_off_50);
        }


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Drops every pending Handler task (intro steps, staggered fan-out, delayed fades, konec
        // reveal) so none runs against the finishing activity.
        handler1.removeCallbacksAndMessages(null);
        stopService(new Intent(this, MyService.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the pool makes the null checks before each play call skip sounds after release.
        soundPool.release();
        soundPool = null;
    }


}
