/*
 * Runs the start screen: five animated picture buttons, each of which opens its own screen; a
 * sound toggle; an exit button; and a one-time prompt to rate the app. onCreate reads a launch
 * counter from the preferences file "mysettings" and sizes and places the five ImageViews from the
 * screen size. It then starts their frame animations and applies a custom font to the whole
 * layout. onResume, onZvuk, onUserLeaveHint and the exit paths start or stop MyService_main
 * according to the stored sound state, so these methods share the zvuk field and the same
 * preferences. The rating prompt is a chain of managed dialogs built in onCreateDialog and linked
 * by the two click listeners.
 */
package ru.fenterel.egipet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Start0 extends AppCompatActivity {
    private  String TAG = Start0.class.getSimpleName();

private RelativeLayout mLayout;//основная разметка

/**
 * Filled from mDisplaySize in onCreate; all icon sizes and positions are derived from these two
 * pixel values.
 */
private int shir, vis;//ширина экрана, высота
private Button muz;

/**
 * A single private preferences file holds three ints under the keys below: the launch count, the
 * sound state and the exit flag.
 */
private SharedPreferences mSettings;
private SharedPreferences.Editor editor;
private String APP_PREFERENCES="mysettings";//имя файла настроек
private String APP_PREFERENCES_COUNTER_main="qty";//счетчик запусков
/**
 * Stored values are 1 for sound on and 2 for sound off; a missing key leaves zvuk at 0, which
 * onResume turns into 1.
 */
private String APP_PREFERENCES_ZVUK="zvuk";
/**
 * Becomes 1 once the user confirms leaving in openQuitDialog; after that the exit button quits
 * without asking.
 */
private String APP_PREFERENCES_EXIT="exit";

private int zvuk;
private int exit_m;
private int qty;
/**
 * getRectSize gives a rectangle starting at 0,0, so right and bottom are the display width and
 * height in pixels.
 */
private Rect mDisplaySize = new Rect();

//экземпляры ImageView
private ImageView  Ind, Egip, Sever, Evro, India;

/**
 * Indices 0 to 4 match Ind, Egip, Sever, Evro and India in that order. Each resource must be a
 * frame animation, because onCreate casts the background to AnimationDrawable.
 */
private int [] img_kadr = {R.drawable.kadr_but_ind, R.drawable.kadr_but_egip, R.drawable.kadr_but_sever,
        R.drawable.kadr_but_gre, R.drawable.kadr_but_india,};

 //------------варианты диалогов-----------------------------------------------
final int DIALOG_EXIT = 1, DIALOG_da = 2, DIALOG_net = 3;
//------------------------
DialogInterface.OnClickListener myClickListener = new DialogInterface.OnClickListener() {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both answers lead to a second dialog whose positive button uses myClickListenerRes, so
        // the store page is offered whichever answer is chosen; only the message differs.
        switch (which) {
            case Dialog.BUTTON_NEGATIVE:
                showDialog(DIALOG_net);
                break;

            case Dialog.BUTTON_POSITIVE:

                showDialog(DIALOG_da);
                break;
        }
    }
};
//-----------------------
DialogInterface.OnClickListener myClickListenerRes = new DialogInterface.OnClickListener() {
    // Only the positive button is handled; any other button just lets the dialog close.
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {

            case Dialog.BUTTON_POSITIVE:
                // Opens this app's page in the store through the market: scheme. Without a store
                // app nothing handles it, and the dialog only closes.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=ru.fenterel.egipet"));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
                break;
        }
    }
};
 //----------------------------------------------------------------------------------------------

//---------------------------------------------------------------
@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_start0);


        mLayout = (RelativeLayout) findViewById(R.id.blayout);//основная разметка
        // Must run before shir and vis are read below; otherwise both stay 0 and every icon gets
        // size 0 at position 0.
        getWindowManager().getDefaultDisplay().getRectSize(mDisplaySize);//определяем размеры экрана

        // --------------ПОЛУЧЕНИЕ настроек из файла ----------------------------------------------

        mSettings =getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);

        // On the first launch the key is absent, so qty keeps its default of 0 and the increment
        // below makes it 1.
        if (mSettings.contains(APP_PREFERENCES_COUNTER_main)) {

            qty = mSettings.getInt(APP_PREFERENCES_COUNTER_main, 0);

        }

        qty++;//--------счетчик запуска------------

        // Uses exact equality, so the rating prompt appears only on the fifth call of onCreate.
        // The counter keeps rising after that and never matches 5 again.
        if(qty==5){

            showDialog(DIALOG_EXIT);
        }


        // сохраняем настройки значение в SharedPreferences----------------------
        editor = mSettings.edit();//----------Настройки количество запусков

        editor.putInt(APP_PREFERENCES_COUNTER_main, qty);

        // apply writes the new count in the background, so the next launch reads the increased
        // value.
        editor.apply();


        // --------Настойка кнопки запуска звука-----------------------------------------------
        muz = (Button)findViewById(R.id.checkBox);
        mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);



