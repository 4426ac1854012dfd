/*
 * Runs the screen shown before Sever2: a figure image sits idle until the "game" button plays a
 * frame animation and, 2500 ms later, opens Sever2 with extra "act" = 1, while "desc" opens Descr
 * with "act" = 9. The sound setting zvuk is kept in the "mysettings" preferences under "zvuk"; it
 * decides the speaker icon and whether MyService_sever2 runs. onResume re-reads it and restarts
 * the service, and onUserLeaveHint and onBackPressed stop it. After either button has been tapped,
 * each later onResume shows a loaded interstitial or starts loading one.
 */
package ru.fenterel.egipet;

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

public class Sever2_pred extends AppCompatActivity {


    private ImageView man;
    private ImageView wom;
    private AnimationDrawable mAnimMan;
    private AnimationDrawable mAnimWom;
    private AnimationDrawable mAnimationDrawable;
    /**
     * Reloads itself in onAdClosed, so a later onResume can find a fresh ad ready.
     */
    InterstitialAd mInterstitialAd;

    private Button muz;
    private SharedPreferences mSettings;
    private String APP_PREFERENCES = "mysettings";
    private String APP_PREFERENCES_ZVUK = "zvuk";
    /**
     * 1 means sound on and 2 means off; 0 means nothing stored yet, which onResume turns into 1.
     */
    private int zvuk;

    /**
     * Holds the pending delayed start of Sever2, so both the second tap and onBackPressed can
     * cancel it.
     */
    private Handler handler1 = new Handler();

    /**
     * Only onClick sets this, and nothing resets it, so after the first tap every resume goes
     * through the ad branch.
     */
    private boolean ad = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sever2_pred);

        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID_SEVER2");
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID_SEVER2");
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        // Must be set here because onResume and onZvuk both read and write through mSettings.
        mSettings = getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);
        Typeface typeface = Typeface.createFromAsset(getAssets(), getString(R.string.font5));
        ViewGroup v = (ViewGroup) findViewById(R.id.activity_set);
        setFont(v, typeface);

        muz = (Button) findViewById(R.id.checkBox);
        man = (ImageView) findViewById(R.id.isp);
        // Static first frame; it stays until a "game" tap swaps in the animated drawable.
        man.setBackgroundResource(R.drawable.sever2_spr1);

    }

    public void onClick(View view){
        switch (view.getId()) {
            case R.id.desc:
                ad = true;
                Intent inte = new Intent(this, Descr.class);
                inte.putExtra("act", 9);
                startActivity(inte);
                break;

            case R.id.game:
                ad = true;
                man.setBackgroundResource(R.drawable.kadr_sever2);
                // The cast only holds if kadr_sever2 is an animation-list drawable.
                mAnimMan = (AnimationDrawable)man.getBackground();
                mAnimMan.start();
                // Sever2 starts only after 2500 ms, so the animation plays first; it is stopped
                // before leaving. A second tap replaces the pending start instead of adding one.
                handler1.removeCallbacksAndMessages(null);
                handler1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAnimMan.stop();
                        Intent int1;
                        int1 = new Intent(Sever2_pred.this, Sever2.class);
                        int1.putExtra("act", 1);
                        startActivity(int1);
                    }
                }, 2500);
                break;
        }
    }

    /**
     * Walks the view tree depth first: every TextView (Button included) gets the font, nested
     * groups are recursed into, and other views are left alone.
     */
    public void setFont(ViewGroup group, Typeface font) {
        int count = group.getChildCount();
        View v;
        for (int i = 0; i < count; i++) {
            v = group.getChildAt(i);
            if (v instanceof TextView) {
                ((TextView) v).setTypeface(font);
            } else if (v instanceof ViewGroup)
                setFont((ViewGroup) v, font);
        }
    }

    /**
     * Toggles the sound. The value 1 becomes 2 and stops the service; any other value becomes 1
     * and starts it. The choice is written asynchronously with apply so onResume on this or
     * another screen sees it.
     */
    public void onZvuk(View v)  {
        if (zvuk == 1) {
            zvuk = 2;
            stopService(new Intent(Sever2_pred.this, MyService_sever2.class));
            muz.setBackgroundResource(R.drawable.zvuk_off_50);
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putInt(APP_PREFERENCES_ZVUK, 2);
            editor.apply();
        } else {
            zvuk = 1;
            muz.setBackgroundResource(R.drawable.zvuk_on_50);
            startService(new Intent(Sever2_pred.this, MyService_sever2.class));
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putInt(APP_PREFERENCES_ZVUK, 1);
            editor.apply();
        }
    }
    @Override
    protected void onUserLeaveHint() {
        // Leaving with Home stops the music; onResume starts it again when zvuk is 1.
        stopService(new Intent(Sever2_pred.this, MyService_sever2.class));
    };


    @Override
    public void onResume() {
        super.onResume();
        if(ad){
            // When no ad is ready yet, a load starts so the next resume can show one.
            if (mInterstitialAd.isLoaded()) mInterstitialAd.show();
            else mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
        // A missing key leaves zvuk as it was, and the 0 check below makes sound on the default.
        if (mSettings.contains(APP_PREFERENCES_ZVUK)) {
            zvuk = mSettings.getInt(APP_PREFERENCES_ZVUK, 0);
        }
        if (zvuk == 0) {
            zvuk = 1;
        }
        if (zvuk == 1) {
            muz.setBackgroundResource(R.drawable.zvuk_on_50);
        }
        if (zvuk == 2) {
            muz.setBackgroundResource(R.drawable.zvuk_off_50);
        }
        if (zvuk==1) {
            startService(new Intent(Sever2_pred.this, MyService_sever2.class));
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancels a Sever2 start that is still pending, so it cannot fire after this screen is
        // gone.
        handler1.removeCallbacksAndMessages(null);
        stopService(new Intent(Sever2_pred.this, MyService_sever2.class));
        finish();
    }
}
