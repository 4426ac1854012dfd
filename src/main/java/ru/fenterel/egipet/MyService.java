package ru.fenterel.egipet;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

/**
 * Loops the Egypt screens' music while started. The other sections' services extend it and name
 * their own track.
 */
public class MyService extends Service {
    MediaPlayer player;

    // трек раздела
    protected int track() {
        return R.raw.egipet;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A second start while playing keeps the running player.
        if (player == null) {
            player = MediaPlayer.create(this, track());
            player.setLooping(true);
            player.start();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
