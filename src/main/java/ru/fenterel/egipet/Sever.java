/*
 * Shows a menu whose two buttons are sized and placed from the screen width and height; they open
 * Sever1 or Sever2_pred. The "zvuk" value in shared preferences is read in onResume and toggled by
 * onZvuk. It sets the muz button's icon and whether MyService_sever runs. Tapping Button1 sets the
 * ad flag, so the interstitial shows on the next resume if it has loaded. Three dialogs are
 * chained by their click listeners and end with an offer to open the app's store page.
 */
package ru.fenterel.egipet;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class Sever extends AppCompatActivity {
	private Context context;
	private String TAG = Start.class.getSimpleName();
	private float SPOT_DIAMETER;
	/**
	 * Screen width and height in pixels, filled in onCreate before Rasklad uses them for layout.
	 */
	private int shir, vis;
	private int guessRows, qty, menu_act;
	private View hv;
	private Button muz, but1, but1_1, but1_2, but2, but2_1, but2_2, but3, but4;
	private Rect mDisplaySize = new Rect();
	private int zvuk;
	final int DIALOG_EXIT=1;
	final int DIALOG_da=2;
	final int DIALOG_net=3;
	private SharedPreferences mSettings;
	private SharedPreferences.Editor editor;
	private String APP_PREFERENCES= "mysettings";
    private String APP_PREFERENCES_COUNTER_main = "qty";
    private String APP_PREFERENCES_ZVUK = "zvuk";
	InterstitialAd mInterstitialAd1;
	private boolean ad = false, ad2 = false, ad3 = false, ad4 = false;
	
	/**
	 * Positions computed in Rasklad. Both buttons use mestoX[0], so they line up in one centred
	 * column.
	 */
	private float[] mestoX = new float[2], mestoY = new float[2];
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sever);
		context=getBaseContext();
		// getRectSize gives a rectangle whose origin is 0,0, so right and bottom are the width and
		// height.
		getWindowManager().getDefaultDisplay().getRectSize(mDisplaySize);
		shir = mDisplaySize.right;
		vis = mDisplaySize.bottom;
		Typeface tf = Typeface.createFromAsset(getAssets(), getString(R.string.font5));
        RelativeLayout sl = (RelativeLayout) findViewById(R.id.slay);
        setFont(sl, tf);
		MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000002");
		mInterstitialAd1 = new InterstitialAd(this);
        mInterstitialAd1.setAdUnitId("ca-app-pub-0000000000000000/0000000003");
        mInterstitialAd1.loadAd(new AdRequest.Builder().build());
        mInterstitialAd1.setAdListener(new AdListener(){
            @Override
            public void onAdClosed(){
                mInterstitialAd1.loadAd(new AdRequest.Builder().build());
            }
        });
		// Found here because onResume sets its background and would fail on a null muz.
		muz = (Button)findViewById(R.id.checkBox);
		Rasklad();
	} 
	
	private void Rasklad() {
		// shir * 2 / 5 is done in int before widening to float, so shir 1080 and 1081 both give
		// 432. vis1 keeps a 563:100 width-to-height ratio: 432 * 100 / 563 ≈ 76.7.
		SPOT_DIAMETER = shir * 2 / 5;
		float vis1=SPOT_DIAMETER * 100 / 563;
		but1=(Button)findViewById(R.id.Button1);
		but1.setLayoutParams(new RelativeLayout.LayoutParams((int)SPOT_DIAMETER, (int)vis1));
		but2=(Button)findViewById(R.id.Button2);
		but2.setLayoutParams(new RelativeLayout.LayoutParams((int)SPOT_DIAMETER, (int)vis1));
		// Centres the buttons horizontally: for shir 1080, 540 - 216 = 324.
		mestoX[0]=shir / 2 - SPOT_DIAMETER / 2;
		mestoX[1]=shir / 2 + SPOT_DIAMETER / 4 - SPOT_DIAMETER / 6;
		// Button1 is centred on the first quarter of the height and Button2 sits below the middle.
		// For vis 1920 and vis1 ≈ 76.7, the y values are 480 - 38.4 ≈ 441.6 and 960 + 153.5 - 38.4
		// ≈ 1075.1.
		mestoY[0]=vis / 4 - vis1 / 2;
		mestoY[1]=vis / 2 + vis1 * 2 - vis1 / 2;
		but1.setX(mestoX[0]);
		but1.setY(mestoY[0]);
		but2.setX(mestoX[0]);
		but2.setY(mestoY[1]);
	}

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


	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.Button1:
				// Starts a fresh load before Sever1 opens, giving it time to load while that
				// screen is in front.
				mInterstitialAd1.loadAd(new AdRequest.Builder().build());
				ad = true;
				ad2 = false;
				startActivity(new Intent(this, Sever1.class));
				break;
			case R.id.Button2:
				startActivity(new Intent(this, Sever2_pred.class));
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// isLoaded guards show, so an ad still loading or failed is only logged. Because ad is
		// never reset, every later resume tries again.
		if (ad) {
			if (mInterstitialAd1.isLoaded()) {
				mInterstitialAd1.show();
				Log.d("TAG", "показывает.");
			} else {
				Log.d("TAG", "показывает нет");
			}
		}
		// Fetched on every resume. onZvuk uses mSettings, so it relies on this having run first.
		mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
		if (mSettings.contains(APP_PREFERENCES_ZVUK)) {
            zvuk = mSettings.getInt(APP_PREFERENCES_ZVUK, 0);
        }
        // A missing key leaves zvuk at its field value, 0 the first time, which is treated as 1:
        // the on icon and a started MyService_sever. A stored 2 shows the off icon and starts
        // nothing.
        if (zvuk == 0) {
            zvuk = 1;
        }
        if (zvuk == 1) {
            muz.setBackgroundResource(R.drawable.zvuk_on_50);
        }
        if(zvuk == 2) {
            muz.setBackgroundResource(R.drawable.zvuk_off_50);
        };
		if (zvuk == 1) {
            startService(new Intent(this, MyService_sever.class));
        }
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		stopService(new Intent(this, MyService_sever.class));
		finish();
	}

	@Override
	protected void onUserLeaveHint() {
		Log.d(TAG, "zvuk "+zvuk);
		// Stopped here as well as in onBackPressed, so the service ends whenever the user leaves
		// the screen.
		stopService(new Intent(this, MyService_sever.class));
	}

	/**
	 * Routes the first dialog: the positive button opens DIALOG_da and the negative opens
	 * DIALOG_net.
	 */
	DialogInterface.OnClickListener myClickListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case Dialog.BUTTON_POSITIVE:
                    showDialog(DIALOG_da);
                    break;
                case Dialog.BUTTON_NEGATIVE:
                    showDialog(DIALOG_net);
                    break;
            }
        }
    };
	
    /**
     * showDialog calls this the first time an id is shown and reuses the dialog afterwards. All
     * three dialogs are non-cancelable, so only their buttons close them.
     */
    protected Dialog onCreateDialog(int id) {
        if (id == DIALOG_EXIT) {
            AlertDialog.Builder adb = new AlertDialog.Builder(this);
            adb.setTitle("");
            adb.setMessage(getString(R.string.di1));
            adb.setIcon(android.R.drawable.ic_dialog_info);
            adb.setPositiveButton(getString(R.string.di2), myClickListener);
            adb.setNegativeButton(getString(R.string.di3), myClickListener);
			adb.setCancelable(false);
            return adb.create();
        }
		if (id == DIALOG_da) {
            AlertDialog.Builder adb = new AlertDialog.Builder(this);
            adb.setTitle("");
            adb.setMessage(getString(R.string.di4));
			adb.setPositiveButton(getString(R.string.di5), myClickListenerRes);
			adb.setCancelable(false);
            return adb.create();
        }
		if (id == DIALOG_net) {
            AlertDialog.Builder adb = new AlertDialog.Builder(this);
            adb.setMessage(getString(R.string.di6));
			adb.setPositiveButton(getString(R.string.di7), myClickListenerRes);
			adb.setCancelable(false);
            return adb.create();
        }
        return super.onCreateDialog(id);
    }

	/**
	 * Shared by DIALOG_da and DIALOG_net. Only the positive button does anything.
	 */
	DialogInterface.OnClickListener myClickListenerRes = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
			switch (which) {
                case Dialog.BUTTON_POSITIVE:
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The market scheme needs an app that handles it; with none installed,
                    // startActivity throws ActivityNotFoundException and the dialog only closes.
                    intent.setData(Uri.parse("market://details?id=ru.fenterel.egipet"));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                    break;
                }
        }
    };
	
	/**
	 * Switches zvuk between 1 and 2; any value other than 1 counts as off and is switched on. The
	 * new value is saved with apply, which writes in the background. Later onResume calls here and
	 * in Set, which uses the same file and key, read it back.
	 */
	public void onZvuk(View view) {
		if(zvuk == 1) {
            zvuk = 2;
            stopService(new Intent(this, MyService_sever.class));
            muz.setBackgroundResource(R.drawable.zvuk_off_50);
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putInt(APP_PREFERENCES_ZVUK, zvuk);
            editor.apply();
        } else {
            zvuk = 1;
            muz.setBackgroundResource(R.drawable.zvuk_on_50);
            startService(new Intent(this, MyService_sever.class));
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putInt(APP_PREFERENCES_ZVUK, zvuk);
            editor.apply();
        }
	}
}
