/*
 * Shows the activity_china layout as a screen and adds no behaviour beyond standard activity
 * startup.
 */
package ru.fenterel.egipet;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class China extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_china);
    }
}
