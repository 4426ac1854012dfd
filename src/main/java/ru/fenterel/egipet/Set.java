/*
 * Shows a choice screen with two figure images and two text labels. A tap plays a frame animation
 * and then opens Body9 with an "act" extra of 1 or 2, for the isp or amaz side. One Handler holds
 * the pending launch, so a later tap or a back press can cancel it. The "zvuk" preference read in
 * onResume decides whether MyService starts, and onUserLeaveHint and onBackPressed stop it. The ad
 * flag set by any choice makes the next onResume show an interstitial.
 */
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class Set extends AppCompatActivity {
	private AnimationDrawable mAnimationDrawable, mAnimMan, mAnimWom;
	private ImageView man, wom;
	InterstitialAd mInterstitialAd_m, mInterstitialAd_w;
	private SharedPreferences mSettings;
	private String APP_PREFERENCES= "mysettings";
    private String APP_PREFERENCES_ZVUK = "zvuk";
    private int zvuk;
    /**
     * Created while the activity is built on the main thread, so the delayed launches posted here
     * run on the main thread, where starting activities and touching views is allowed.
     */
    private Handler handler1 = new Handler();
	/**
	 * Set by every branch of onClick and never reset, so once a choice is made each later
	 * onResume, such as the one after returning from Body9, calls show on the w interstitial.
	 */
	private boolean ad = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set);

		MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000001");

		mInterstitialAd_w = new InterstitialAd(this);
        mInterstitialAd_w.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
        mInterstitialAd_w.loadAd(new AdRequest.Builder().build());
        // Loading a new ad when one closes keeps an ad ready for the next show call.
        mInterstitialAd_w.setAdListener(new AdListener(){
            @Override
            public void onAdClosed(){
				mInterstitialAd_w.loadAd(new AdRequest.Builder().build());
            }
        });
		
		mInterstitialAd_m = new InterstitialAd(this);
        mInterstitialAd_m.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
        mInterstitialAd_m.loadAd(new AdRequest.Builder().build());
        mInterstitialAd_m.setAdListener(new AdListener(){
            @Override
            public void onAdClosed(){
				mInterstitialAd_m.loadAd(new AdRequest.Builder().build());
            }
        });

		// Opened here because onResume reads the zvuk key from it, and onCreate always runs before
		// the first onResume.
		mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
		
		ViewGroup viewGroup = (ViewGroup) findViewById(R.id.activity_set);
		Typeface tf = Typeface.createFromAsset(getAssets(), getString(R.string.font2));
        // Buttons extend TextView, so they get the font too.
        setFont(viewGroup, tf);

		man = (ImageView) findViewById(R.id.isp);
		man.setBackgroundResource(R.drawable.g1); 
		wom = (ImageView) findViewById(R.id.amaz);
		wom.setBackgroundResource(R.drawable.w1); 
		ImageView blesk = (ImageView) findViewById(R.id.blesk);
		blesk.setBackgroundResource(R.drawable.kadr_blesk); 
		// The cast only holds if kadr_blesk inflates to an AnimationDrawable; any other drawable
		// throws ClassCastException here.
		mAnimationDrawable = (AnimationDrawable) blesk.getBackground(); 
		mAnimationDrawable.start();
	}

	public void onClick(View v) {
		handler1.removeCallbacksAndMessages(null); // a newer choice replaces one still pending
		switch (v.getId()) {
			case R.id.isp: 
				{
					ad = true;
					// Swapping the background from the still g1 image to kadr_g is what makes
					// getBackground return an animation that can be started.
					man.setBackgroundResource(R.drawable.kadr_g); 
					mAnimMan = (AnimationDrawable) man.getBackground(); 
					mAnimMan.start();
					// After 3000 ms the animation stops and Body9 opens with act 1. A tap before
					// then clears this launch through removeCallbacksAndMessages at the top of
					// onClick.
					handler1.postDelayed(new Runnable() {
							@Override
							public void run() {
								mAnimMan.stop();
								Intent intent = new Intent(Set.this, Body9.class);
								intent.putExtra("act", 1);
								startActivity(intent);
							}}, 3000);		
				}
				break;
			case R.id.amaz:
				{
					ad = true;
					wom.setBackgroundResource(R.drawable.kadr1); 
					mAnimWom = (AnimationDrawable) wom.getBackground(); 
					mAnimWom.start();
					handler1.postDelayed(new Runnable() {
							@Override
							public void run() {
								mAnimWom.stop();
								Intent intent = new Intent(Set.this, Body9.class);
								intent.putExtra("act", 2);
								startActivity(intent);
							}}, 3000);		
				}
				break;
		case R.id.isp_txt: 
				{
					ad = true;
					// This label opens Body9 at once with act 1, with no animation or delay, and
					// stops MyService itself first.
					stopService(new Intent(this, MyService.class));
					Intent intent = new Intent(Set.this, Body9.class);
					intent.putExtra("act", 1);
					startActivity(intent);
				}
				break;
		// Same steps as the amaz image: the wom animation runs and Body9 opens with act 2 after
		// 3000 ms.
		case R.id.amaz_txt: 
				{
					ad = true;
					wom.setBackgroundResource(R.drawable.kadr1); 
					mAnimWom = (AnimationDrawable) wom.getBackground(); 
					mAnimWom.start();
					handler1.postDelayed(new Runnable() {
							@Override
							public void run() {
								mAnimWom.stop();
								Intent intent = new Intent(Set.this, Body9.class);
								intent.putExtra("act", 2);
								startActivity(intent);
							}}, 3000);		
				}
				break;
		}
	}

	/**
	 * Recurses depth-first through nested layouts. Children that are neither a TextView nor a
	 * ViewGroup are left unchanged.
	 */
	public void setFont(ViewGroup mContainer, Typeface font) {
		int mCount = mContainer.getChildCount();
		for (int i = 0; i < mCount; ++i) {
			View mChild = mContainer.getChildAt(i);
			if (mChild instanceof TextView) {
				((TextView)mChild).setTypeface(font);
			} else if (mChild instanceof ViewGroup) {
				setFont((ViewGroup)mChild, font);
			}
		}
	}

	@Override
	protected void onUserLeaveHint() {
		// Runs when the user leaves by their own action, such as pressing Home, so MyService is
		// stopped then as well as on back.
		stopService(new Intent(this, MyService.class));
	}

	@Override
	public void onResume() {
		super.onResume();
		if (ad) {
			mInterstitialAd_w.show();
		}
		// If the key is absent, zvuk keeps its field value, which is 0 on the first resume. 0
		// becomes 1, so MyService starts by default. A stored 2 leaves it stopped.
		if (mSettings.contains(APP_PREFERENCES_ZVUK)) {
            zvuk = mSettings.getInt(APP_PREFERENCES_ZVUK, 0);
        }
        if (zvuk == 0) {
            zvuk = 1;
        }
        if (zvuk == 1) {
            startService(new Intent(this, MyService.class));
        }
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Drops any pending delayed launch, so Body9 is not opened after this screen has finished.
		handler1.removeCallbacksAndMessages(null);
		stopService(new Intent(this, MyService.class));
		finish();
	}
}