shir = mDisplaySize.right; //ширина экрана
vis = mDisplaySize.bottom; //высота экрана



Ind = (ImageView)findViewById(R.id.but1);

Egip = (ImageView)findViewById(R.id.but2);

Sever = (ImageView) findViewById(R.id.but3);

Evro = (ImageView)findViewById(R.id.but4);

India = (ImageView) findViewById(R.id.but5);


//------------------------------------------

float razm =shir/10;
//Ind
                Ind.setLayoutParams(new RelativeLayout.LayoutParams((int) razm, (int) razm));
                // razm comes from integer division of shir by 10 before it becomes a float, so
                // each icon is a square one tenth of the screen width, e.g. 1080 px wide gives 108
                // px.
                Egip.setLayoutParams(new RelativeLayout.LayoutParams((int) razm, (int) razm));
                Sever.setLayoutParams(new RelativeLayout.LayoutParams((int) razm, (int) razm));
                Evro.setLayoutParams(new RelativeLayout.LayoutParams((int) razm, (int) razm));
                India.setLayoutParams(new RelativeLayout.LayoutParams((int) razm, (int) razm));

                // Centres the icon on a point given in percent of the screen. shir/100 is integer
                // division, so with shir 1080 the x is 10*35-54 = 296, and with vis 1920 the y is
                // 19*65-54 = 1181.
                Ind.setX((shir) / 100 * 35  -razm/2);
                Ind.setY((vis) / 100 * 65 -razm/2);
                Ind.setBackgroundResource(img_kadr[0]);
                // The background must be set first so that getBackground returns the animation
                // list, and the animation only runs after start is called.
                AnimationDrawable animationDrawable_ind = (AnimationDrawable) Ind.getBackground();
                animationDrawable_ind.start();


//Egip
                Egip.setX((shir) / 100 * 55 -razm/2);
                Egip.setY((vis) / 100 * 45 -razm/2);
                Egip.setBackgroundResource(img_kadr[1]);

                AnimationDrawable animationDrawable_Egip = (AnimationDrawable) Egip.getBackground();
                animationDrawable_Egip.start();
//Sever
                Sever.setX((shir) / 100 * 25 -razm/2);

                Sever.setY((vis) / 100 * 32 -razm/2);

                Sever.setBackgroundResource(img_kadr[2]);

                AnimationDrawable animationDrawable_Sever = (AnimationDrawable) Sever.getBackground();
                animationDrawable_Sever.start();
//Evro
                Evro.setX((shir) / 100 * 60 -razm/2);

                Evro.setY((vis) / 100 * 28 -razm/2);

                Evro.setBackgroundResource(img_kadr[3]);

                AnimationDrawable animationDrawable_Evro = (AnimationDrawable) Evro.getBackground();
                animationDrawable_Evro.start();
//India
                India.setX((shir) / 100 * 75 -razm/2);

                // India is centred at 75% of the width and 45% of the height, level with Egip at
                // 55%.
                India.setY((vis) / 100 * 45 -razm/2);


                India.setBackgroundResource(img_kadr[4]);

                AnimationDrawable animationDrawable_India = (AnimationDrawable) India.getBackground();
                animationDrawable_India.start();



//-------------------------------------------------------------------------
                Typeface custom_font = Typeface.createFromAsset(getAssets(), getString(R.string.font1));

                // Only views inside R.id.main get the font; views outside that group keep the
                // default typeface.
                ViewGroup group = (ViewGroup)findViewById(R.id.main);

                setFont(group, custom_font);

}
//----------------------------------------------------------------------------------------------

