package ru.fenterel.egipet;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hosts India1View from the layout and passes the activity lifecycle on to it.
 */
public class India1 extends AppCompatActivity {
    private GestureDetector gestureDetector;                  private India1View cannonView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_india1);

        // ссылка на India1View из xml-разметки
        cannonView = (India1View) findViewById(R.id.india1View);
    }

    @Override
    public void onPause() {
        super.onPause();  // pause the game
        // The game is stopped on every pause and restarted in onResume. releaseResources runs only
        // once, in onDestroy.
        cannonView.stopGame(); // terminate the game
    } // end method onPause

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cannonView.releaseResources();
    } // end method onDestroy

    @Override
    public void onResume() {
        super.onResume();
        // продолжение игры
        cannonView.resume();
    } // end method onResume

    @Override
    protected void onUserLeaveHint(){ //выход из приложения, если нажали домой
        super.onUserLeaveHint();
        stopService(new Intent(this, MyService_india1.class));
    } // end method onUserLeaveHint


    // если нажали назад -> стоп музыка
    public void onBackPressed() {
        // super is not called here; finish() closes the screen directly after the music service is
        // stopped.
        stopService(new Intent(this,MyService_india1.class));
        finish();
    }


}// end class India1
