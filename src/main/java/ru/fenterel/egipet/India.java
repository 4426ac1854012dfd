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

/**
 * Start screen of the India section. It sizes and centres the entry button, shows an interstitial
 * ad when returning from the next screen, keeps the music toggle in SharedPreferences, and hosts
 * the three exit dialogs.
 */
public class India extends AppCompatActivity {
    final int DIALOG_EXIT = 1;
    final int DIALOG_da = 2;
    final int DIALOG_net = 3;
    private SharedPreferences mSettings;
    DialogInterface.OnClickListener myClickListener;
    DialogInterface.OnClickListener myClickListenerRes;
    private int shir, vis;
    private int qty, guessRows;
    private Button muz;
    private SharedPreferences.Editor editor;
    private String APP_PREFERENCES = "mysettings";
    private String APP_PREFERENCES_COUNTER_main = "qty";
    private String APP_PREFERENCES_ZVUK = "zvuk";
    private int zvuk = 1;
    private Context context;
    private Button but1,but1_1,but1_2,but2,but2_1,but2_2,but3,but4;
    private View hv;
    private boolean ad=false,ad2=false,ad3=false,ad4=false;
    InterstitialAd mInterstitialAd1;
    private float SPOT_DIAMETER;
    private float [] mestoX = new float[2];
    private float [] mestoY = new float[2];
    private Rect mDisplaySize = new Rect();
    private int menu_act;

