/*
 * Runs a start screen with two buttons and a sound toggle. On creation it measures the display,
 * applies one asset typeface to all text views, prepares two interstitial ads and places the
 * buttons relative to the screen width. Each button requests its own ad, raises a matching flag
 * and opens another screen; on return, onResume shows the flagged ad if it has loaded. onResume
 * also reads the sound setting (0 unset counts as on, 1 on, 2 off), sets the toggle icon and
 * starts the music service; onZvuk flips and saves it. Id-based dialogs chain an exit prompt into
 * follow-ups that open the store page.
 */
package ru.fenterel.egipet;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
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

public class Indy extends AppCompatActivity {
    /**
     * Button width in pixels: two fifths of the screen width, set in Rasklad.
     */
    private float SPOT_DIAMETER;
    private int qty;
    final int DIALOG_EXIT = 1;
    final int DIALOG_da = 2;
    final int DIALOG_net = 3;
    private SharedPreferences mSettings;
    private String APP_PREFERENCES = "mysettings";
    private String APP_PREFERENCES_COUNTER_main = "qty";
    private String APP_PREFERENCES_ZVUK = "zvuk";
    private int zvuk;
    private  int vis;
    private int shir;
    /**
     * Set just before another screen opens; onResume checks ad and ad2 to pick which interstitial
     * to show on return.
     */
    private boolean ad=false,ad2=false,ad3=false,ad4=false;
    /**
     * Two candidate left edges and two candidate top edges, filled by Rasklad from the screen
     * size.
     */
    private float [] mestoX=new float[2];
    private float [] mestoY=new float[2];
    private Rect mDisplaySize = new Rect();
    private Button muz;
    private Button but1;
    private Button but2;
    private Button but3;
    private Button but4;
    private Button but1_1;
    private Button but2_1;
    private Button but1_2;
    private Button but2_2;

    /**
     * Last value handed to a popup; the first popup's menu2 item reads it when clicked, not when
     * the menu opened.
     */
    private int menu_act;
    private int guessRows;
    private SharedPreferences.Editor editor;
    private View hv;

