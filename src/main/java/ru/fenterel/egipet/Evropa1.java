/*
 * Hosts an Evropa1_view built with the "qnom" index from the Intent, or 0 if the extra is absent,
 * and forwards resume to it. On back it pauses the view, stops MyService_greec and finishes.
 * Leaving through home also stops the service.
 */
package ru.fenterel.egipet;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Evropa1 extends AppCompatActivity {


    private Evropa1_view view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int qnom=intent.getIntExtra("qnom",0);

        view = new Evropa1_view(this,qnom);
        setContentView(view);


    }

    @Override
    public void onBackPressed() {
        view.pause();
        stopService (new Intent ( this, MyService_greec.class ) );
        finish();
    }

    public void onResume() {
        super.onResume();
        view.resume();

    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint ();
        stopService (new Intent ( this, MyService_greec.class ) );
    }




}