    /**
     * The listeners are built here so both exist before any dialog is created.
     */
    public India() {
        // слушатель для диалога выхода: "да" -> диалог 2, "нет" -> диалог 3
         myClickListener =
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Производим действия в зависимости от нажатой кнопки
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
        // открытие страницы приложения в магазине для диалогов 2 и 3
        myClickListenerRes = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Производим действия в зависимости от нажатой кнопки
                switch (which) {
                    // Only the positive button acts. Both dialog 2 and dialog 3 open this app's
                    // store page through the market: scheme. Without a store app nothing handles
                    // it, and the dialog only closes.
                    case Dialog.BUTTON_POSITIVE:
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("market://details?id=ru.fenterel.egipet"));
                        try {
                            startActivity(i);
                        } catch (ActivityNotFoundException e) {
                        }
                        break;
                }
            }
        };
    } // окончание конструктора

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_india);

        context = this.getBaseContext();
        Display display = getWindowManager().getDefaultDisplay();
        // getRectSize fills the rect from (0,0), so right and bottom equal the screen width and
        // height in pixels.
        display.getRectSize(mDisplaySize); // получение размеров (ширины и высоты) экрана
        shir = mDisplaySize.right;            // ищем ширину экрана
        vis = mDisplaySize.bottom;       // ищем высоту экрана

        RelativeLayout suite = (RelativeLayout) findViewById(R.id.slay);
        Typeface font1 = Typeface.createFromAsset(getAssets(), this.getString(R.string.font6));
        setFont(suite, font1);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mInterstitialAd1 = new InterstitialAd(this);
        mInterstitialAd1.setAdUnitId("ca-app-pub-3940256099942544/1033173712");
        // запросили и загрузили межстраничную
        mInterstitialAd1.loadAd(new AdRequest.Builder().build());
        // если надо слушать когда окно закрылось
         mInterstitialAd1.setAdListener(new AdListener() {
                public void onAdClosed() {                   // когда межстраничная закрыта, загружаем новую
                    mInterstitialAd1.loadAd(new AdRequest.Builder().build());
                }
            });

        muz = findViewById(R.id.checkBox);

        // This must run after shir and vis are set above, because every size and position is
        // derived from them.
        Rasklad();

    } // окончание метода onCreate

    /* раскладка кнопки на игровом поле */
    private void Rasklad(){
        // shir / 2 is integer division before the float assignment. For example, shir = 1081 gives
        // 540.
        SPOT_DIAMETER = shir / 2; // +++++ ширина кнопки
        float h1;
        // This keeps the button at a 563:100 width-to-height ratio. For example, a width of 540
        // gives 540 * 100 / 563 ≈ 95.9, which the cast below truncates to 95.
        h1 = SPOT_DIAMETER * 100 / 563; // +++++ рассчитали высоту кнопки в зависимости от ширины
        but1 = findViewById(R.id.Button1);
        // These new params replace the width and height from the XML layout.
        but1.setLayoutParams( new RelativeLayout.LayoutParams((int) SPOT_DIAMETER, (int) h1));

        // This centres the button horizontally. For shir = 1080 and a diameter of 540: 540 - 270 =
        // 270.
        mestoX[0] = (shir / 2) - (SPOT_DIAMETER / 2);
        // For shir = 1080 and a diameter of 540: 540 + 135 - 90 = 585. Only slot 0 is applied
        // below.
        mestoX[1] = (shir / 2) + (SPOT_DIAMETER / 4) - (SPOT_DIAMETER / 6);
        // Both slots are centred vertically. For vis = 1920 and h1 ≈ 95.9, the result is about
        // 912.
        mestoY[0] = (vis / 2) - (h1 / 2);
        mestoY[1] = (vis / 2) - (h1 / 2);

        but1.setX(mestoX[0]);
        but1.setY(mestoY[0]);
    }

    /**
     * This walks the whole tree recursively. Buttons are TextViews, so they get the font too.
     * Views that are neither TextView nor ViewGroup are left unchanged, and an empty group does
     * nothing.
     */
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
    } // окончание setFont

    /* обработка нажатия на кнопку */
    public void onClick(View v) {

        // переход к India1_pred
       if (v.getId() == R.id.Button1) {
            // загрузка рекламы для показа после возврата на эту активити
            mInterstitialAd1.loadAd(new AdRequest.Builder().build());
            // The flag stays true after this. onResume checks it on every later return to this
            // screen.
            ad=true;
            Intent in = new Intent(this, India1_pred.class);
            startActivity(in);
        }
    } // окончание метода onClick

    @Override
    public void onResume() {
        super.onResume();

         // показ рекламы после возврата с другой активити
        if (ad==true) {
            if (mInterstitialAd1.isLoaded()) {
                mInterstitialAd1.show();
                Log.d("TAG", "показывает.");
            } else {
                mInterstitialAd1.loadAd(new AdRequest.Builder().build());
                Log.d("TAG", "показывает нет");
            }
        }

        // прочитали сохраненные ранее настройки звука
        mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        // A missing key keeps the field's current value, and a stored 0 becomes 1, so sound starts
        // out on. 1 means on and 2 means off. Any other value leaves the button image unchanged
        // and starts no music.
        if(mSettings.contains(APP_PREFERENCES_ZVUK)) { zvuk = mSettings.getInt(APP_PREFERENCES_ZVUK, 0); }
        if(zvuk==0) {zvuk=1;}
        if(zvuk==1) {muz.setBackgroundResource(R.drawable.zvuk_on_50); }
        if(zvuk==2) {muz.setBackgroundResource(R.drawable.zvuk_off_50); }
   //+++ определились и установили для муз-кнопки вид

        if (zvuk==1) {startService(new Intent(this,MyService_india.class)); } // музыка играет, если звук включен
   //+++ определились и стартанули с музыкой /если надо/

    } // окончание метода ОnResumе


    // если нажали назад -> стоп музыка
    public void onBackPressed() {
        // super already finishes the activity. The explicit stop keeps the music from outliving
        // this screen.
        super.onBackPressed();
        stopService(new Intent(this,MyService_india.class));
        finish();
    }

    /* остановка музыки, если переключились на другие приложения */
    protected void onUserLeaveHint(){
        stopService(new Intent(this,MyService_india.class));
    } // OnUserLeaveHint ()


    // создание уведомлений через диалоговое окно - упрощенно
    protected Dialog onCreateDialog(int id) {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        // Параметры окна
        if (id == DIALOG_EXIT) {
            adb.setTitle("");                         // заголовок
            adb.setMessage(getString(R.string.di1));   // сообщение
            // Иконка для диалогового окна
            adb.setIcon(android.R.drawable.ic_dialog_info);
            // Кнопка положительного ответа
            adb.setPositiveButton(getString(R.string.di2), myClickListener);
            // Кнопка отрицательного ответа
            adb.setNegativeButton(getString(R.string.di3), myClickListener);
            // диалог нельзя отменить кнопкой назад
            adb.setCancelable(false);
            return adb.create();
        }
        // значит позитивный ответ
        if (id == DIALOG_da) {
            adb.setTitle("");
            adb.setMessage(getString(R.string.di4)); // текст
            adb.setPositiveButton(getString(R.string.di5), myClickListenerRes);
            adb.setCancelable(false);
            return adb.create();
        }
        // значит негативный ответ
        if (id == DIALOG_net) {
            adb.setMessage(getString(R.string.di6)); // текст
            adb.setPositiveButton(getString(R.string.di7), myClickListenerRes);
            adb.setCancelable(false);
            return adb.create();
        }
        return super.onCreateDialog(id);
    }

    // кнопка включения и выключения фоновой музыки
    public void onZvuk(View view) {
        if(zvuk==1) { zvuk=2;
            stopService(new Intent(this,MyService_india.class));
            muz.setBackgroundResource(R.drawable.zvuk_off_50);
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putInt(APP_PREFERENCES_ZVUK, 2);
            editor.apply();
        }
        else { zvuk=1;muz.setBackgroundResource(R.drawable.zvuk_on_50);
            startService(new Intent(this,MyService_india.class));
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putInt(APP_PREFERENCES_ZVUK, 1);
            editor.apply();
        }
    }

}// окончание класс India
