/*
 * Hosts a screen with one positioned button that leads to the Evropa1_pred list, an interstitial
 * ad tried on return, and a toggle that starts or stops MyService_greec. onCreate measures the
 * display, lays out the button through Rasklad, applies a font and starts loading the ad. onResume
 * then reads the persisted toggle value from the "mysettings" preferences, updates the toggle's
 * background and starts the service when the value is 1. onZvuk flips that value and stores it,
 * and leaving through home or back stops the service. A two-step dialog chain ends on the app's
 * store page.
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
import android.view.Display;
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

public class Evropa extends AppCompatActivity {


	/**
	 * Ids passed to showDialog and matched in onCreateDialog; they must stay distinct.
	 */
	final int DIALOG_EXIT = 1;
	final int DIALOG_da = 2;
	final int DIALOG_net = 3;
	private SharedPreferences mSettings;
	private SharedPreferences.Editor editor;
	private String APP_PREFERENCES = "mysettings";
	private String APP_PREFERENCES_COUNTER_main = "qty";
	private String APP_PREFERENCES_ZVUK = "zvuk";
	private Context context;
	private Button but1, but1_1, but1_2, but2, but2_1, but2_2;
	private Button but3, but4, muz;
	/**
	 * Toggle state: 1 means the service runs and the button shows the on drawable, 2 means the
	 * opposite.
	 */
	private int zvuk = 1;
	private int shir, vis, qty;
	/**
	 * Set when the user leaves through Button1, so that the next onResume tries to show the
	 * interstitial.
	 */
	private boolean ad = false, ad2 = false;
	private boolean ad3 = false,ad4=false;
	InterstitialAd mInterstitialAd1;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		setContentView (R.layout.activity_evropa);
		context = getBaseContext ();

		Display display = getWindowManager ().getDefaultDisplay ();
		Rect size = new Rect ();
		// getRectSize fills a rectangle with the display size in pixels, and right and bottom
		// serve as the width and height.
		display.getRectSize (size);
		shir = size.right;
		vis = size.bottom;

		RelativeLayout dist = (RelativeLayout) findViewById (R.id.slay);
		setFont (dist, Typeface.createFromAsset (getAssets (), getString (R.string.font2)));

		MobileAds.initialize (this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

		mInterstitialAd1 = new InterstitialAd (this);
		mInterstitialAd1.setAdUnitId ("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest adRequest1 = new AdRequest.Builder ().build ();
		mInterstitialAd1.loadAd (adRequest1);
		// Reloads after each close, so a fresh ad can be ready for the next show.
		mInterstitialAd1.setAdListener (new AdListener () {

			@Override
			public void onAdClosed() {
				mInterstitialAd1.loadAd (new AdRequest.Builder ().build ());

			}
		});

		muz = (Button) findViewById (R.id.checkBox);

		// Must run after shir and vis are set above, because the button's size and position are
		// computed from them.
		Rasklad ();

	}

	private float SPOT_DIAMETER;
	private float[] mestoX = new float[2];
	private float[] mestoY = new float[2];
	private int guessRows;
	private int menu_act;

	private View hv;

	private void Rasklad() {

		// The button width is half the screen width. shir / 2 is integer division, so an odd width
		// loses the half pixel. k1 keeps a 563:100 width-to-height ratio: with shir 1080 the width
		// is 540 and the height is 540*100/563 ≈ 95.9, which the int cast truncates to 95.
		SPOT_DIAMETER = shir / 2;
		float k1 = SPOT_DIAMETER * 100 / 563;

		but1 = (Button) findViewById (R.id.Button1);
		but1.setLayoutParams (new RelativeLayout.LayoutParams ((int) SPOT_DIAMETER, (int) k1));
		// Centers the button on screen: for shir 1080 and vis 1920, x = 540 - 270 = 270 and y =
		// 960 - 47.96 ≈ 912.
		mestoX[0] = shir / 2 - SPOT_DIAMETER / 2;
		mestoX[1] = shir / 2 + SPOT_DIAMETER / 4 - SPOT_DIAMETER / 6;
		mestoY[0] = vis / 2 - k1 / 2;
		mestoY[1] = vis / 2 - k1 / 2;
		but1.setX (mestoX[0]);
		but1.setY (mestoY[0]);

	}

	/**
	 * Same recursive walk as in Descr: every TextView under mContainer, at any depth, gets the
	 * font.
	 */
	public void setFont(ViewGroup mContainer, Typeface font) {
		final int mCount = mContainer.getChildCount ();

		// Loop through all of the children.
		for (int i = 0; i < mCount; ++i) {
			final View mChild = mContainer.getChildAt (i);
			if (mChild instanceof TextView) {
				// Set the font if it is a TextView.
				((TextView) mChild).setTypeface (font);
			} else if (mChild instanceof ViewGroup) {
				// Recursively attempt another ViewGroup.
				setFont ((ViewGroup) mChild, font);
			}
		}
	}


	@Override
	protected void onUserLeaveHint() {
		// Stops the service when the user switches away through home, so it does not keep running
		// behind other apps.
		stopService (new Intent ( this, MyService_greec.class ) );
	}

	public void onClick(View v) {

		// Requests a fresh ad before leaving and sets ad, so returning to this screen runs the
		// show-or-reload step in onResume.
		if (v.getId () == R.id.Button1) {
			AdRequest adRequest1 = new AdRequest.Builder ().build ();
			mInterstitialAd1.loadAd (adRequest1);
			ad=true;

			startActivity (new Intent ( this, Evropa1_pred.class ) );
		}

	}


	@Override
	public void onResume() {
		super.onResume ();

		// If the ad has not finished loading, nothing is shown and a new load starts instead.
		if (ad) {

			if (mInterstitialAd1.isLoaded ()) {

				mInterstitialAd1.show ();
				Log.d ("TAG", "показывает.");

			} else {
				AdRequest adRequest = new AdRequest.Builder ().build ();
				mInterstitialAd1.loadAd (adRequest);
				Log.d ("TAG", "показывает нет");
			}

		}


		// mSettings is assigned here and onZvuk uses it, so onZvuk relies on onResume having run
		// first. A missing key keeps the current zvuk.
		mSettings = getSharedPreferences (APP_PREFERENCES, MODE_PRIVATE);
		if (mSettings.contains (APP_PREFERENCES_ZVUK)) {
			zvuk = mSettings.getInt (APP_PREFERENCES_ZVUK, 0);
		}
		if (zvuk==0){
			zvuk=1;}

		// A value other than 1 or 2 would leave the background as the layout sets it. With 1, the
		// service is started again on every resume.
		if (zvuk==1){
			muz.setBackgroundResource (R.drawable.zvuk_on_50);
		}

		if (zvuk==2) {
			muz.setBackgroundResource (R.drawable.zvuk_off_50);
		}
		if (zvuk==1) {
			startService (new Intent ( this, MyService_greec.class ) );
		}
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed ();

		// Leaving by back stops the service as well.
		stopService (new Intent ( this, MyService_greec.class ) );
		finish ();
	}

	/**
	 * Builds the dialogs by id. In DIALOG_EXIT, the positive button opens DIALOG_da and the
	 * negative button opens DIALOG_net. All three are non-cancelable, so they close only through a
	 * button, and unknown ids fall through to the framework.
	 */
	protected Dialog onCreateDialog(int id) {
		if (id == DIALOG_EXIT) {
			AlertDialog.Builder adb = new AlertDialog.Builder (this);
			adb.setTitle ("");
			adb.setMessage (getString (R.string.di1));
			adb.setIcon (android.R.drawable.ic_dialog_info);
			adb.setPositiveButton (getString (R.string.di2), myClickListener);
			adb.setNegativeButton (getString (R.string.di3), myClickListener);
			adb.setCancelable (false);
			return adb.create ();
		}

		if (id == DIALOG_da) {
			AlertDialog.Builder adb = new AlertDialog.Builder (this);
			adb.setTitle ("");
			adb.setMessage (getString (R.string.di4));
			adb.setPositiveButton (getString (R.string.di5), myClickListenerRes);
			adb.setCancelable (false);
			return adb.create ();
		}

		if (id == DIALOG_net) {
			AlertDialog.Builder adb = new AlertDialog.Builder (this);
			adb.setMessage (getString (R.string.di6));
			adb.setPositiveButton (getString (R.string.di7), myClickListenerRes);
			adb.setCancelable (false);
			return adb.create ();
		}

		return super.onCreateDialog (id);
	}

	/* обработчик кликов */
	DialogInterface.OnClickListener myClickListenerRes = new DialogInterface.OnClickListener() {
		// Serves DIALOG_da and DIALOG_net. Only the positive button is handled; any other button
		// just dismisses the dialog.
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
				// позитивная кн.
				case Dialog.BUTTON_POSITIVE:
					// Opens this app's store page. If no installed app handles the market scheme,
					// startActivity throws ActivityNotFoundException and the dialog only closes.
					Intent in = new Intent (Intent.ACTION_VIEW);
					in.setData (Uri.parse ("market://details?id=ru.fenterel.egipet"));
					try {
						startActivity (in);
					} catch (ActivityNotFoundException e) {
					}
					break;
			}
		}
	};

	// обработчик кликов
	DialogInterface.OnClickListener myClickListener = new DialogInterface.OnClickListener() {
		// Chains DIALOG_EXIT to the next dialog according to the answer.
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
				// позитивная кн.
				case Dialog.BUTTON_POSITIVE:
					showDialog (DIALOG_da);
					break;
				// негативная кн.
				case Dialog.BUTTON_NEGATIVE:
					showDialog (DIALOG_net);
					break;
			}
		}
	};


	/**
	 * Switches between 1 and 2 and updates the service, the button background and the stored value
	 * together, so that onResume restores the same state. Any current value other than 1 is
	 * treated as off and switched on. apply writes to disk asynchronously.
	 */
	public void onZvuk(View view) {

		if (zvuk == 1) {
			zvuk = 2;
			stopService(new Intent(this, MyService_greec.class));
			muz.setBackgroundResource(R.drawable.zvuk_off_50);
			editor = mSettings.edit();
			editor.putInt (APP_PREFERENCES_ZVUK, 2);
			editor.apply();
		} else {
			zvuk = 1;
			muz.setBackgroundResource(R.drawable.zvuk_on_50);
			startService(new Intent(this, MyService_greec.class));
			editor = mSettings.edit();
			editor.putInt (APP_PREFERENCES_ZVUK, 1);
			editor.apply();
		}

	}
}
