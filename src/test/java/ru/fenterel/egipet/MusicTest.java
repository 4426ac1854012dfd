/*
 * Robolectric tests for background music. The @Before hook gives every shadow MediaPlayer fixed
 * media info, and each test builds its own service or activity, so the provider is the only state
 * they share. The first test starts and destroys the Sever2 music service and watches its player.
 * The second drives the sound toggle on the Start0 map and checks three things after each click:
 * the "zvuk" value, the started or stopped MyService_main, and the toggle's icon.
 */
package ru.fenterel.egipet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class MusicTest {
    @Before
    public void mediaInfo() {
        // Every data source gets 1000 ms of media and a 0 ms preparation delay, because
        // ShadowMediaPlayer needs media info for a source before it can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void servicePlaysItsTrackWhileStarted() {
        ServiceController<MyService_sever2> controller = Robolectric.buildService(MyService_sever2.class);
        // startCommand(flags 0, startId 1) runs onStartCommand after onCreate; the test then reads
        // the service's player field directly.
        controller.create().startCommand(0, 1);
        MediaPlayer player = controller.get().player;
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        assertEquals(R.raw.sever2, shadowOf(player).getSourceResId());

        controller.destroy();
        // END is the shadow state after release(), so destroying the service must release the
        // player and not merely stop it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void soundToggleStoresStateAndDrivesService() {
        Start0 map = Robolectric.buildActivity(Start0.class).setup().get();
        ShadowApplication app = shadowOf(map.getApplication());
        SharedPreferences prefs = map.getSharedPreferences("mysettings", Context.MODE_PRIVATE);
        View toggle = map.findViewById(R.id.checkBox);
        // A fresh map starts the music service during setup; getNextStartedService consumes that
        // intent, so later checks see only the toggle's own calls.
        assertEquals(MyService_main.class.getName(), app.getNextStartedService().getComponent().getClassName());

        toggle.performClick();
        // Turning sound off stores 2 under "zvuk" in "mysettings", stops the service and swaps in
        // the off icon.
        assertEquals(2, prefs.getInt("zvuk", 0));
        assertEquals(MyService_main.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        assertEquals(R.drawable.zvuk_off_50, shadowOf(toggle.getBackground()).getCreatedFromResId());

        // A second map built while the value is 2 must show the off icon and start nothing; peek
        // returns null because the earlier start was already consumed.
        Start0 next = Robolectric.buildActivity(Start0.class).setup().get();
        assertEquals(R.drawable.zvuk_off_50,
                shadowOf(next.findViewById(R.id.checkBox).getBackground()).getCreatedFromResId());
        assertNull(app.peekNextStartedService());

        toggle.performClick();
        // The first activity's toggle is clicked again; it shares the preferences with the second
        // map, stores 1, restarts the service and shows the on icon.
        assertEquals(1, prefs.getInt("zvuk", 0));
        assertEquals(MyService_main.class.getName(), app.getNextStartedService().getComponent().getClassName());
        assertEquals(R.drawable.zvuk_on_50, shadowOf(toggle.getBackground()).getCreatedFromResId());
    }
}
