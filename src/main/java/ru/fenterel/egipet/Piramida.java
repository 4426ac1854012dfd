/*
 * Runs a pick-three-tiles screen. Ten tiles grow from the screen centre into a four-row triangle,
 * then spin to show each tile's first face, then its second face, then go blank. Each tile gets
 * two different face drawables from a shuffled index array, and the pausa flag ignores touches
 * until that timed intro, chained by delayed Handler posts, ends. The user then presses a tile and
 * releases: a release to the right shows the first face, any other release shows the second, and
 * the face index is stored in result. After the third pick the reading view fades in, and tapping
 * it passes the three indices to Tolk_piramida, while a sound setting kept in SharedPreferences
 * starts or stops MyService.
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

public class Piramida extends AppCompatActivity {
    private String TAG=Skarab.class.getSimpleName();
    private ImageView piramida1,piramida2;
    private ImageView piram[];
    /**
     * Face indices 0..20, shuffled in onCreate; Rasklad reads positions 0..19 as the two faces of
     * the ten tiles, so no face repeats across tiles.
     */
    private int[] bim={0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20};
    private int shir,vis,jc;
    private Rect mDisplaySize = new Rect();
    /**
     * View ids of the 21 tile views; Rasklad sizes and hides all 21, but only the first ten are
     * animated and can be picked.
     */
    private int pir[]={R.id.p1,R.id.p2,R.id.p3,R.id.p4,R.id.p5,R.id.p6,R.id.p7,R.id.p8,R.id.p9,R.id.p10,
            R.id.p11,R.id.p12,R.id.p13,R.id.p14,R.id.p15,R.id.p16,R.id.p17,R.id.p18,R.id.p19,R.id.p20,R.id.p21};
    /**
     * Face drawables indexed by the values stored in p_bim; ip_0 is set separately as the face of
     * a hidden tile.
     */
    private int pir_i[]={R.drawable.ip_1,R.drawable.ip_2,R.drawable.ip_3,R.drawable.ip_4,R.drawable.ip_5,
            R.drawable.ip_6,R.drawable.ip_7,R.drawable.ip_8,R.drawable.ip_9,R.drawable.ip_10,
            R.drawable.ip_11,R.drawable.ip_12,R.drawable.ip_13,R.drawable.ip_14,R.drawable.ip_15,
            R.drawable.ip_16,R.drawable.ip_17,R.drawable.ip_18,R.drawable.ip_19,R.drawable.ip_20,R.drawable.ip_21};
    /**
     * Top-left corners of the tile slots; Rasklad fills indices 0..9.
     */
    private float mestoX[]=new float[15];
    private float mestoY[]=new float[15];
    /**
     * True while input must be ignored: from creation until the intro ends, and during each 2100
     * ms flip.
     */
    private boolean pausa=true;
    /**
     * stop[i] is set once tile i has been pressed, and for every tile after the third pick, so
     * ACTION_DOWN never selects it again.
     */
    private boolean stop[]=new boolean[10];
    /**
     * drag[i] marks the tile pressed in the current gesture; ACTION_UP acts only if drag[jc] is
     * set and then clears it.
     */
    private boolean drag[]=new boolean[10];
    private float  start_x,stop_x;
    private float SPOT_DIAMETER;
    private RelativeLayout mLayout;
    private ImageView tolk;
    /**
     * Number of releases on picked tiles, 0..3; pm-1 is the result slot for the current pick.
     */
    private int pm=0;
    private  TextView  tolk_txt,desc_txt;
    /**
     * For tile i: [0] its own index, [1] the face shown after a rightward release, [2] the face
     * shown after any other release.
     */
    private int[][] p_bim=new int[10][3];
    private SharedPreferences mSettings;
    private AnimationDrawable[] mAnimPi=new AnimationDrawable[20];
    /**
     * Face indices of the three picks in pick order, sent to Tolk_piramida as t0..t2.
     */
    private int result[]=new int[3];
    private AnimationDrawable mAnimationPiramida;
    private final String APP_PREFERENCES = "mysettings";
    private final String APP_PREFERENCES_ZVUK = "zvuk";
    /**
     * Sound state: 0 means not yet set, 1 means on (MyService started), 2 means off.
     */
    private int zvuk;
    private Button muz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_piramida);
        piramida1 = (ImageView) findViewById(R.id.pir1);
        piramida2 = (ImageView) findViewById(R.id.pir2);
        muz=(Button)findViewById(R.id.checkBox);
        mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        piram=new ImageView[21];
        mLayout = (RelativeLayout) findViewById(R.id.blayout);
        // getRectSize fills a rect starting at 0,0, so right and bottom are the display width and
        // height in pixels.
        getWindowManager().getDefaultDisplay().getRectSize(mDisplaySize);
        shir=mDisplaySize.right;
        vis=mDisplaySize.bottom;
        // vis/5 is integer division before the float assignment, so heights of 1080 and 1083 both
        // give 216. Four rows of one fifth of the height fit on screen.
        SPOT_DIAMETER=vis/5;
        // The shuffle must come before Rasklad, which copies bim into p_bim.
        shuffleArray(bim);
        Rasklad();
    }

    private void  Rasklad(){
        // Tile i takes bim[i] as its first face and bim[i+10] as its second; because bim is a
        // permutation, all twenty faces differ.
        for(int i=0;i<10;i++) {
            p_bim[i][0]=i;
            p_bim[i][1]= bim[i];
            p_bim[i][2]= bim[i+10];
        }
        // Every view starts at scale 0 with the hidden face, so nothing shows until StartGame_2
        // grows tiles 0..9.
        for(int i=0;i<21;i++) {
            piram[i] = (ImageView) findViewById(pir[i]);
            piram[i].setLayoutParams(new RelativeLayout.LayoutParams((int)SPOT_DIAMETER, (int)SPOT_DIAMETER));
            piram[i].setBackgroundResource(R.drawable.ip_0);
            piram[i].setScaleX(0.0f);
            piram[i].setScaleY(0.0f);
        }
        // Rows are one tile apart, with the top row half a tile down, and each row is shifted
        // sideways by 5/8 of a tile (half a tile plus an eighth). With shir=1920 and a 216 px
        // tile: x0=852, y0=108; row two x 717 and 987 at y 324; row three x 582, 852, 1122 at y
        // 540; row four x 447, 717, 987, 1257 at y 756.
        mestoX[0]=shir/2-SPOT_DIAMETER/2;
        mestoY[0]=SPOT_DIAMETER/2;
        mestoX[1]=mestoX[0]-SPOT_DIAMETER/2-SPOT_DIAMETER/8;
        mestoY[1]=mestoY[0]+SPOT_DIAMETER;
        mestoX[2]=mestoX[0]+SPOT_DIAMETER/2+SPOT_DIAMETER/8;
        mestoY[2]=mestoY[1];

        mestoX[3]=mestoX[1]-SPOT_DIAMETER/2-SPOT_DIAMETER/8;
        mestoY[3]=mestoY[1]+SPOT_DIAMETER;
        mestoX[4]=mestoX[0];
        mestoY[4]=mestoY[3];
        mestoX[5]=mestoX[2]+SPOT_DIAMETER/2+SPOT_DIAMETER/8;
        mestoY[5]=mestoY[3];
        mestoX[6]=mestoX[3]-SPOT_DIAMETER/2-SPOT_DIAMETER/8;
        mestoY[6]=mestoY[3]+SPOT_DIAMETER;
        mestoX[7]=mestoX[1];
        mestoY[7]=mestoY[6];
        mestoX[8]=mestoX[2];
        mestoY[8]=mestoY[6];
        mestoX[9]=mestoX[5]+SPOT_DIAMETER/2+SPOT_DIAMETER/8;
        mestoY[9]=mestoY[6];
        tolk=findViewById(R.id.tolk);
        tolk_txt=findViewById(R.id.tolk_txt);
        desc_txt=findViewById(R.id.desc_txt);
        tolk_txt.setTextSize(25f);
        // The font file names come from string resources and the files are loaded from assets;
        // createFromAsset fails if an asset is absent.
        Typeface typeface_font2 = Typeface.createFromAsset(getAssets(), getString(R.string.font2));
        Typeface typeface_font3 = Typeface.createFromAsset(getAssets(), getString(R.string.font3));
        tolk_txt.setTypeface(typeface_font2);
        desc_txt.setTypeface(typeface_font3);
        desc_txt.setAlpha(0.0f);
        // (int)SPOT_DIAMETER*3/2 casts first and then uses integer math, so a 216 px tile gives a
        // 324 px square.
        tolk.setLayoutParams(new RelativeLayout.LayoutParams((int)SPOT_DIAMETER*3/2, (int)SPOT_DIAMETER*3/2));
        tolk.setAlpha(0.0f);
        tolk_txt.setAlpha(0.0f);
        // The terms sum to shir minus 2.625 tiles: with 1920 and 216 this is x=1353, and y = 540 -
        // 72 - 108 = 360.
        tolk.setX(shir-SPOT_DIAMETER*3/2-SPOT_DIAMETER*2-SPOT_DIAMETER/8+SPOT_DIAMETER);
        tolk.setY((vis/2)-SPOT_DIAMETER/3-SPOT_DIAMETER/2);
        tolk_txt.setX(tolk.getX());
        // The caption sits a third of a tile above the view, at y=288 with the numbers above.
        tolk_txt.setY(tolk.getY()-SPOT_DIAMETER/3);
        StartGame_2();
    }

    /**
     * Plays the intro on a fixed timeline: grow at 0 ms, move to slots at 1000, first faces from
     * 2000 (shown at 3200), second faces from 4300 (shown at 5500), hidden from 6300 (input opens
     * at 7500). Each step assumes the one before has finished, so changing a duration means moving
     * the later delays.
     */
    private void StartGame_2(){
        for (int i=0;i<10;i++) {
            piram[i].setX(shir/2-SPOT_DIAMETER/2);
            piram[i].setY(vis/2-SPOT_DIAMETER/2);
            // Leaves jc at 9 after the loop, so the drag[jc] check in ACTION_UP has a valid index
            // even before any pick.
            jc=i;
            piram[i].animate().scaleXBy(0.0f).scaleX(1.0f).scaleYBy(0.0f).scaleY(1.0f).setDuration(1000);
        }
        // A Handler built with no arguments uses the looper of the calling thread, here the main
        // thread, so its runnables may change views.
        Handler h1 = new Handler();
        h1.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i=0;i<10;i++)
                    piram[i].animate().x(mestoX[i]).y(mestoY[i]).scaleY(1.0f).setDuration(1000);
            }
        }, 1000);
        h1.postDelayed(new Runnable() {
            @Override
            public void run() {
                AnimatPi_1();
            }
        }, 2000);
        h1.postDelayed(new Runnable() {
            @Override
            public void run() {
                AnimatPi_2();
            }
        }, 4300);
        h1.postDelayed(new Runnable() {
            @Override
            public void run() {
                AnimatPi_3();
            }
        }, 6300);
    }

    /**
     * Starts the spin frames on tiles 0..9, and 1200 ms later stops them and shows each tile's
     * first face p_bim[i][1]. mAnimPi keeps the drawables so the delayed runnable stops the same
     * instances it started.
     */
    private void AnimatPi_1(){
        piram[0].setBackgroundResource(R.drawable.kadr_piram_red_speed);
        // The cast holds only because setBackgroundResource just inflated an animation-list
        // resource, which getBackground returns as an AnimationDrawable.
        mAnimPi[0] = (AnimationDrawable)piram[0].getBackground();
        mAnimPi[0].start();
        piram[1].setBackgroundResource(R.drawable.kadr_piram_red_speed);
        mAnimPi[1] = (AnimationDrawable)piram[1].getBackground();
        mAnimPi[1].start();
        piram[2].setBackgroundResource(R.drawable.kadr_piram_red_speed);
        mAnimPi[2] = (AnimationDrawable)piram[2].getBackground();
        mAnimPi[2].start();
        piram[3].setBackgroundResource(R.drawable.kadr_piram_red_speed);
        mAnimPi[3] = (AnimationDrawable)piram[3].getBackground();
        mAnimPi[3].start();
        piram[4].setBackgroundResource(R.drawable.kadr_piram_red_speed);
        mAnimPi[4] = (AnimationDrawable)piram[4].getBackground();
        mAnimPi[4].start();
        piram[5].setBackgroundResource(R.drawable.kadr_piram_red_speed);
        mAnimPi[5] = (AnimationDrawable)piram[5].getBackground();
        mAnimPi[5].start();
        piram[6].setBackgroundResource(R.drawable.kadr_piram_red_speed);
        mAnimPi[6] = (AnimationDrawable)piram[6].getBackground();
        mAnimPi[6].start();
        piram[7].setBackgroundResource(R.drawable.kadr_piram_red_speed);
        mAnimPi[7] = (AnimationDrawable)piram[7].getBackground();
        mAnimPi[7].start();
        piram[8].setBackgroundResource(R.drawable.kadr_piram_red_speed);
        mAnimPi[8] = (AnimationDrawable)piram[8].getBackground();
        mAnimPi[8].start();
        piram[9].setBackgroundResource(R.drawable.kadr_piram_red_speed);
        mAnimPi[9] = (AnimationDrawable)piram[9].getBackground();
        mAnimPi[9].start();

        final Handler hn = new Handler();
        hn.postDelayed(new Runnable() {
            @Override
            public void run() {
                for(int i=0;i<10;i++) {
                    mAnimPi[i].stop();
                    piram[i].setBackgroundResource(pir_i[p_bim[i][1]]);
                }
            }
        }, 1200);
    }

    /**
     * Runs the same spin but ends on the second face p_bim[i][2], so the intro shows both faces of
     * every tile before hiding them.
     */
    private void AnimatPi_2(){
        piram[0].setBackgroundResource(R.drawable.kadr_piram_red_speed);
        mAnimPi[0] = (AnimationDrawable)piram[0].getBackground();
        mAnimPi[0].start();
        piram[1].setBackgroundResource(R.drawable.kadr_piram_red_speed);
        mAnimPi[1] = (AnimationDrawable)piram[1].getBackground();
        mAnimPi[1].start();
        piram[2].setBackgroundResource(R.drawable.kadr_piram_red_speed);
        mAnimPi[2] = (AnimationDrawable)piram[2].getBackground();
        mAnimPi[2].start();
        piram[3].setBackgroundResource(R.drawable.kadr_piram_red_speed);
        mAnimPi[3] = (AnimationDrawable)piram[3].getBackground();
        mAnimPi[3].start();
        piram[4].setBackgroundResource(R.drawable.kadr_piram_red_speed);
        mAnimPi[4] = (AnimationDrawable)piram[4].getBackground();
        mAnimPi[4].start();
        piram[5].setBackgroundResource(R.drawable.kadr_piram_red_speed);
        mAnimPi[5] = (AnimationDrawable)piram[5].getBackground();
        mAnimPi[5].start();
        piram[6].setBackgroundResource(R.drawable.kadr_piram_red_speed);
        mAnimPi[6] = (AnimationDrawable)piram[6].getBackground();
        mAnimPi[6].start();
        piram[7].setBackgroundResource(R.drawable.kadr_piram_red_speed);
        mAnimPi[7] = (AnimationDrawable)piram[7].getBackground();
        mAnimPi[7].start();
        piram[8].setBackgroundResource(R.drawable.kadr_piram_red_speed);
        mAnimPi[8] = (AnimationDrawable)piram[8].getBackground();
        mAnimPi[8].start();
        piram[9].setBackgroundResource(R.drawable.kadr_piram_red_speed);
        mAnimPi[9] = (AnimationDrawable)piram[9].getBackground();
        mAnimPi[9].start();

        final Handler hn = new Handler();
        hn.postDelayed(new Runnable() {
            @Override
            public void run() {
                for(int i=0;i<10;i++) {
                    mAnimPi[i].stop();
                    piram[i].setBackgroundResource(pir_i[p_bim[i][2]]);
                }
            }
        }, 1200);
    }

    /**
     * Runs the same spin but ends on the hidden face; this is the only intro step that clears
     * pausa.
     */
    private void AnimatPi_3(){
        piram[0].setBackgroundResource(R.drawable.kadr_piram_red_speed);
        mAnimPi[0] = (AnimationDrawable)piram[0].getBackground();
        mAnimPi[0].start();
        piram[1].setBackgroundResource(R.drawable.kadr_piram_red_speed);
        mAnimPi[1] = (AnimationDrawable)piram[1].getBackground();
        mAnimPi[1].start();
        piram[2].setBackgroundResource(R.drawable.kadr_piram_red_speed);
        mAnimPi[2] = (AnimationDrawable)piram[2].getBackground();
        mAnimPi[2].start();
        piram[3].setBackgroundResource(R.drawable.kadr_piram_red_speed);
        mAnimPi[3] = (AnimationDrawable)piram[3].getBackground();
        mAnimPi[3].start();
        piram[4].setBackgroundResource(R.drawable.kadr_piram_red_speed);
        mAnimPi[4] = (AnimationDrawable)piram[4].getBackground();
        mAnimPi[4].start();
        piram[5].setBackgroundResource(R.drawable.kadr_piram_red_speed);
        mAnimPi[5] = (AnimationDrawable)piram[5].getBackground();
        mAnimPi[5].start();
        piram[6].setBackgroundResource(R.drawable.kadr_piram_red_speed);
        mAnimPi[6] = (AnimationDrawable)piram[6].getBackground();
        mAnimPi[6].start();
        piram[7].setBackgroundResource(R.drawable.kadr_piram_red_speed);
        mAnimPi[7] = (AnimationDrawable)piram[7].getBackground();
        mAnimPi[7].start();
        piram[8].setBackgroundResource(R.drawable.kadr_piram_red_speed);
        mAnimPi[8] = (AnimationDrawable)piram[8].getBackground();
        mAnimPi[8].start();
        piram[9].setBackgroundResource(R.drawable.kadr_piram_red_speed);
        mAnimPi[9] = (AnimationDrawable)piram[9].getBackground();
        mAnimPi[9].start();

        final Handler hn = new Handler();
        hn.postDelayed(new Runnable() {
            @Override
            public void run() {
                for(int i=0;i<10;i++) {
                    mAnimPi[i].stop();
                    piram[i].setBackgroundResource(R.drawable.ip_0);
                }
                pausa=false; // picking starts once the intro has turned every face blank
                // The description text fades in at the moment tiles become pickable.
                desc_txt.animate().alphaBy(0.0f).alpha(1.0f).setDuration(1000);
            }
        }, 1200);
    }

    /**
     * Hit test that returns true when the event point lies inside the view's rectangle, edges
     * included. It treats the event coordinates and the view's position in its parent as one
     * coordinate space.
     */
    public boolean onTouch(View view, MotionEvent event) {
        float tX = event.getX();
        float tY = event.getY();
        if (tX >= view.getX() && tX <= view.getX() + view.getWidth() &&
                tY >= view.getY() && tY <= view.getY() + view.getHeight())
            return true;
        else
            return false;
    }

    /**
     * Handles touches that reach the activity and returns true for every event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d(TAG,"pausa=" + pausa);
        // pausa holds through the intro, is set on release and cleared only when the 2100 ms flip
        // finishes, so touches during the intro or a flip are dropped.
        if(!pausa) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Selects the first unpicked tile under the finger; a press on empty space or
                    // on a picked tile selects nothing and leaves every drag flag unset.
                    for (int i = 0; i < 10; i++) { // toshka draga
                        if (!stop[i]) {
                            if (onTouch(piram[i], event)) {
                                // Only the x of the press is kept, because the release compares x
                                // alone and vertical movement plays no part.
                                start_x = event.getX();
                                drag[i] = true;
                                stop[i] = true;
                                // stop is set on the press, so a tile that is pressed and released
                                // counts as picked even with no horizontal motion.
                                jc = i;
                                return true;
                            }
                        }
                    }
                    return true;
                case (MotionEvent.ACTION_MOVE):
                    return true;
                case (MotionEvent.ACTION_UP):
                    // drag[jc] is false when the press hit no tile, since jc still names the last
                    // pick and its flag was cleared; such a release does nothing.
                    if(drag[jc]) {
                            pausa=true;
                            stop_x=event.getX();
                            pm++;
                        // A release strictly right of the press shows face [1], and an equal or
                        // leftward release shows face [2]. For example, a press at 400 with
                        // release at 520 gives face [1], and release at 400 gives face [2].
                        if (start_x < stop_x) {
                            piram[jc].setBackgroundResource(R.drawable.kadr_piram_red);
                            final AnimationDrawable mAnimT = (AnimationDrawable)piram[jc].getBackground();
                            mAnimT.start();
                            Handler h1 = new Handler();
                            // The runnable reads jc and pm 2100 ms later, when it runs; pausa
                            // blocks new presses until then, so both still hold this pick's
                            // values.
                            h1.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mAnimT.stop();
                                    pausa=false;
                                    piram[jc].setBackgroundResource(pir_i[p_bim[jc][1]]);
                                    result[pm-1]=p_bim[jc][1];
                                }
                            }, 2100);
                        }
                        else
                        {
                            piram[jc].setBackgroundResource(R.drawable.kadr_piram_red2);
                            final AnimationDrawable mAnimT = (AnimationDrawable)piram[jc].getBackground();
                            mAnimT.start();
                            Handler h1 = new Handler();
                            h1.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mAnimT.stop();
                                    pausa=false;
                                    piram[jc].setBackgroundResource(pir_i[p_bim[jc][2]]);
                                    result[pm-1]=p_bim[jc][2];
                                    Log.d(TAG,"result_pir[" + (pm-1) + "]=" + result[pm-1]);
                                }
                            }, 2100);
                        }
                        // The third release locks every tile and starts the reading view at once,
                        // without waiting for the third flip. That flip's runnable still clears
                        // pausa, but no tile can be pressed after it.
                        if(pm==3) {
                            for(int i=0;i<10;i++)
                                stop[i]=true;
                            tolk.setVisibility(View.VISIBLE);
                            desc_txt.setVisibility(View.INVISIBLE);
                            tolk.setBackgroundResource(R.drawable.glaza1);
                            // Fades in the still image, then switches to the kadr3 frames and
                            // starts them once the view is fully visible.
                            tolk.animate().alphaBy(0.0f).alpha(1.0f).setDuration(1000).setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            tolk.setBackgroundResource(R.drawable.kadr3);
                                            ((AnimationDrawable) tolk.getBackground()).start();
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

                        // Cleared so that a later release, without a new press on a tile, does
                        // nothing.
                        drag[jc] = false;
                        return true;
                    }
                    return true;
            }
        }
        return true;
    }

    /**
     * Button2 opens Descr with act=4. Tapping the reading view plays kadr_mag for 2000 ms, then
     * opens Tolk_piramida with the three face indices; result slots not yet filled hold 0.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Button2:
                Intent in0 = new Intent(Piramida.this, Descr.class);
                in0.putExtra( "act", 4);
                startActivity(in0);
                break;
            case R.id.tolk:
                tolk.setEnabled(false); // one tap opens one reading
                tolk.setBackgroundResource(R.drawable.kadr_mag);
                final AnimationDrawable mAnimMag = (AnimationDrawable)tolk.getBackground();
                mAnimMag.start();
                Handler h1 = new Handler();
                h1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAnimMag.stop();
                        // Re-enabled before starting the next screen, so the view responds again
                        // when the user returns.
                        tolk.setEnabled(true);
                        Intent in0 = new Intent(Piramida.this, Tolk_piramida.class);
                        in0.putExtra( "t0", result[0]);
                        in0.putExtra( "t1", result[1]);
                        in0.putExtra( "t2", result[2]);
                        startActivity(in0);
                    }
                }, 2000);
                break;
        }
    }

    /**
     * Toggles sound: 1 becomes 2, which stops MyService and shows the off icon. Any other value,
     * including the initial 0, becomes 1, which starts the service. The new value is saved with
     * apply, which writes in the background.
     */
    public void onZvuk(View v) {
        if (zvuk==1){
            zvuk=2;
            stopService(new Intent(this, MyService.class));
            muz.setBackgroundResource(R.drawable.zvuk_off_50);
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putInt(APP_PREFERENCES_ZVUK, 2);
            editor.apply();
        }
        else{
            zvuk=1;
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
        mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        // Reads the stored value only when the key exists; otherwise zvuk keeps its current value,
        // and 0 is raised to 1, so sound is on by default.
        if (mSettings.contains(APP_PREFERENCES_ZVUK)) {
            zvuk    = mSettings.getInt(APP_PREFERENCES_ZVUK, 0);
        }
        if (zvuk == 0) {
            zvuk=1;
        }
        if(zvuk == 1) {
            muz.setBackgroundResource(R.drawable.zvuk_on_50);
            // Starts the service on each resume while sound is on, which undoes the stops in
            // onUserLeaveHint and onBackPressed.
            startService(new Intent(this, MyService.class));
        }
        if(zvuk == 2) {
            muz.setBackgroundResource(R.drawable.zvuk_off_50);
        }
    }

    @Override
    protected void onUserLeaveHint(){
        // Runs when the user leaves the screen by their own action, such as Home; onResume starts
        // the music again if the setting is on.
        stopService(new Intent(this, MyService.class));
    }

    /**
     * Fisher–Yates shuffle in place: from the last index down, each entry swaps with a random
     * index in 0..i, so every order is equally likely. For 21 entries, i=20 draws from 0..20 and
     * the last step, i=1, draws from 0..1.
     */
    static void shuffleArray(int[] ar){
        Random rnd = new Random();
        for (int i = ar.length - 1; i > 0; i--)
        {
            int index = rnd.nextInt(i + 1);
            int a = ar[index];
            ar[index] = ar[i];
            ar[i] = a;
        }
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        // Stops the music as the user backs out of the screen.
        stopService(new Intent(this, MyService.class));
        finish();
    }
}
