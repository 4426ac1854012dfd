package ru.fenterel.egipet;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

/**
 * Intro screen before the India game. It leads to the description screen or plays a short
 * animation and then starts India1. It also shows an ad on return and toggles music.
 */
public class India1_pred extends AppCompatActivity {
    private SharedPreferences mSettings;
    private String APP_PREFERENCES = "mysettings";
    private String APP_PREFERENCES_ZVUK = "zvuk";
    /**
     * This starts at 0. onResume turns a missing or 0 value into 1, meaning sound on.
     */
    private int zvuk;
    private Button muz;
    private ImageView man,wom;
    private Handler handler1 = new Handler();
    private AnimationDrawable mAnimationDrawable, mAnimMan,mAnimWom;
    InterstitialAd mInterstitialAd;
    private boolean ad=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_india1_pred);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // если надо слушать когда окно закрылось
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {                   // когда межстраничная закрыта, загружаем новую
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        // настройки и шрифты
        mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        Typeface font1 = Typeface.createFromAsset(getAssets(), getString(R.string.font6));
        ViewGroup suite = (ViewGroup) findViewById(R.id.activity_set);
        setFont(suite, font1);

        muz = (Button) findViewById(R.id.checkBox);

        // определение анимации человечков
        man = (ImageView) findViewById(R.id.isp);
        man.setBackgroundResource(R.drawable.india1_kadr1);

    }   // end method

    public void onClick(View v) { // вычисление нажатой клавиши
        switch (v.getId()) {
            // Setting the flag before leaving makes onResume show an ad, once one has loaded, when
            // the user comes back.
            case R.id.desc: ad=true;
                Intent ind = new Intent(this, Descr.class);
                ind.putExtra("act", 10);
                startActivity(ind); break;
            case R.id.game: ad=true;
                // запуск анимации человечка
                man.setBackgroundResource(R.drawable.kadr_india1);
                mAnimMan = (AnimationDrawable) man.getBackground();
                mAnimMan.start();

                // The delay must match the animation length. Change both together, otherwise the
                // game starts mid-animation or after a still frame. A second tap replaces the
                // pending start instead of adding one.
                handler1.removeCallbacksAndMessages(null);
                handler1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAnimMan.stop();
                        Intent in = new Intent(India1_pred.this, India1.class);
                        in.putExtra("act", 1);
                        startActivity(in);
                    } }, 2400);        // 2400 милисекунд=2.4 сек - пауза, равная времени анимации

                break;
        }
    } // end onClick


    public  void setFont(ViewGroup group, Typeface font){ // для перевода шрифтов по свойствам group все дочерние объекты группы names
        int count = group.getChildCount();

        View v;
        for(int i = 0; i < count; i++) {
            v = group.getChildAt(i);
            if(v instanceof TextView) {
                ((TextView)v).setTypeface(font);
            }
            else if(v instanceof ViewGroup)
                setFont((ViewGroup)v, font);
        }
    } // okonchanie setFont

    // кнопка включения и выключения фоновой музыки
    public void onZvuk(View view) {
        // mSettings is assigned in onCreate, so this toggle can write at any time. The stored 1 or
        // 2 is read back in onResume.
        if(zvuk==1) { zvuk=2;
            stopService(new Intent(this,MyService_india1_pred.class));
            muz.setBackgroundResource(R.drawable.zvuk_off_50);
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putInt(APP_PREFERENCES_ZVUK, 2);
            editor.apply();
        }
        else { zvuk=1;muz.setBackgroundResource(R.drawable.zvuk_on_50);
            startService(new Intent(this,MyService_india1_pred.class));
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putInt(APP_PREFERENCES_ZVUK, 1);
            editor.apply();
        }
    } //окончание метода нажатия на музыкальную кнопку

    // остановка музыки при уходе из приложения
    protected void onUserLeaveHint(){
        stopService(new Intent(this,MyService_india1_pred.class));

    }

    @Override
    public void onResume() {
        super.onResume();
        // This resets the figure to its static first frame, so returning from India1 does not
        // leave it on the last animation frame.
        man.setBackgroundResource(R.drawable.india1_kadr1);

        if (ad==true) { if (mInterstitialAd.isLoaded()) mInterstitialAd.show(); // показ рекламы после возврата с другой активити
            else mInterstitialAd.loadAd(new AdRequest.Builder().build()); }; // not loaded yet: it loads for a later return

        // проверка значения звука
        if(mSettings.contains(APP_PREFERENCES_ZVUK)) { zvuk = mSettings.getInt(APP_PREFERENCES_ZVUK, 0); }
        if(zvuk==0) {zvuk=1;}
        if(zvuk==1) {muz.setBackgroundResource(R.drawable.zvuk_on_50); }
        if(zvuk==2) {muz.setBackgroundResource(R.drawable.zvuk_off_50); }
        if (zvuk==1) { startService(new Intent(this,MyService_india1_pred.class));}
    }

    public void onBackPressed() {
        // super already finishes the activity. Stopping the service keeps the intro music from
        // playing after leaving, and a game start still pending is dropped.
        super.onBackPressed();
        handler1.removeCallbacksAndMessages(null);
        stopService(new Intent(this,MyService_india1_pred.class));
        finish();
    }

}// end class India1_pred
