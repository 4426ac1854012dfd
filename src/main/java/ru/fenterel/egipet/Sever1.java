/*
 * Shows two dice on a carpet, throws them when Start is tapped, and shows a reading from a string
 * array when both land on the same face. onCreate takes the screen size and calls Rasklad. Rasklad
 * sizes and places the carpet, parks the reading table below the screen and sets two distinct
 * starting faces. Each throw in Rasklad_final picks new faces and lifts each die for a time looked
 * up from its current and new face while a frame animation runs, then drops it back. kub0_final
 * and kub1_final carry each die's face from one throw to the next, and a match calls sovpali,
 * which brings the table on screen. onResume and onZvuk keep a saved on/off flag, the sound button
 * icon and the MyService_sever1 service in step.
 */
package ru.fenterel.egipet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Sever1 extends AppCompatActivity {
    private RelativeLayout mLayout;                     //ссылка на лаяут
    private Rect mDisplaySize = new Rect();             //размер экрана
    private Button muz, but_start;                      //кнопка вкл/выкл музыки и кнопка старт
    /**
     * Sound state: 0 until a value is read, 1 means on and 2 means off; onResume turns 0 into 1
     * and onZvuk flips between 1 and 2.
     */
    private int zvuk;
    private SharedPreferences mSettings;                //настройки вкл/откл музыки
    private String APP_PREFERENCES = "mysettings";//название файла настроек
    private String APP_PREFERENCES_ZVUK = "zvuk";
    private int shir, vis;                              //ширина и высота экрана
    private ImageView[] kubiki; // кубики
    private ImageView kover;
    private int[] bim={0,1,2,3,4,5};              // номера граней кубика
    private int[] kubik = {R.id.kubik1, R.id.kubik2};   //набор из 2 ID для кубиков
    /**
     * Rasklad sets both to the same value, one seventh of the screen width, so each die is square.
     */
    private float SPOT_DIAMETER, SPOT_DIAMETER_H;       //ширина и высота кубиков
    /**
     * X positions of the left and right die, set in Rasklad; only the first two of the four slots
     * are filled.
     */
    private float[] mestoX_l=new float [4];
    private float[] mestoY_l= new float [2];
    private int i_0_0, i_1_0; //рандом изначальн значение первого брошенный кубик
    /**
     * Lift durations in milliseconds for each die, picked in Rasklad_final; time_stop holds the
     * larger of the two and delays the return of Start.
     */
    private int time_stop, time_stop0, time_stop1; //для расчета времени до упадка кубика
    /**
     * Rasklad sets the starting faces, and the end of each lift in Rasklad_final stores the new
     * face. The next throw's timing table and frame row index by it, and so does the reading
     * lookup in sovpali.
     */
    private int kub0_final, kub1_final; // то число что выпало на кубике (0-5)
    private AnimationDrawable[] mAnimL; //анимация прыгающего кубика (смена кадров)
    /**
     * Still image for each face, indexed 0 to 5 by face number.
     */
    private int[] img = {R.drawable.kub1, R.drawable.kub3, R.drawable.kub5, //картинкина 1 кубике
            R.drawable.kub9, R.drawable.kub13, R.drawable.kub15};
    private int[] img_kadr1 = {R.drawable.kadr_kub1_1, R.drawable.kadr_kub1_3, R.drawable.kadr_kub1_5,
            R.drawable.kadr_kub1_9, R.drawable.kadr_kub1_13, R.drawable.kadr_kub1_15};
    private int[] img_kadr3 = {R.drawable.kadr_kub3_1, R.drawable.kadr_kub3_3, R.drawable.kadr_kub3_5,
            R.drawable.kadr_kub3_9, R.drawable.kadr_kub3_13, R.drawable.kadr_kub3_15};
    private int[] img_kadr5 = {R.drawable.kadr_kub5_1, R.drawable.kadr_kub5_3, R.drawable.kadr_kub5_5,
            R.drawable.kadr_kub5_9, R.drawable.kadr_kub5_13, R.drawable.kadr_kub5_15};
    private int[] img_kadr9 = {R.drawable.kadr_kub9_1, R.drawable.kadr_kub9_3, R.drawable.kadr_kub9_5,
            R.drawable.kadr_kub9_9, R.drawable.kadr_kub9_13, R.drawable.kadr_kub9_15};
    private int[] img_kadr13 = {R.drawable.kadr_kub13_1, R.drawable.kadr_kub13_3, R.drawable.kadr_kub13_5,
            R.drawable.kadr_kub13_9, R.drawable.kadr_kub13_13, R.drawable.kadr_kub13_15};
    private int[] img_kadr15 = {R.drawable.kadr_kub15_1, R.drawable.kadr_kub15_3, R.drawable.kadr_kub15_5,
            R.drawable.kadr_kub15_9, R.drawable.kadr_kub15_13, R.drawable.kadr_kub15_15};
    /**
     * Jump animations indexed as [current face][new face], so vse_kadry[2][5] is kadr_kub5_15.
     * Rasklad_final casts the background built from each entry to AnimationDrawable, so every one
     * of these resources must load as an animation drawable.
     */
    private int[][] vse_kadry = {img_kadr1, img_kadr3, img_kadr5,
            img_kadr9, img_kadr13, img_kadr15};
    private boolean[] drag = new boolean[8];
    private int jc = -1;
    List<Integer> List_color = new ArrayList<>();
    private boolean game = false;
    private AnimationDrawable mAnimLosk = new AnimationDrawable();
    /**
     * Reading texts from R.array.kubiki; sovpali indexes them by face 0 to 5, so the array needs
     * at least six entries.
     */
    private String[] Tolk1;
    private TableLayout Table;
    private TextView tolk_str;
    private TextView tolk_str2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sever1);
        mLayout = (RelativeLayout) findViewById(R.id.blayout);
        getWindowManager().getDefaultDisplay().getRectSize(mDisplaySize);
        muz = (Button) findViewById(R.id.checkBox);
        but_start = (Button) findViewById(R.id.start);


        mSettings = getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);//получение конфига- вкл откл ЗВУКА
        shir = mDisplaySize.right; //SCREENWIDTH - ширина устройства
        vis = mDisplaySize.bottom; //SCREENHEIGHT - высота
        kubiki = new ImageView[2];
        mAnimL = new AnimationDrawable[2];
        Tolk1 = getResources().getStringArray(R.array.kubiki); //массив толкований
        // Must run after shir and the kubiki array are set, since Rasklad sizes everything from
        // shir and fills the array's two slots.
        Rasklad();
    }

    //начальная раскладка кубиков
    private void Rasklad() {

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // vis is replaced by the height from the resource display metrics, and every vertical
        // position below and in the later methods uses this value.
        vis=metrics.heightPixels;
        // The integer division happens before the float conversion: with a width of 1080, 1080/7
        // gives 154, so each die is 154.0 px.
        SPOT_DIAMETER = shir/7;
        // Also integer arithmetic: 1080/3*2 = 720, giving a carpet 720 by 360 px.
        float SIZE = shir/3*2; // ширина ковра
        SPOT_DIAMETER_H=SPOT_DIAMETER; // высота кубика
        kover=(ImageView) findViewById(R.id.kover);
        int shh=(int)SIZE; int vv= shh/2;
        kover.setLayoutParams(new RelativeLayout.LayoutParams(shh, vv));
        // Centres the carpet; with shir 1080 it sits at X 180. SIZE/4 is half the carpet height,
        // so the Y offset centres it vertically too.
        kover.setX((shir / 2) - (SIZE / 2f));
        kover.setY((vis / 2) - (SIZE / 4f));
        Table=(TableLayout) findViewById(R.id.table);
        tolk_str = (TextView) findViewById(R.id.tolk_txt);
        tolk_str2 = (TextView) findViewById(R.id.tolk_txt2);
        Typeface font = Typeface.createFromAsset(getAssets(), getString(R.string.font2));
        tolk_str.setTypeface(font);
        but_start.setTypeface(font);
        font = Typeface.createFromAsset(getAssets(), getString(R.string.font4));
        tolk_str2.setTypeface(font);
        Table.setX(SPOT_DIAMETER);
        // Twice the screen height puts the table below the visible area until sovpali slides it
        // up.
        Table.setY((float) vis*2);
        // The text width is the screen width less one die width, which matches the table's left
        // offset set above.
        tolk_str2.setWidth((int) (shir - SPOT_DIAMETER));


        Random rand=new Random();

        // Starting faces in 0..5. The loop below re-rolls the second die until it differs from the
        // first, so the board never opens on a pair.
        i_0_0 = rand.nextInt(6);
        i_1_0 = rand.nextInt(6);

//----------------------------------------------------------------------------------
        if (i_0_0==i_1_0) {
            while (i_0_0==i_1_0) {
                i_1_0 = rand.nextInt(6);
            }
        }
//kubiki - массив из 2 кубиков
        kubiki[0] = (ImageView) findViewById(kubik[0]); //1 кубик
        kubiki[0].setLayoutParams(new RelativeLayout.LayoutParams((int) SPOT_DIAMETER, (int) SPOT_DIAMETER));
        kubiki[0].setBackgroundResource(img[i_0_0]);
        // This starting face is the row that the first throw's timing and jump animation use.
        kub0_final = i_0_0;

        kubiki[1] = (ImageView) findViewById(kubik[1]); // 2 кубик
        kubiki[1].setLayoutParams(new RelativeLayout.LayoutParams((int) SPOT_DIAMETER, (int) SPOT_DIAMETER));
        kubiki[1].setBackgroundResource(img[i_1_0]);
        kub1_final = i_1_0;

// координаты кубиков по X и Y
        mestoX_l[0]= shir/2-SPOT_DIAMETER/2-SPOT_DIAMETER;
        mestoX_l[1]= shir/2+SPOT_DIAMETER/2;

        mestoY_l[0]= vis/2-SPOT_DIAMETER_H-SPOT_DIAMETER_H/4;
        mestoY_l[1]= vis/2+SPOT_DIAMETER_H/4;


        kubiki[0].setX(mestoX_l[0]); //1 кубик
        // Both dice start vertically centred, at the same Y that the drop in Rasklad_final returns
        // them to.
        kubiki[0].setY((vis / 2) - (SPOT_DIAMETER_H / 2f));
        kubiki[1].setX(mestoX_l[1]); //2 кубик
        kubiki[1].setY((vis / 2) - (SPOT_DIAMETER_H / 2f));

    }

    //Расклад после нажатия Start
    private void Rasklad_final(int ii) {


        // Start stays hidden until the delayed task at the end of this method, so a new throw
        // cannot begin while the dice are in the air.
        but_start.setVisibility(View.INVISIBLE);
        final Animation animationShake = AnimationUtils.loadAnimation(this, R.anim.shake);
        kover.startAnimation(animationShake);
        Random rand=new Random();
        // находим кординаты подъёма кубика
        float Y_0=vis/2-SPOT_DIAMETER_H/2-vis/6;
        float Y_1=vis/2-SPOT_DIAMETER_H/2-vis/6;
        // New faces for this throw. Unlike in Rasklad they may be equal, and equality is what
        // triggers sovpali.
        int i0=rand.nextInt(6);
        int i1=rand.nextInt(6);
// опрделение скорости каждого кубика, в зависимости от положения и выпавшего номера


//--  движение кубиков по и вверх --




// кубик 1
        switch(kub0_final){
            case 0:
                if (i0==0) time_stop0=1600;
                if (i0==1) time_stop0=1700;
                if (i0==2) time_stop0=1900;
                if (i0==3) time_stop0=2200;
                if (i0==4) time_stop0=1100;
                if (i0==5) time_stop0=1300;
                break;
            case 1:
                if (i0==0) time_stop0=1300;
                if (i0==1) time_stop0=1500;
                if (i0==2) time_stop0=1700;
                if (i0==3) time_stop0=2100;
                if (i0==4) time_stop0=900;
                if (i0==5) time_stop0=1100;
                break;
            case 2:
                if (i0==0) time_stop0=1300;
                if (i0==1) time_stop0=1400;
                if (i0==2) time_stop0=1600;
                if (i0==3) time_stop0=1900;
                if (i0==4) time_stop0=2200;
                if (i0==5) time_stop0=2400;
                break;
            case 3:
                if (i0==0) time_stop0=900;
                if (i0==1) time_stop0=1100;
                if (i0==2) time_stop0=1300;
                if (i0==3) time_stop0=1600;
                if (i0==4) time_stop0=1900;
                if (i0==5) time_stop0=2100;
                break;
            case 4:
                if (i0==0) time_stop0=600;
                if (i0==1) time_stop0=800;
                if (i0==2) time_stop0=1000;
                if (i0==3) time_stop0=1300;
                if (i0==4) time_stop0=1600;
                if (i0==5) time_stop0=1800;
                break;
            case 5:
                if (i0==0) time_stop0=400;
                if (i0==1) time_stop0=600;
                if (i0==2) time_stop0=800;
                if (i0==3) time_stop0=1100;
                if (i0==4) time_stop0=1400;
                if (i0==5) time_stop0=1600;
                break;
            default:
        }


// кубик 2
        switch(kub1_final){
            case 0:
                if (i1==0) time_stop1=1600;
                if (i1==1) time_stop1=1700;
                if (i1==2) time_stop1=1900;
                if (i1==3) time_stop1=2200;
                if (i1==4) time_stop1=1100;
                if (i1==5) time_stop1=1300;
                break;
            case 1:
                if (i1==0) time_stop1=1300;
                if (i1==1) time_stop1=1500;
                if (i1==2) time_stop1=1700;
                if (i1==3) time_stop1=2100;
                if (i1==4) time_stop1=900;
                if (i1==5) time_stop1=1100;
                break;
            case 2:
                if (i1==0) time_stop1=1300;
                if (i1==1) time_stop1=1400;
                if (i1==2) time_stop1=1600;
                if (i1==3) time_stop1=1900;
                if (i1==4) time_stop1=2200;
                if (i1==5) time_stop1=2400;
                break;
            case 3:
                if (i1==0) time_stop1=900;
                if (i1==1) time_stop1=1100;
                if (i1==2) time_stop1=1300;
                if (i1==3) time_stop1=1600;
                if (i1==4) time_stop1=1900;
                if (i1==5) time_stop1=2100;
                break;
            case 4:
                if (i1==0) time_stop1=600;
                if (i1==1) time_stop1=800;
                if (i1==2) time_stop1=1000;
                if (i1==3) time_stop1=1300;
                if (i1==4) time_stop1=1600;
                if (i1==5) time_stop1=1800;
                break;
            case 5:
                if (i1==0) time_stop1=400;
                if (i1==1) time_stop1=600;
                if (i1==2) time_stop1=800;
                if (i1==3) time_stop1=1100;
                if (i1==4) time_stop1=1400;
                if (i1==5) time_stop1=1600;
                break;
            default:
        }


//прорисовка 'прыжка' анимация
        kubiki[0].setBackgroundResource(vse_kadry[kub0_final][i0]);
        mAnimL[0] = (AnimationDrawable) kubiki[0].getBackground();
        kubiki[0].animate().y(Y_0).setDuration(time_stop0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mAnimL[0].start();
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                // The face is stored only when the lift ends, so the next throw's timing row and
                // frame row start from this face.
                kub0_final=i0;
                // Drops back to the centred Y over 500 ms. The drop takes the throw's listener off
                // the die, so its end does not start another drop.
                kubiki[0].animate().y(vis / 2 - SPOT_DIAMETER_H / 2f).setDuration(500).setListener(null);
            }
        });

        kubiki[1].setBackgroundResource(vse_kadry[kub1_final][i1]);
        mAnimL[1] = (AnimationDrawable) kubiki[1].getBackground();
        kubiki[1].animate().y(Y_1).setDuration(time_stop1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mAnimL[1].start();
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                kub1_final=i1;
                kubiki[1].animate().y(vis / 2 - SPOT_DIAMETER_H / 2f).setDuration(500).setListener(null);
                // The match test sits only in the second die's end handler and runs whether or not
                // the first die has landed; sovpali reads kub1_final, which is set just above.
                if (i0 == i1) sovpali();
            }
        });
        // Start reappears after the longer of the two lifts, before the 500 ms drop has finished,
        // unless the dice matched and the reading is shown.
        if (time_stop1>time_stop0) time_stop=time_stop1; else time_stop=time_stop0;
        //пауза до повторного появления кнопки старт
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Once sovpali has made the table visible, this check keeps Start hidden; nothing
                // in this class hides the table again.
                if (Table.getVisibility() != View.VISIBLE) but_start.setVisibility(View.VISIBLE);
            }
        }, time_stop);
    }

    // события при совпадении номеров
    public void sovpali(){
        Table.setVisibility(View.VISIBLE);
        but_start.setVisibility(View.INVISIBLE);
        // Slides the table up from its parked position below the screen to half a die width from
        // the top.
        Table.animate().y(SPOT_DIAMETER/2);
        // Moves the carpet to twice the screen width, past the right edge, while the dice line up
        // on the left edge, one below the other.
        kover.animate().x(shir*2).setDuration(500);
        kubiki[0].animate().x(0).y(SPOT_DIAMETER).setDuration(500);
        kubiki[1].animate().x(0).y(SPOT_DIAMETER+SPOT_DIAMETER).setDuration(500);
        // The reading is chosen by the matched face kub1_final, which equals i0 here, and a run of
        // spaces is appended to the text.
        tolk_str2.setText(Tolk1[kub1_final]+"                                                                                                                                                    ");
        tolk_str2.setVisibility(View.VISIBLE);
        tolk_str.setText(getString(R.string.tolk));
    }

    //слушатель нажатия кнопок
    public void onClick(View v) {
        // Only the start and help ids are handled; any other view id is ignored.
        switch (v.getId()) {
            case R.id.start:
                Rasklad_final(1);
                break;
            case R.id.help:   // переход на страницу с описанием
                Intent intent = new Intent(this, Descr.class);
                intent.putExtra("act", 7);
                startActivity(intent);
                break;
        }
    }

    //действие управление звуком
    @Override
    public void onResume() {
        super.onResume();
        // Reads the saved flag each time the screen resumes; if the key is missing, zvuk keeps its
        // in-memory value.
        mSettings = getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);
        if (mSettings.contains(APP_PREFERENCES_ZVUK)) {
            zvuk = mSettings.getInt(APP_PREFERENCES_ZVUK, 0);
        }
        // 0 means no flag yet, so sound defaults to on. Values other than 1 and 2 leave both the
        // icon and the service untouched.
        if (zvuk==0) zvuk=1;


        if (zvuk==1) {
            muz.setBackgroundResource(R.drawable.zvuk_on_50);
            // The service is started again on every resume while sound is on.
            startService(new Intent(Sever1.this, MyService_sever1.class));
        }
        if (zvuk==2){
            muz.setBackgroundResource(R.drawable.zvuk_off_50);
        }
    }

    public void onZvuk(View w){
        // Any state other than 1 is treated as off and switched on. The new state is saved with
        // apply, which writes in the background, and onResume reads it back later.
        if (zvuk==1){
            zvuk=2;
            stopService(new Intent(this,MyService_sever1.class));
            muz.setBackgroundResource(R.drawable.zvuk_off_50);
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putInt(APP_PREFERENCES_ZVUK, zvuk);
            editor.apply();
        }
        else{
            zvuk=1;
            muz.setBackgroundResource(R.drawable.zvuk_on_50);
            startService(new Intent(this, MyService_sever1.class));
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putInt(APP_PREFERENCES_ZVUK, zvuk);
            editor.apply();
        }
    }

    //слушатель кнопки "Назад"
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving by Back stops the MyService_sever1 service as the screen closes.
        stopService(new Intent(this,MyService_sever1.class));
        finish();
    }

}
