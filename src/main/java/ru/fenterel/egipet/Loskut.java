/*
 * Runs a two-pick colour game on eight patch images. It deals the patches into a four-by-two grid,
 * plays a frame animation on each, scatters them to random spots, gathers them in the centre and
 * deals them back. The player then turns two patches and sees the text chosen by that pair of
 * colours. Timing comes from Handler callbacks posted by Rasklad and Rasklad_final, and the game
 * flag makes touches be ignored until the last deal step sets it. bim is the shared permutation
 * that maps each patch slot to the colour index used by img, img_kadr, img_kadr_2 and the pair
 * lookup in tolk. onResume, onZvuk and onBackPressed keep the sound setting in shared preferences
 * and start or stop MyService_ind2 to match.
 */
package ru.fenterel.egipet;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Loskut extends AppCompatActivity {

    private RelativeLayout mLayout;
    private TextView tolk_str, tolk_str2;
    /**
     * Filled in onCreate from the default display; its right and bottom edges give the starting
     * width and height in pixels.
     */
    private Rect mDisplaySize = new Rect();
    /**
     * Patch width and height in pixels. Both equal one seventh of the screen width, so each patch
     * is square; set in Rasklad and used for every grid and random position.
     */
    private float SPOT_DIAMETER, SPOT_DIAMETER_H;
    private String APP_PREFERENCES = "mysettings"; //имя файла настроек
    /**
     * Preference key for the sound state: 1 means on and 2 means off, while 0 or an absent key is
     * read as on.
     */
    private String APP_PREFERENCES_ZVUK = "zvuk";
    private SharedPreferences mSettings;
    /**
     * vis and shir are the screen height and width in pixels; zvuk holds the sound state described
     * above.
     */
    private int vis, shir, zvuk;
    private Button muz;
    /**
     * Permutation of the colour indices 0 to 7: bim[j] is the colour of patch j. It is shuffled in
     * Rasklad and again when the deal ends.
     */
    private int[] bim = {0, 1, 2, 3, 4, 5, 6, 7};
    /**
     * View ids of the eight patches, indexed by slot like loskuts, mAnimL and drag.
     */
    private int[] losk = {R.id.loskut1, R.id.loskut2, R.id.loskut3, R.id.loskut4, R.id.loskut5, R.id.loskut6, R.id.loskut7, R.id.loskut8};
    /**
     * X positions of the four grid columns and Y positions of the two rows, computed in Rasklad.
     */
    private float[] mestoX_l = new float[4];
    private float[] mestoY_l = new float[2];
    /**
     * Still images, first animations and reveal animations per colour. The three arrays share the
     * colour index, so entry k must be the same colour in each.
     */
    private int[] img = {R.drawable.blue1, R.drawable.golub1, R.drawable.green1, R.drawable.salat1,
            R.drawable.orang1, R.drawable.red1, R.drawable.rose1, R.drawable.yell1};
    private int[] img_kadr = {R.drawable.kadr_loskut_blue, R.drawable.kadr_loskut_golub,R.drawable.kadr_loskut_green,
            R.drawable.kadr_loskut_salat, R.drawable.kadr_loskut_orang, R.drawable.kadr_loskut_red, R.drawable.kadr_loskut_rose, R.drawable.kadr_loskut_yell};
    private int[] img_kadr_2 = {R.drawable.kadr_loskut_blue_2, R.drawable.kadr_loskut_golub_2,R.drawable.kadr_loskut_green_2,
            R.drawable.kadr_loskut_salat_2, R.drawable.kadr_loskut_orang_2, R.drawable.kadr_loskut_red_2, R.drawable.kadr_loskut_rose_2, R.drawable.kadr_loskut_yell_2};
    private TableLayout  Table;
    /**
     * Marks the patches already turned. They stay marked for the life of the activity and decide
     * which patches tolk hides.
     */
    private boolean[] drag = new boolean[8];
    /**
     * Slot of the patch pressed in the current gesture, or -1 when there is none.
     */
    private int jc = -1;
    /**
     * Colour indices of the turned patches in the order they were turned; tolk is scheduled once
     * the list holds two.
     */
    List<Integer> List_color = new ArrayList<>();
    private ImageView[] loskuts;
    /**
     * Readings for each unordered pair of colours, indexed as in tolk, so the array needs at least
     * 28 entries.
     */
    private String []  Tolk1;
    private AnimationDrawable mAnimLosk;
    private AnimationDrawable[] mAnimL;
    /**
     * True only from the end of the deal until the second patch is turned; onTouchEvent ignores
     * touches at all other times.
     */
    private boolean game = false;
    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loskut);
        mLayout = (RelativeLayout) findViewById(R.id.blayout);
        getWindowManager().getDefaultDisplay().getRectSize(mDisplaySize);
        muz = findViewById(R.id.checkBox);
        mAnimLosk = new AnimationDrawable();
        mSettings = getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);
        // The starting size comes from the display rectangle; Rasklad later replaces vis with the
        // display metrics height.
        shir = mDisplaySize.right;
        vis = mDisplaySize.bottom;
        loskuts = new ImageView[8];
        mAnimL = new AnimationDrawable[8];
        Tolk1=getResources().getStringArray(R.array.loskut);
        // Rasklad must run after the arrays above exist, because it fills loskuts and its later
        // callbacks fill mAnimL.
        Rasklad();
    }
    /**
     * Shuffles the colours, sizes and skins the patches and computes the grid. It then stacks all
     * eight near the centre and starts the timed deal one second later.
     */
    private void Rasklad() {

        shuffleArray(bim);
        //Получаем разрешение экрана
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        getWindowManager().getDefaultDisplay()
                .getMetrics(new DisplayMetrics());
        vis = metrics.heightPixels;
        //вычисление диаметра точки в зависимости от разрешения экрана
        SPOT_DIAMETER = (float) (shir/7);
        SPOT_DIAMETER_H = SPOT_DIAMETER/1;
        Table=findViewById(R.id.table);
        tolk_str = findViewById(R.id.tolk_txt);
        tolk_str2 = findViewById(R.id.tolk_txt2);
        Typeface typeface = Typeface.createFromAsset(getAssets(), getString(R.string.font2));
        tolk_str.setTypeface(typeface);
        tolk_str.setVisibility(View.INVISIBLE);
        typeface = Typeface.createFromAsset(getAssets(), getString(R.string.font3));
        tolk_str2.setTypeface(typeface);
        Table.setX(SPOT_DIAMETER);
        // The text width leaves one diameter of margin on each side, matching the table's x
        // offset.
        tolk_str2.setWidth((int) (shir-2*SPOT_DIAMETER));
        tolk_str2.setVisibility(View.INVISIBLE);
        //цикл отрисовки гранул
        for (int j = 0; j < 8; j++) {
            loskuts[j] = findViewById(losk[j]);
            loskuts[j].setLayoutParams(new RelativeLayout.
                    LayoutParams((int) SPOT_DIAMETER,(int) SPOT_DIAMETER_H));
            // The still image follows the shuffled colour rather than the slot, so slot j shows
            // img[bim[j]].
            loskuts[j].setBackgroundResource(img[bim[j]]);
        }
        // Columns start two thirds of a diameter in and sit one and a half diameters apart. With a
        // diameter of 154 they fall at 102.67, 333.67, 564.67 and 795.67, so the last patch ends
        // near pixel 950 of 1080.
        mestoX_l[0]=SPOT_DIAMETER/3*2;
        mestoX_l[1]=SPOT_DIAMETER/3*2+SPOT_DIAMETER+SPOT_DIAMETER/2;
        mestoX_l[2]=SPOT_DIAMETER/3*2+SPOT_DIAMETER+SPOT_DIAMETER/2+SPOT_DIAMETER+SPOT_DIAMETER/2;
        mestoX_l[3]=SPOT_DIAMETER/3*2+SPOT_DIAMETER+SPOT_DIAMETER/2+SPOT_DIAMETER+
                SPOT_DIAMETER/2+SPOT_DIAMETER+SPOT_DIAMETER/2;
        // The two rows sit around the vertical centre with a quarter-diameter gap on each side of
        // it; vis/2 is integer division.
        mestoY_l[0]=vis/2-SPOT_DIAMETER_H-SPOT_DIAMETER_H/4;
        mestoY_l[1]=vis/2+SPOT_DIAMETER_H/4;
        // Each patch in the stack is offset 5 pixels further right and down than the one before.
        loskuts[0].setX(shir/2-SPOT_DIAMETER/2+5);
        loskuts[0].setY(vis/2-SPOT_DIAMETER_H/2+5);
        loskuts[1].setX(shir/2-SPOT_DIAMETER/2+10);
        loskuts[1].setY(vis/2-SPOT_DIAMETER_H/2+10);
        loskuts[2].setX(shir/2-SPOT_DIAMETER/2+15);
        loskuts[2].setY(vis/2-SPOT_DIAMETER_H/2+15);
        loskuts[3].setX(shir/2-SPOT_DIAMETER/2+20);
        loskuts[3].setY(vis/2-SPOT_DIAMETER_H/2+20);
        loskuts[4].setX(shir/2-SPOT_DIAMETER/2+25);
        loskuts[4].setY(vis/2-SPOT_DIAMETER_H/2+25);
        loskuts[5].setX(shir/2-SPOT_DIAMETER/2+30);
        loskuts[5].setY(vis/2-SPOT_DIAMETER_H/2+30);
        loskuts[6].setX(shir/2-SPOT_DIAMETER/2+35);
        loskuts[6].setY(vis/2-SPOT_DIAMETER_H/2+35);
        loskuts[7].setX(shir/2-SPOT_DIAMETER/2+40);
        loskuts[7].setY(vis/2-SPOT_DIAMETER_H/2+40);
        // The Handler is created on the main thread, so the callback runs on the UI thread after
        // one second.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run()
            {Rasklad_final(1);}

        }, 1000);
    }
    /**
     * Runs the whole deal as a timeline of delayed callbacks measured from this call. Patches deal
     * into the grid at 0 to 350 ms, animate at 500, scatter at 2700, gather at 3500 and deal again
     * at 4500 to 4850, and then touches are enabled.
     */
    private void Rasklad_final(int Func) {

        final Handler mHandler = new Handler();
            // The top row takes slots 0 to 3 and the bottom row slots 4 to 7. One slot starts
            // every 50 ms and each move lasts 100 ms, so the moves overlap.
            loskuts[0].animate().x(mestoX_l[0]).y(mestoY_l[0]).setDuration(100);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run()
                {loskuts[1].animate().x(mestoX_l[1]).y(mestoY_l[0]).setDuration(100); }
            }, 50);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run()
                {loskuts[2].animate().x(mestoX_l[2]).y(mestoY_l[0]).setDuration(100); }
            }, 100);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run()
                {loskuts[3].animate().x(mestoX_l[3]).y(mestoY_l[0]).setDuration(100); }
            }, 150);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run()
                {loskuts[4].animate().x(mestoX_l[0]).y(mestoY_l[1]).setDuration(100); }
            }, 200);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run()
                {loskuts[5].animate().x(mestoX_l[1]).y(mestoY_l[1]).setDuration(100); }
            }, 250);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run()
                {loskuts[6].animate().x(mestoX_l[2]).y(mestoY_l[1]).setDuration(100); }
            }, 300);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run()
                {loskuts[7].animate().x(mestoX_l[3]).y(mestoY_l[1]).setDuration(100); }
            }, 350);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run()
            {for(int i=0; i<8;i++){
                // getBackground is cast to AnimationDrawable, so each img_kadr resource must be an
                // animation list.
                loskuts[i].setBackgroundResource(img_kadr[bim[i]]);
                mAnimL[i] = (AnimationDrawable) loskuts[i].getBackground();
                mAnimL[i].start();}}

        }, 500);

        new Handler().postDelayed(new Runnable() {
                                      @Override
                                      public void run()
                                      {Random ran = new Random();
                                          for(int i=0; i<8;i++){
                                          mAnimL[i].stop();
                                          // The nextInt bound must be positive, so the screen must
                                          // be larger than one patch in each direction. The result
                                          // keeps the unrotated patch inside the screen.
                                          float randomNumberX = ran.nextInt((int) (shir-SPOT_DIAMETER));
                                          float randomNumberY = ran.nextInt((int) (vis-SPOT_DIAMETER_H));
                                          // rotation sets an absolute angle, so this step turns
                                          // each patch to 180 degrees and the gather step turns it
                                          // on to 360.
                                          loskuts[i].animate().x(randomNumberX).y(randomNumberY).rotation(180).setDuration(700);
                                      }}

                                  }, 2700);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run()
            {for(int i=0; i<8;i++){
                // Each patch lands one pixel further right and down than the one before, piling
                // them with their top-left corner at the screen centre.
                loskuts[i].animate().x(shir/2+i).y(vis/2+i).rotation(360).setDuration(700);
            }}

        }, 3500);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run()
            {loskuts[0].animate().x(mestoX_l[0]).y(mestoY_l[0]).setDuration(100); }
        }, 4500);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run()
            {loskuts[1].animate().x(mestoX_l[1]).y(mestoY_l[0]).setDuration(100); }
        }, 4550);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run()
            {loskuts[2].animate().x(mestoX_l[2]).y(mestoY_l[0]).setDuration(100); }
        }, 4600);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run()
            {loskuts[3].animate().x(mestoX_l[3]).y(mestoY_l[0]).setDuration(100); }
        }, 4650);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run()
            {loskuts[4].animate().x(mestoX_l[0]).y(mestoY_l[1]).setDuration(100); }
        }, 4700);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run()
            {loskuts[5].animate().x(mestoX_l[1]).y(mestoY_l[1]).setDuration(100); }
        }, 4750);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run()
            {loskuts[6].animate().x(mestoX_l[2]).y(mestoY_l[1]).setDuration(100); }
        }, 4800);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run()
            {loskuts[7].animate().x(mestoX_l[3]).y(mestoY_l[1]).setDuration(100);
            // After this reshuffle the colour revealed on release comes from the new order. The
            // patches still show the frame left by the animation stopped at 2700 ms, which used
            // the old order.
            shuffleArray(bim);
            // Setting game last keeps touches ignored until every patch is back in the grid.
            game = true;
            tolk_str.setVisibility(View.VISIBLE);
            }
        }, 4850);
    }
    //перемешивание таблицы
    static void shuffleArray(int[] array)
    {
        // Fisher-Yates shuffle in place: each step swaps position i with a random position from 0
        // to i, so every order is equally likely. Arrays of length 0 or 1 are left unchanged.
        int index;
        Random random = new Random();
        for (int i = array.length - 1; i > 0; i--)
        {
                index = random.nextInt(i + 1);
                int a = array[index];
                array[index] = array[i];
                array[i] = a;
        }
    }
    public void onClick(View view) {
        // Only the help button is handled; it opens Descr with act set to 6.
        switch (view.getId()) {
            case R.id.help:
                Intent intent = new Intent(this, Descr.class);
                intent.putExtra("act", 6);
                startActivity(intent);
                break;
        }
    }
    //распознавание нажатия на гранулу
    public boolean onTouch(View view, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Hit test against the view's bounds, with the lower edge stretched by half the height.
        // For a patch at y 500 with height 154, a touch counts from 500 to 731.
        if (x >= view.getX()
                && x <= view.getX() + view.getWidth()
                && y >= view.getY()
                && y - view.getHeight() / 2 <= view.getY() + view.getHeight()) {
            return true;
        }
        return false;
    }
    @SuppressLint("SetTextI18n")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        if (game) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // When patches overlap, the lowest index wins. A patch already turned is not
                    // taken again, so its colour cannot be counted twice.
                    for (int i = 0; i < loskuts.length; i++) {
                        if (!drag[i] && onTouch(loskuts[i], event)) {
                            drag[i] = true;
                            jc = i;
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // jc is cleared after each release, so a release that did not start on a patch
                    // adds nothing.
                    if (jc >= 0) {
                        // The colour is recorded rather than the slot, so tolk works on colour
                        // indices.
                        List_color.add(bim[jc]);
                        // This cast, like the one for img_kadr, needs each img_kadr_2 resource to
                        // be an animation list.
                        loskuts[jc].setBackgroundResource(img_kadr_2[bim[jc]]);
                        mAnimLosk = (AnimationDrawable) loskuts[jc].getBackground();
                        mAnimLosk.start();
                        // Clearing game at once blocks further picks during the 1.5-second pause
                        // before the reading.
                        if (List_color.size() == 2) {
                            game = false;
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                Loskut.this.tolk(List_color.get(0), List_color.get(1));
                            }
                            }, 1500);
                           }
                        jc = -1;

                        }

                    break;
            }
        }
        return true;
    }
    private void tolk(int i, int j) {
        // The list is emptied, but game stays false, so no new picks follow in this activity.
        List_color.clear();
        // Unturned patches shrink to nothing, while the two turned patches slide to the left edge
        // and keep their y.
        for (int k = 0; k < 8;k++ ){
            if (!drag[k]){
                loskuts[k].animate().scaleX(0).scaleY(0).setDuration(400);
            }
            else {
                loskuts[k].animate().x(0).setDuration(400);
            }
        }
        tolk_str.setText(R.string.tolk);
        Table.setVisibility(View.VISIBLE);
        tolk_str2.setVisibility(View.VISIBLE);
        // Each pair of colours a<b maps to entry a*(15-a)/2 + b-a-1, ordered by the lower colour
        // and then the higher. For example, colours 5 and 2 give 2*13/2 + 5-2-1 = 15. i and j
        // always differ because bim is a permutation and a turned patch cannot be turned again, so
        // exactly one branch sets the text.
        if ((i == 0 && j == 1) || (i == 1 && j == 0)) { tolk_str2.setText(Tolk1[0]);}
        if ((i == 0 && j == 2) || (i == 2 && j == 0)) { tolk_str2.setText(Tolk1[1]);}
        if ((i == 0 && j == 3) || (i == 3 && j == 0)) { tolk_str2.setText(Tolk1[2]);}
        if ((i == 0 && j == 4) || (i == 4 && j == 0)) { tolk_str2.setText(Tolk1[3]);}
        if ((i == 0 && j == 5) || (i == 5 && j == 0)) { tolk_str2.setText(Tolk1[4]);}
        if ((i == 0 && j == 6) || (i == 6 && j == 0)) { tolk_str2.setText(Tolk1[5]);}
        if ((i == 0 && j == 7) || (i == 7 && j == 0)) { tolk_str2.setText(Tolk1[6]);}

        if ((i == 1 && j == 2) || (i == 2 && j == 1)) { tolk_str2.setText(Tolk1[7]);}
        if ((i == 1 && j == 3) || (i == 3 && j == 1)) { tolk_str2.setText(Tolk1[8]);}
        if ((i == 1 && j == 4) || (i == 4 && j == 1)) { tolk_str2.setText(Tolk1[9]);}
        if ((i == 1 && j == 5) || (i == 5 && j == 1)) { tolk_str2.setText(Tolk1[10]);}
        if ((i == 1 && j == 6) || (i == 6 && j == 1)) { tolk_str2.setText(Tolk1[11]);}
        if ((i == 1 && j == 7) || (i == 7 && j == 1)) { tolk_str2.setText(Tolk1[12]);}

        if ((i == 2 && j == 3) || (i == 3 && j == 2)) { tolk_str2.setText(Tolk1[13]);}
        if ((i == 2 && j == 4) || (i == 4 && j == 2)) { tolk_str2.setText(Tolk1[14]);}
        if ((i == 2 && j == 5) || (i == 5 && j == 2)) { tolk_str2.setText(Tolk1[15]);}
        if ((i == 2 && j == 6) || (i == 6 && j == 2)) { tolk_str2.setText(Tolk1[16]);}
        if ((i == 2 && j == 7) || (i == 7 && j == 2)) { tolk_str2.setText(Tolk1[17]);}

        if ((i == 3 && j == 4) || (i == 4 && j == 3)) { tolk_str2.setText(Tolk1[18]);}
        if ((i == 3 && j == 5) || (i == 5 && j == 3)) { tolk_str2.setText(Tolk1[19]);}
        if ((i == 3 && j == 6) || (i == 6 && j == 3)) { tolk_str2.setText(Tolk1[20]);}
        if ((i == 3 && j == 7) || (i == 7 && j == 3)) { tolk_str2.setText(Tolk1[21]);}

        if ((i == 4 && j == 5) || (i == 5 && j == 4)) { tolk_str2.setText(Tolk1[22]);}
        if ((i == 4 && j == 6) || (i == 6 && j == 4)) { tolk_str2.setText(Tolk1[23]);}
        if ((i == 4 && j == 7) || (i == 7 && j == 4)) { tolk_str2.setText(Tolk1[24]);}

        if ((i == 5 && j == 6) || (i == 6 && j == 5)) { tolk_str2.setText(Tolk1[25]);}
        if ((i == 5 && j == 7) || (i == 7 && j == 5)) { tolk_str2.setText(Tolk1[26]);}

        if ((i == 6 && j == 7) || (i == 7 && j == 6)) { tolk_str2.setText(Tolk1[27]);}
    }
    /**
     * Plays the same exit animation as the loop in tolk without changing any text.
     */
    private void Tolk_uvertura() {
        for (int k = 0; k < 8;k++ ){
            if (!drag[k]){
                loskuts[k].animate().scaleX(0).scaleY(0).setDuration(400);
            }
            else {
                loskuts[k].animate().x(0).setDuration(400);
            }
        }
    }
    //настройка звука
    @Override
    public void onResume(){
        super.onResume();
        mSettings = getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);
        // Runs on every return to the foreground. If the key is absent, zvuk keeps its previous
        // value, which starts at 0.
        if (mSettings.contains(APP_PREFERENCES_ZVUK)) {
            zvuk = mSettings.getInt(APP_PREFERENCES_ZVUK, 0);
        }
        // A value of 0 means no choice has been saved yet, and it is treated as on.
        if (zvuk ==0) {zvuk = 1;}
        if (zvuk ==1){muz.setBackgroundResource(R.drawable.zvuk_on_50);
            // startService on a service that is already running is allowed; it only delivers
            // another start request.
            startService(new Intent(this, MyService_ind2.class));
        }
        if (zvuk ==2){muz.setBackgroundResource(R.drawable.zvuk_off_50); }
    }
    public void onZvuk(View view) {
        // Toggles between 1 and 2 and saves the new value at once; any value other than 1 switches
        // to on. apply writes to disk in the background.
        if (zvuk ==1){
            zvuk =2;
            stopService(new Intent(this, MyService_ind2.class));
            muz.setBackgroundResource(R.drawable.zvuk_off_50);
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putInt(APP_PREFERENCES_ZVUK, zvuk );
            editor.apply();}
        else {
            zvuk =1;
            muz.setBackgroundResource(R.drawable.zvuk_on_50);
            startService(new Intent(this, MyService_ind2.class));
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putInt(APP_PREFERENCES_ZVUK, zvuk );
            editor.apply();
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        stopService(new Intent(this, MyService_ind2.class));
        finish();
    }
}