    private Context context;
    InterstitialAd mInterstitialAd1,mInterstitialAd2,mInterstitialAd3,mInterstitialAd4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indy);

        // Base context that the popup menus wrap with their theme.
        context = this.getBaseContext();

        // getRectSize fills a rect anchored at 0,0, so right and bottom are the width and height
        // in pixels, which Rasklad needs.
        getWindowManager().getDefaultDisplay().getRectSize(mDisplaySize);
        shir=mDisplaySize.right;
        vis=mDisplaySize.bottom;

        RelativeLayout lrel = (RelativeLayout)findViewById(R.id.slay);
        Typeface myFont = Typeface.createFromAsset(getAssets(), getString(R.string.font3));
        // Buttons extend TextView, so they receive the typeface too.
        setFont(lrel, myFont);
        //вывод рекламы
        MobileAds.initialize(this,"ca-app-pub-0000000000000000~0000000000");
        // Only the first ad is requested here; the second gets its first request when Button2 is
        // pressed.
        mInterstitialAd1 = new InterstitialAd(this);
        mInterstitialAd2 = new InterstitialAd(this);

        mInterstitialAd1.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
        mInterstitialAd2.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd1.loadAd(adRequest);
        // A shown interstitial is used up, so reloading on close keeps one ready for the next
        // return to this screen.
        mInterstitialAd1.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Загрузить новую рекламу.
                mInterstitialAd1.loadAd(new AdRequest.Builder().build());
            }
        });

        mInterstitialAd2.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Загрузить новую рекламу.
                mInterstitialAd2.loadAd(new AdRequest.Builder().build());
            }
        });

        // The toggle must be found here because onResume, which runs after onCreate, sets its
        // background.
        muz= findViewById(R.id.checkBox);
        Rasklad();
    }

    private void Rasklad() {
        // shir*2/5 is integer division before the float conversion: shir=1080 gives 2160/5 = 432.
        SPOT_DIAMETER = (shir * 2)/5;
        // Keeps a 563:100 width-to-height ratio; with a 432 pixel width the height is 43200/563 ≈
        // 76.7.
        float h_but = ((SPOT_DIAMETER * 100) / 563);
        but1 = (Button) findViewById(R.id.Button1);
        but2 = (Button) findViewById(R.id.Button2);

        but3 = (Button) findViewById(R.id.Button3);
        but4 = (Button) findViewById(R.id.Button4);
        // Only the first two buttons are resized and placed; the others keep their layout values.
        but1.setLayoutParams(new RelativeLayout.LayoutParams((int)SPOT_DIAMETER, (int) h_but));
        but2.setLayoutParams(new RelativeLayout.LayoutParams((int)SPOT_DIAMETER, (int) h_but));
        // shir/2 is integer division. With shir=1080 and width 432: 540 - 432 - 43.2 = 64.8 here,
        // and 540 + 108 - 72 = 576 for the right button.
        mestoX[0]=shir/2-SPOT_DIAMETER-SPOT_DIAMETER/10;
        mestoX[1]=shir/2+SPOT_DIAMETER/4-SPOT_DIAMETER/6;

        // With vis=1920 and h_but≈76.7: 960 - 153.4 - 38.4 ≈ 768.2, two and a half button heights
        // above centre.
        mestoY[0]=vis/2-h_but*2-h_but/2;
        // Centres a button of height h_but vertically. With vis=1920 and h_but≈76.7: 960 - 38.4 ≈ 921.6.
        mestoY[1]=vis/2-h_but/2;

        //расклад
        but1.setX(mestoX[0]);
        // Both buttons use mestoY[1], so they share one row on the vertical centre.
        but1.setY(mestoY[1]);
        but2.setX(mestoX[1]);
        but2.setY(mestoY[1]);
    }

    /**
     * Walks the view tree depth first, setting the typeface on each TextView and descending into
     * nested layouts; an empty group does nothing.
     */
    public void setFont(ViewGroup group, Typeface font) {
        int count = group.getChildCount();
        View v;
        for(int i = 0; i < count; i++) {
            v = group.getChildAt(i);
            if(v instanceof TextView) {
                ((TextView)v).setTypeface(font);
            } else if(v instanceof ViewGroup) {
                setFont((ViewGroup)v, font);
            }
        }
    }

    /**
     * Each case requests a fresh ad and sets exactly one flag before opening the next screen;
     * loading continues while that screen is in front, so the ad may be ready when onResume runs
     * on return.
     */
    public void onClick(View v)  {
        switch (v.getId()) {
            case R.id.Button1:
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd1.loadAd(adRequest);
                ad = true;
                ad2 = false;
                startActivity(new Intent(this, Indy1.class));
                break;
            case R.id.Button2:
                AdRequest adRequest2 = new AdRequest.Builder().build();
                mInterstitialAd2.loadAd(adRequest2);
                ad = false;
                ad2 = true;
                startActivity(new Intent(this, Loskut.class));
                break;
        }
    }
    private void showPopupMenu1(final View view, final int menu_act) {

        final Context wrapper = new ContextThemeWrapper(context, R.style.popupMenuStyle);
        final PopupMenu popupMenu = new PopupMenu(wrapper, view);
        popupMenu.getMenuInflater().inflate(R.menu.popupmenu, popupMenu.getMenu());
        // Stored in the field because the click listener reads Indy.this.menu_act, so a later call
        // to either popup changes what menu2 forwards.
        this.menu_act=menu_act;

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu1: {
                        ad=true;
                        Intent intent = new Intent(Indy.this, Descr.class);
                        // Descr receives act=1 from this popup and act=3 from the second one.
                        intent.putExtra("act",1);
                        startActivity(intent);
                        return true;
                    }
                    case R.id.menu2: {
                        ad=true;
                        Intent intent = new Intent(Indy.this, Indy1.class);
                        intent.putExtra("act",Indy.this.menu_act);
                        startActivity(intent);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener(){
            @Override
            public void onDismiss(PopupMenu menu) {
                // Respond to popup being dismissed.
            }
        });
        // Show the menu
        popupMenu.show();
    }

    /**
     * Inflates the same menu as showPopupMenu1 but handles only menu1; choosing any other item
     * does nothing here.
     */
    private void showPopupMenu2(final View view, final int menu_act) {
        final Context wrapper = new ContextThemeWrapper(context, R.style.popupMenuStyle);
        final PopupMenu popupMenu = new PopupMenu(wrapper, view);
        popupMenu.getMenuInflater().inflate(R.menu.popupmenu, popupMenu.getMenu());
        this.menu_act=menu_act;

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu1:
                        ad=true;
                        Intent intent = new Intent(Indy.this, Descr.class);
                        intent.putExtra("act",3);
                        startActivity(intent);
                        return true;
                    default:
                        return false;
                }
            }
        });

        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener(){
            @Override
            public void onDismiss(PopupMenu menu) {
                // Respond to popup being dismissed.
            }
        });
        // Show the menu
        popupMenu.show();
    }
    /**
     * Installs an inflater factory that intercepts the internal icon menu item view to restyle it;
     * every other tag returns null, leaving the inflater's default handling.
     */
    protected void setMenuBackground(){
        getLayoutInflater().setFactory( new LayoutInflater.Factory() {
            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {

                if ( name.equalsIgnoreCase( "com.android.internal.view.menu.IconMenuItemView" ) ) {
                    try {
                        LayoutInflater f = getLayoutInflater();
                        final View view = f.createView( name, null, attrs );
                        // Posting delays the styling until inflation has returned the view, and
                        // the casts assume that view is a TextView.
                        new Handler().post( new Runnable() {
                            public void run() {
                                view.setBackgroundResource( R.drawable.but2 );
                                ((TextView) view).setTextColor(Color.BLACK);
                                ((TextView) view).setTextSize(18);
                            }
                        } );
                        return view;
                    }
                    catch ( InflateException e ) {}
                    catch ( ClassNotFoundException e ) {}
                }
                // Reached for other tags and when creating the view throws, so inflation falls
                // back to the default path.
                return null;
            }
        } );
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked on every resume; an ad still loading is only logged and is tried again at the
        // next resume.
        if (ad) {
            if (mInterstitialAd1.isLoaded())
            {
                mInterstitialAd1.show();
                Log.d("TAG", "показывает.");
            }
            else{
                Log.d("TAG", "показывает нет");
            }
        }
        if (ad2) {
            if (mInterstitialAd2.isLoaded())
            {
                mInterstitialAd2.show();
                Log.d("TAG", "показывает.");
            }
            else{
                Log.d("TAG", "показывает нет");
            }
        }

        // Loaded here rather than in onCreate; onZvuk depends on mSettings, which is set once the
        // screen has resumed.
        mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);

        //звук
        if (mSettings.contains(APP_PREFERENCES_ZVUK)) {
            zvuk = mSettings.getInt(APP_PREFERENCES_ZVUK, 0);
        }
        // 0 only occurs before any value is stored, since onZvuk saves only 1 or 2.
        if(zvuk==0){
            zvuk=1;//По умолчанию звук включен
        }
        if(zvuk==1){
            muz.setBackgroundResource(R.drawable.zvuk_on_50);
        }
        if(zvuk==2) {
            muz.setBackgroundResource(R.drawable.zvuk_off_50);
        }
        // Runs on every resume; starting a service that is already running delivers another start
        // command instead of a second instance.
        if(zvuk==1) {
            //зазвучит если что
            Intent intent2 = new Intent(this, MyService_ind.class);
            startService(intent2);
        }
    }
    //выход
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The music service is stopped so it does not keep playing after the screen exits.
        Intent intent2 = new Intent(this, MyService_ind.class);
        stopService(intent2);
        finish();
    }

    @Override
    protected void onUserLeaveHint()
    {
        // Called when the user leaves on their own, for example by pressing Home; onResume
        // restarts the music if sound is on.
        Intent intent2 = new Intent(this, MyService_ind.class);
        stopService(intent2);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Legacy showDialog ids: the activity builds each dialog once here and reuses it on later
        // showDialog calls.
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
            // Not cancellable, so the two buttons are the only way to close the prompt.
            adb.setCancelable(false);
            return adb.create();
        }
        if (id == DIALOG_da) {
            // диалог
            AlertDialog.Builder dialog_da = new AlertDialog.Builder(this);

            dialog_da.setTitle("");
            dialog_da.setMessage(getString(R.string.di4));
            // добавляем кнопку
            dialog_da.setPositiveButton(getString(R.string.di5), myClickListenerRes);
            // запрещаем закрывать диалог при клике вне окна диалога
            dialog_da.setCancelable(false);
            return dialog_da.create();
        }
        if (id == DIALOG_net) {
            AlertDialog.Builder dialog_net = new AlertDialog.Builder(this);
            dialog_net.setMessage(getString(R.string.di6));
            // добавляем кнопку
            dialog_net.setPositiveButton(getString(R.string.di7), myClickListenerRes);

            // запрещаем закрывать диалог при клике вне окна диалога
            dialog_net.setCancelable(false);
            return dialog_net.create();
        }
        return super.onCreateDialog(id);
    }

    /**
     * Routes the exit prompt's buttons: negative opens the DIALOG_net follow-up, positive opens
     * DIALOG_da; both follow-ups use myClickListenerRes.
     */
    DialogInterface.OnClickListener myClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {

            switch (which) {
                // кнопка закрытия окна
                case Dialog.BUTTON_NEGATIVE:
                    showDialog(DIALOG_net);
                    break;
                // кнопка да
                case Dialog.BUTTON_POSITIVE:
                    showDialog(DIALOG_da);
                    break;
            }
        }
    };


    /**
     * Shared by both follow-up dialogs; only the positive button acts, opening this app's store
     * listing through a market URI.
     */
    DialogInterface.OnClickListener myClickListenerRes = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                // кнопка да
                case DialogInterface.BUTTON_POSITIVE:
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=ru.fenterel.egipet"));
                    // without a store app nothing handles it, and the dialog only closes
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                    break;
            }
        }
    };

    /**
     * Toggles sound between 1 (on) and 2 (off), updating the icon and service and saving the
     * choice; any value other than 1 turns sound on.
     */
    public void onZvuk(View view)
    {
        if(zvuk==1){
            zvuk=2;
            Intent Intent1 = new Intent(this, MyService_ind.class);
            stopService(Intent1);
            muz.setBackgroundResource(R.drawable.zvuk_off_50);
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putInt(APP_PREFERENCES_ZVUK, zvuk);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so the next onResume reads the new value.
            editor.apply();
        }
        else
        {
            zvuk=1;
            muz.setBackgroundResource(R.drawable.zvuk_on_50);
            Intent Intent1 = new Intent(this, MyService_ind.class);
            startService(Intent1);
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putInt(APP_PREFERENCES_ZVUK, zvuk);
            editor.apply();
        }
    }
}
