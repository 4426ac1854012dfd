/*
 * Hosts the Sever2View from its layout and forwards lifecycle events to it: the game is stopped on
 * pause, resumed on resume and its resources are released on destroy. The MyService_sever2 service
 * is stopped when the user leaves the screen.
 */
package ru.fenterel.egipet;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;

import androidx.appcompat.app.AppCompatActivity;

public class Sever2 extends AppCompatActivity {
    private Sever2View cannonView;
    private GestureDetector gestureDetector;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sever2);
        cannonView = (Sever2View) findViewById(R.id.sever2View);
    }

    @Override
    public void onPause() {
        super.onPause(); // вызов суперкласса
        // Stops the game whenever the screen pauses; onResume calls resume on the same view.
        cannonView.stopGame(); // завершение игры

    }



    // освобождает ресурсы, используемые игрой
    @Override
    protected void onDestroy() {
            super.onDestroy();
            cannonView.releaseResources();
    }

    // вызывается при возобновлении работы приложения
    @Override
    public void onResume() {
            super.onResume();
           cannonView.resume();
    }

    // вызывается при сворачивании приложения
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Stops the service when the user leaves, for example via Home. Back below does the same
        // without calling super and then closes the screen with finish.
        stopService(new Intent(this,MyService_sever2.class));
    }


    // вызывается при нажатии кнопки BACK
    @Override
    public void onBackPressed() {
        stopService(new Intent(this,MyService_sever2.class));
        finish();
    }
}
