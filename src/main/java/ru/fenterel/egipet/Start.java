/*
 * Runs the main menu: four buttons are sized from the screen width and placed in a two-by-two
 * grid. They open Oracul or Piramida directly, or a popup menu leading to Descr, Set or Skarab.
 * Each button starts loading its own interstitial and raises only its own flag. onResume then
 * shows the flagged ad if it has finished loading. The sound toggle uses the same
 * "mysettings"/"zvuk" preference as the other screens but drives MyService. onCreateDialog builds
 * a chain of three non-cancelable dialogs whose last step opens this app's store page.
 */
package ru.fenterel.egipet;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class Start extends AppCompatActivity {

    private String TAG = Start.class.getSimpleName();
    /**
     * Dialog ids for onCreateDialog and showDialog.
     */
    final int DIALOG_EXIT = 1;
    final int DIALOG_da = 2;
    final int DIALOG_net = 3;
    /**
     * One interstitial per grid button, in the same order as Button1 to Button4. Only the first
     * one has a listener that reloads it after it is closed.
     */
    InterstitialAd mInterstitialAd;
    InterstitialAd mInterstitialAd2;
    InterstitialAd mInterstitialAd3;
    InterstitialAd mInterstitialAd4;
    private Button muz;

    private SharedPreferences mSettings;
    private SharedPreferences.Editor editor;
    private String APP_PREFERENCES = "mysettings";
    private String APP_PREFERENCES_ZVUK = "zvuk";
    private int zvuk;
    /**
     * Copied from the act argument when a popup opens and read later, when an item is clicked. A
     * click therefore sends whatever the most recent popup stored.
     */
    private int menu_act;

    /**
     * onClick sets exactly one of these four to true. They are never cleared elsewhere, so the
     * same ad is tried again on every resume until another button is pressed.
     */
    private boolean ad = false;
    private boolean ad2 = false;
    private boolean ad3 = false;
    private boolean ad4 = false;

    private View hv;

    private int guessRows;
    /**
     * Button width in pixels, despite the name.
     */
    private float SPOT_DIAMETER;
    // координаты кнопок
    private float[] mestoX = new float[2];
    private float[] mestoY = new float[2];
    private Button but1;
    private Button but1_1;
    private Button but1_2;
    private Button but2;
    private Button but2_1;
    private Button but2_2;
    private Button but3;
    private Button but4;

    /**
     * Base context used to build the themed wrappers for the popup menus.
     */
    private Context context;

    private Rect mDisplaySize = new Rect();

    /**
     * Screen width and height in pixels, filled in onCreate and used by Rasklad.
     */
    private int shir, vis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        context = getBaseContext();

        // The rect starts at 0,0, so right is the width and bottom is the height.
        getWindowManager().getDefaultDisplay().getRectSize(mDisplaySize);

        shir = mDisplaySize.right;
        vis = mDisplaySize.bottom;

        Typeface typeface = Typeface.createFromAsset(getAssets(), getString(R.string.font3));
        ViewGroup v = (ViewGroup) findViewById(R.id.slay);
        setFont(v, typeface);

        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID_START");
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd2 = new InterstitialAd(this);
        mInterstitialAd3 = new InterstitialAd(this);
        mInterstitialAd4 = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID_1");
        mInterstitialAd2.setAdUnitId("YOUR_AD_UNIT_ID_2");
        mInterstitialAd3.setAdUnitId("YOUR_AD_UNIT_ID_3");
        mInterstitialAd4.setAdUnitId("YOUR_AD_UNIT_ID_4");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });



        muz = (Button) findViewById(R.id.checkBox);

        // Needs shir and vis, so it must run after the display size is read.
        Rasklad();
    }

    private void Rasklad() {
        // shir*2/5 is integer division before the float store; width 1080 gives 432, and 1081 also
        // gives 432. The height keeps a 563:100 ratio, so 432*100/563 gives about 76.73.
        SPOT_DIAMETER = shir *2/ 5;
        float h_but = SPOT_DIAMETER*100/563;
        but1 = (Button) findViewById(R.id.Button1);
        but2 = (Button) findViewById(R.id.Button2);
        but3 = (Button) findViewById(R.id.Button3);
        but4 = (Button) findViewById(R.id.Button4);

        // масштабируем кнопки
        but1.setLayoutParams(new RelativeLayout.LayoutParams((int) SPOT_DIAMETER, (int) h_but));
        // These fresh RelativeLayout params carry no layout rules, so each button's position comes
        // only from the setX/setY calls below.
        but2.setLayoutParams(new RelativeLayout.LayoutParams((int) SPOT_DIAMETER, (int) h_but));
        but3.setLayoutParams(new RelativeLayout.LayoutParams((int) SPOT_DIAMETER, (int) h_but));
        but4.setLayoutParams(new RelativeLayout.LayoutParams((int) SPOT_DIAMETER, (int) h_but));

        // With width 1080 and width 432, column 0 starts at 540-432-43.2 = 64.8 and column 1 at
        // 540+108-72 = 576. That leaves a gap of about 79 px. shir/2 is integer division.
        mestoX[0] = shir/2 - SPOT_DIAMETER - SPOT_DIAMETER/10;
        mestoX[1] = shir/2 + SPOT_DIAMETER/4 - SPOT_DIAMETER/6;
        // With height 1920 and button height 76.73, row 0 starts at 960-153.46-38.37 ≈ 768.2 and
        // row 1 at 960+76.73 ≈ 1036.7. Row 0 ends about 192 px above row 1.
        mestoY[0] = vis/2 - h_but*2 - h_but/2;
        mestoY[1] = vis/2 + h_but;

        but1.setX(mestoX[0]);
        but1.setY(mestoY[0]);
        but2.setX(mestoX[1]);
        but2.setY(mestoY[0]);
        but3.setX(mestoX[0]);
        but3.setY(mestoY[1]);
        but4.setX(mestoX[1]);
        but4.setY(mestoY[1]);
    }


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
     * A load is requested before navigating, so the ad can be ready by the time this screen
     * resumes and onResume checks the raised flag.
     */
    public void onClick(View v){
        Intent inte;

        switch (v.getId()) {
            case R.id.Button1:
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                ad = true;
                ad2 = false;
                ad3 = false;
                ad4 = false;
                showPopupMenu1(v, 1);
                break;
            case R.id.Button2:
                mInterstitialAd2.loadAd(new AdRequest.Builder().build());
                ad = false;
                ad2 = true;
                ad3 = false;
                ad4 = false;
                inte = new Intent(this, Oracul.class);
                startActivity(inte);
                break;
            case R.id.Button3:
                mInterstitialAd3.loadAd(new AdRequest.Builder().build());
                ad = false;
                ad2 = false;
                ad3 = true;
                ad4 = false;
                showPopupMenu2(v, 1);
                break;
            case R.id.Button4:
                mInterstitialAd4.loadAd(new AdRequest.Builder().build());
                ad = false;
                ad2 = false;
                ad3 = false;
                ad4 = true;
                inte =new Intent(this, Piramida.class);
                startActivity(inte);
                break;

        }
    }
    // методы обработчика нажатия кнопки
    private void showPopupMenu1(View view, int act) {
        // The popup is themed through a ContextThemeWrapper around the base context, because the
        // style must be applied when the PopupMenu is built.
        ContextThemeWrapper wrapper = new ContextThemeWrapper(context, R.style.popupMenuStyle);
        PopupMenu popup = new PopupMenu(wrapper, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.popupmenu, popup.getMenu());
        menu_act = act;

        Log.d(TAG, "mainstart menu_act = " + menu_act);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent inte;
                switch (item.getItemId()) {
                    // The first item opens Descr with act 1, and the second opens Set with the
                    // stored menu_act.
                    case R.id.menu1:
                        // Re-raises the flag, so returning from the chosen screen shows ad 1.
                        ad = true;
                        inte = new Intent(Start.this, Descr.class);
                        inte.putExtra("act", 1);
                        startActivity(inte);
                        return true;
                    case R.id.menu2:
                        ad = true;
                        inte = new Intent(Start.this, Set.class);
                        inte.putExtra("act", menu_act);
                        startActivity(inte);
                        return true;
                    default:
                        return false;
                }
            }
        });

        popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {

            }
        });

        popup.show();
    }
    /**
     * Uses the same menu resource as showPopupMenu1 but leads elsewhere: Descr with act 3, or
     * Skarab with the stored menu_act. The Skarab branch also sets ad3.
     */
    private void showPopupMenu2(View view, int act) {


        ContextThemeWrapper wrapper = new ContextThemeWrapper(context, R.style.popupMenuStyle);
        PopupMenu popup = new PopupMenu(wrapper, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.popupmenu, popup.getMenu());
        menu_act = act;

        Log.d(TAG, "mainstart menu_act = " + menu_act);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent inte;
                switch (item.getItemId()) {
                    case R.id.menu1:
                        ad3 = true;
                        inte = new Intent(Start.this, Descr.class);
                        inte.putExtra("act", 3);
                        startActivity(inte);
                        return true;
                    case R.id.menu2:
                        ad3 = true;
                        inte = new Intent(Start.this, Skarab.class);
                        inte.putExtra("act", menu_act);
                        startActivity(inte);
                        // Must come right after startActivity to replace the default transition
                        // with the cat/ball animations.
                        overridePendingTransition(R.anim.cat, R.anim.ball);
                        return true;
                    default:
                        return false;
                }
            }
        });
        popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
            }
        });
        popup.show();
    }


    // для изменения фона окна popupmenu
    protected void setMenuBackground(){
        // Installs an inflater factory that only intercepts the named menu item view class. Every
        // other name returns null, so normal inflation proceeds. If creating the view fails, it
        // also falls back to null.
        getLayoutInflater().setFactory(new LayoutInflater.Factory() {
            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                if ( name.equalsIgnoreCase( "com.android.internal.view.menu.IconMenuItemView" ) ) {
                    try {
                        LayoutInflater f = getLayoutInflater();
                        final View view = f.createView( name, null, attrs );
                        // The styling is posted to run after the view has been returned and
                        // inflation has finished.
                        new Handler().post(new Runnable() {
                            public void run() {
                                view.setBackgroundResource( R.drawable.but2 );
                                ((TextView) view).setTextColor(Color.BLACK);
                                ((TextView) view).setTextSize(18);
                            }
                        });
                        return view;
                    }
                    catch ( InflateException e ) {}
                    catch ( ClassNotFoundException e ) {}
                }
                return null;
            }
        } );
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike Sever2_pred, no load is started here when the ad is not ready. The only load for
        // each ad is the one requested in onClick, plus the reload after closing ad 1.
        if(ad){
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                Log.d("TAG", "показывает.");
            } else {
                Log.d("TAG", "показывает нет");
            }
        }
        if(ad2){
            if (mInterstitialAd2.isLoaded()) {
                mInterstitialAd2.show();
                Log.d("TAG", "показывает.");
            } else {
                Log.d("TAG", "показывает нет");
            }
        }
        if(ad3){
            if (mInterstitialAd3.isLoaded()) {
                mInterstitialAd3.show();
                Log.d("TAG", "показывает.");
            } else {
                Log.d("TAG", "показывает нет");
            }
        }
        if(ad4){
            if (mInterstitialAd4.isLoaded()) {
                mInterstitialAd4.show();
                Log.d("TAG", "показывает.");
            } else {
                Log.d("TAG", "показывает нет");
            }
        }

        // mSettings is first assigned here, so onZvuk relies on at least one resume having
        // happened. User taps only arrive after that.
        mSettings = getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);
        if (mSettings.contains(APP_PREFERENCES_ZVUK)) {
            zvuk = mSettings.getInt(APP_PREFERENCES_ZVUK, 0);
        }
        // A missing key or a 0 means sound on by default.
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
            // This screen's music comes from MyService, while Sever2_pred uses MyService_sever2.
            startService(new Intent(Start.this, MyService.class));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops the menu music when leaving back out of the app's first screen.
        stopService(new Intent(Start.this, MyService.class));
        finish();
    }

    @Override
    protected void onUserLeaveHint() {
        Log.d(TAG, "zvuk " + zvuk);
        // Stops the music on Home; the next onResume restarts it if zvuk is 1.
        stopService(new Intent(Start.this, MyService.class));
    };

    // диалоги
    @SuppressWarnings("deprecation")
    @Override
    protected Dialog onCreateDialog(int id) {
        // DIALOG_EXIT offers two answers, and myClickListener turns them into DIALOG_da or
        // DIALOG_net. Every dialog has setCancelable(false), so only its buttons can close it.
        if (id == DIALOG_EXIT) {
            AlertDialog.Builder adb = new AlertDialog.Builder(this);
            // заголовок
            adb.setTitle("");
            // сообщение
            adb.setMessage(getString(R.string.di1));
            // иконка
            adb.setIcon(android.R.drawable.ic_dialog_info);
            // кнопка положительного ответа
            adb.setPositiveButton(getString(R.string.di2), myClickListener);
            // кнопка отрицательного ответа
            adb.setNegativeButton(getString(R.string.di3), myClickListener);
            adb.setCancelable(false);
            // создаем диалог
            return adb.create();
        }
        else if (id == DIALOG_da) {
            AlertDialog.Builder adb = new AlertDialog.Builder(this);
            adb.setTitle("");
            adb.setMessage(getString(R.string.di4));
            adb.setPositiveButton(getString(R.string.di5), myClickListenerRes);
            adb.setCancelable(false);
            return adb.create();
        }
        else if (id == DIALOG_net) {
            AlertDialog.Builder adb = new AlertDialog.Builder(this);
            adb.setMessage(getString(R.string.di6));
            adb.setPositiveButton(getString(R.string.di7), myClickListenerRes);
            adb.setCancelable(false);
            return adb.create();
        }
        // Any other id falls through to the default handling.
        return super.onCreateDialog(id);
    }

    // создаем обработчик событий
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
     * Shared by DIALOG_da and DIALOG_net, which each have only a positive button. That button
     * opens this app's page through the market scheme.
     */
    DialogInterface.OnClickListener myClickListenerRes = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case Dialog.BUTTON_POSITIVE:
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse("market://details?id=ru.fenterel.egipet"));
                    startActivity(goToMarket);
                    break;
            }
        }
    };

    /**
     * Same toggle as in Sever2_pred, but it starts and stops MyService. The new value 1 or 2 is
     * saved so both screens agree.
     */
    public void onZvuk(View v)  {
        if (zvuk == 1) {
            zvuk = 2;
            stopService(new Intent(Start.this, MyService.class));
            muz.setBackgroundResource(R.drawable.zvuk_off_50);
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putInt(APP_PREFERENCES_ZVUK, 2);
            editor.apply();
        } else {
            zvuk = 1;
            muz.setBackgroundResource(R.drawable.zvuk_on_50);
            startService(new Intent(Start.this, MyService.class));
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putInt(APP_PREFERENCES_ZVUK, 1);
            editor.apply();
        }
    }
}