public void onClick(View v) {

        // Dispatches by view id, so these ids must be the ones the layout routes to this handler.
        // Each icon case animates first and navigates afterwards.
        switch (v.getId()) {

        case R.id.but1:
        // The icon grows to double size in 300 ms, and the second animation, started from the
        // first one's end callback, shrinks it back. The next activity starts only when the shrink
        // ends, about 600 ms after the tap.
        Ind.animate().scaleX(2).scaleY(2).setDuration(300).setListener(new AnimatorListenerAdapter() {
@Override
public void onAnimationEnd(Animator animation) {
        Ind.animate().scaleX(1).scaleY(1).setDuration(300).setListener(new AnimatorListenerAdapter() {
@Override
public void onAnimationEnd(Animator animation) {
        Intent intent = new Intent(Start0.this, Indy.class);
        startActivity(intent);
        }
        });
        }
        });


        break;

        case R.id.but2:
        Egip.animate().scaleX(2).scaleY(2).setDuration(300).setListener(new AnimatorListenerAdapter() {
@Override
public void onAnimationEnd(Animator animation) {
        Egip.animate().scaleX(1).scaleY(1).setDuration(300).setListener(new AnimatorListenerAdapter() {
@Override
public void onAnimationEnd(Animator animation) {
        Intent intent = new Intent(Start0.this, Start.class);
        startActivity(intent);
        }
        });
        }
        });

        break;
        case R.id.but3:
        Sever.animate().scaleX(2).scaleY(2).setDuration(300).setListener(new AnimatorListenerAdapter() {
@Override
public void onAnimationEnd(Animator animation) {
        Sever.animate().scaleX(1).scaleY(1).setDuration(300).setListener(new AnimatorListenerAdapter() {
@Override
public void onAnimationEnd(Animator animation) {
        Intent intent = new Intent(Start0.this, Sever.class);
        startActivity(intent);
        }
        });
        }
        });
        break;

        case R.id.but4:
        Evro.animate().scaleX(2).scaleY(2).setDuration(300).setListener(new AnimatorListenerAdapter() {
@Override
public void onAnimationEnd(Animator animation) {
        Evro.animate().scaleX(1).scaleY(1).setDuration(300).setListener(new AnimatorListenerAdapter() {
@Override
public void onAnimationEnd(Animator animation) {
        Intent intent = new Intent(Start0.this, Evropa.class);
        startActivity(intent);
        }
        });
        }
        });
        break;

        case R.id.but5:
        India.animate().scaleX(2).scaleY(2).setDuration(300).setListener(new AnimatorListenerAdapter() {
@Override
public void onAnimationEnd(Animator animation) {
        India.animate().scaleX(1).scaleY(1).setDuration(300).setListener(new AnimatorListenerAdapter() {
@Override
public void onAnimationEnd(Animator animation) {
        Intent intent = new Intent(Start0.this, India.class);
        startActivity(intent);
        }
        });
        }
        });
        break;

     //---------------------------------------------------------------------------------------------
    case R.id.exit:

            // чтение данных из SharedPreferences
            if (mSettings.contains(APP_PREFERENCES_EXIT)) {
                // Получаем число из настроек
                exit_m = mSettings.getInt(APP_PREFERENCES_EXIT, 0);

            }

            // exit_m is only read from the preferences when the key exists, so before the first
            // confirmed exit it stays 0 and the dialog is shown.
            if(exit_m==1){
                stopService(new Intent(this, MyService_main.class));
                finish();

            }
            else{
                // The user stays on this screen until they answer; only the positive answer stores
                // the flag and leaves.
                openQuitDialog();
            }

        break;
    }

    }
//----------------------------------------------------------------------------------------------

@Override
        public void onResume() {
                // The preferences are read again on each resume, so a sound state changed
                // elsewhere in the app is picked up here.
                super.onResume();

                mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);


                if (mSettings.contains(APP_PREFERENCES_ZVUK)) {
                    zvuk = mSettings.getInt(APP_PREFERENCES_ZVUK, 0);
                }

                // A missing or zero value means sound on, so the music plays by default on first
                // use.
                if(zvuk==0){
                    zvuk=1;
                }

                if(zvuk==1){
                    muz.setBackgroundResource(R.drawable.zvuk_on_50);
                }
                if(zvuk==2){
                    muz.setBackgroundResource(R.drawable.zvuk_off_50);
                }

            // Restarts the music on each return to this screen while sound is on, which pairs with
            // the stop in onUserLeaveHint.
            if(zvuk==1){
                startService(new Intent(this, MyService_main.class));
            }

}
//----------------------------------------------------------------------------------------------

public void setFont(ViewGroup group, Typeface font) {
// Walks the view tree depth first. Any TextView, including Buttons since they extend TextView,
// gets the font, and nested groups are handled by recursion.
int count = group.getChildCount();
View v;
for(int i = 0; i < count; i++) {
v = group.getChildAt(i);
if(v instanceof TextView )
((TextView)v).setTypeface(font);
else if(v instanceof ViewGroup)
setFont((ViewGroup)v, font);
}
}
            //----------------------------------------------------------------------------------------------
public void onZvuk(View view){
    // Toggles between 1 and 2, so a 0 left here would go to the else branch and turn sound on.
    // Each branch updates the button image, the service and the stored value together so they stay
    // in step.
    if(zvuk==1) {
        zvuk = 2;
        stopService(new Intent(this, MyService_main.class));

        muz.setBackgroundResource(R.drawable.zvuk_off_50);

        SharedPreferences.Editor editor1 = mSettings.edit();//----------НАСТРОЙКИ------------------
        editor1.putInt(APP_PREFERENCES_ZVUK, zvuk);
        editor1.apply();
    }
    else{
        zvuk=1;
        muz.setBackgroundResource(R.drawable.zvuk_on_50);
        startService(new Intent(this, MyService_main.class));
        SharedPreferences.Editor editor1 = mSettings.edit();//----------НАСТРОЙКИ------------------
        editor1.putInt(APP_PREFERENCES_ZVUK, zvuk);
        editor1.apply();

    }


}
            //----------------------------------------------------------------------------------------------
    //-----------Диалоги---------------------------------------------------------------------------
    @Override
    protected Dialog onCreateDialog(int id) {
        // Builds a dialog for one of the three ids passed to showDialog. The activity's managed
        // dialog mechanism creates each id once and shows the same dialog again later.
        if (id == DIALOG_EXIT) {

                AlertDialog.Builder adb = new AlertDialog.Builder(this);//вызываем конструктор

                adb.setTitle("");//заголовок окна
                adb.setMessage(getString(R.string.di1));// сообщение
                adb.setIcon(android.R.drawable.ic_dialog_info);//пиктограмма
                adb.setPositiveButton(getString(R.string.di2), myClickListener);
                adb.setNegativeButton(getString(R.string.di3),myClickListener);

                // Back and outside taps cannot close it, so the user has to press one of the
                // buttons, which moves on to the next dialog.
                adb.setCancelable(false);

                return adb.create();


        }
        else if(id== DIALOG_da){

            AlertDialog.Builder adb = new AlertDialog.Builder(this);//вызываем конструктор

            adb.setTitle("");//заголовок окна
            adb.setMessage(getString(R.string.di4));// сообщение
            adb.setPositiveButton(getString(R.string.di5), myClickListenerRes);

            adb.setCancelable(false);

            return adb.create();

        }
        else if(id== DIALOG_net){

            AlertDialog.Builder adb = new AlertDialog.Builder(this);//вызываем конструктор

            adb.setMessage(getString(R.string.di6));// сообщение
            adb.setPositiveButton(getString(R.string.di7), myClickListenerRes);

            adb.setCancelable(false);

            return adb.create();

        }

        // Any other id is left to the base class.
        return super.onCreateDialog(id);


    }
    //-----------------------------------------------------------------------------------------------

    @Override
    public void onBackPressed() {
        // Leaving by Back always stops the music, whatever the sound setting is.
        super.onBackPressed();

        stopService(new Intent(this, MyService_main.class));
        finish();

    }
    //-----------------------------------------------------------------------------------------------
    private void openQuitDialog(){
        // Uses the androidx builder and show, unlike the managed dialogs above, so a new dialog is
        // built on each press of the exit button.
        androidx.appcompat.app.AlertDialog.Builder quitDialog = new androidx.appcompat.app.AlertDialog.Builder(this);
        quitDialog.setTitle(getString(R.string.exit));

        quitDialog.setPositiveButton(getString(R.string.di2), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences.Editor editor1 = mSettings.edit();
                // Stores the exit flag before finishing, which makes every later press of the exit
                // button skip this dialog.
                editor1.putInt(APP_PREFERENCES_EXIT, 1);
                editor1.apply();
                stopService(new Intent(Start0.this, MyService_main.class));
                finish();

            }
        });

        // Negative does nothing beyond closing the dialog; the stored flag stays unset, so the
        // question is asked again next time.
        quitDialog.setNegativeButton(getString(R.string.di3), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {


            }
        });

        quitDialog.show();

    }
    //-----------------------------------------------------------------------------------------------


    private void openQuitDialog_back(){
        androidx.appcompat.app.AlertDialog.Builder quitDialog = new androidx.appcompat.app.AlertDialog.Builder(this);
        quitDialog.setTitle(getString(R.string.exit));

        quitDialog.setPositiveButton(getString(R.string.di2), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                stopService(new Intent(Start0.this, MyService_main.class));
                finish();

            }
        });

        quitDialog.setNegativeButton(getString(R.string.di3), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {


            }
        });

        quitDialog.show();

    }
    //------------------------------------------------------------------------------------
    @Override
    protected void onUserLeaveHint() {
        // Stops the music when the system reports that the user is leaving this screen, but only
        // if sound is on; onResume starts it again on return.
        super.onUserLeaveHint();

       if(zvuk==1){
            stopService(new Intent(this, MyService_main.class));
       }
    }
}
