/*
 * Robolectric tests of the Sever2 game view, run at a large landscape size. setUp keeps the
 * controller, the activity and the Sever2View for each test. tap() sends a down/up pair straight
 * to the view and steps the game by calling update() by hand, and hit() taps a totem that lies
 * fully inside the view. The tests check the five slots filled by hits and misses, the reading
 * opened in Tolk_sever2, and that pause and resume leave exactly one game loop thread alive.
 */
package ru.fenterel.egipet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class Sever2ViewTest {
    private ActivityController<Sever2> controller;
    private Sever2 game;
    private Sever2View view;

    @Before
    public void setUp() {
        // Shadow media players get 1000 ms of media with no preparation delay, so any player the
        // game creates can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(Sever2.class).setup();
        game = controller.get();
        view = game.findViewById(R.id.sever2View);
    }

    private void tap(float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // Runs seven game steps by hand after each tap, so the tap's effect is applied before the
        // next tap or assertion.
        for (int i = 0; i < 7; i++) {
            view.update();
        }
    }

    /** Taps the n-th totem wholly on screen and returns its index. */
    private int hit(int n) {
        for (int i = 0; i < 40; i++) {
            LoskutAnimated s = view.totem[i];
            // Only totems wholly inside the view's width count; n drops on each of them, so n = 0
            // takes the first such totem and n = 1 the second.
            if (s.getX() >= 0 && s.getX() + s.getBitmap().getWidth() <= view.getWidth() && n-- == 0) {
                tap(s.getX() + 5, s.getY() + 5);
                return i;
            }
        }
        throw new AssertionError("no totem on screen");
    }

    private Tolk_sever2 reading() {
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(Tolk_sever2.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(Tolk_sever2.class, started).setup().get();
    }

    @Test
    public void threeHitsAndTwoMissesFillTheirSlots() {
        view.update();
        // Slots 0, 2 and 4 take hits, while the taps at the top-left and bottom-right corners miss
        // and fill slots 1 and 3.
        int[] t = {hit(0), -1, 0, -1, 0};
        tap(5, 5);
        t[2] = hit(1);
        tap(view.getWidth() - 5, view.getHeight() - 5);
        t[4] = hit(2);
        // peek leaves the intent queued, so reading() can still consume it afterwards.
        Intent started = shadowOf(game).peekNextStartedActivity();
        // A hit's slot kind equals its slot index and a miss reads -1; 99 would show up if an
        // extra were missing.
        int[] tt = {0, -1, 2, -1, 4};
        for (int i = 0; i < 5; i++) {
            assertEquals(t[i], started.getIntExtra("t" + i, 99));
            assertEquals(tt[i], started.getIntExtra("tt" + i, 99));
        }
        Tolk_sever2 tolk = reading();
        // After five taps the game is over, so a further tap starts nothing.
        tap(5, 5);
        assertNull(shadowOf(game).getNextStartedActivity());

        Resources res = tolk.getResources();
        String[] title = res.getStringArray(R.array.sever2_title);
        int[] ans = {R.array.sever2_answer_post, 0, R.array.sever2_answer_futur, 0, R.array.sever2_answer_loos};
        int[] tid = {R.id.t0, 0, R.id.t2, 0, R.id.t4};
        int[] rid = {R.id.ir0, 0, R.id.ir2, 0, R.id.ir4};
        for (int i = 0; i < 5; i += 2) {
            assertEquals(title[i], ((TextView) tolk.findViewById(tid[i])).getText().toString());
            // The answer line uses the picture index folded modulo 8; for example, totem 13 reads
            // answer 5.
            assertEquals(res.getStringArray(ans[i])[t[i] % 8],
                    ((TextView) tolk.findViewById(rid[i])).getText().toString());
        }
    }

    /**
     * Counts live threads of Sever2View's inner GameThread class after a 200 ms wait that lets
     * stopped threads finish.
     */
    private static long loops() throws InterruptedException {
        Thread.sleep(200);
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.isAlive() && t.getClass().getName().equals(Sever2View.class.getName() + "$GameThread"))
                .count();
    }

    @Test
    public void pauseAndResumeWithTheSurfaceKeptLeaveOneRunningLoop() throws InterruptedException {
        // surfaceCreated is called by hand with the view's own holder; a pause and resume that
        // keep the surface must not leave a second loop running.
        view.surfaceCreated(view.getHolder());
        controller.pause().resume();
        assertEquals(1, loops());
        view.surfaceDestroyed(view.getHolder());
        // Destroying the surface must end the remaining loop.
        assertEquals(0, loops());
    }

    @Test
    public void fiveMissesAskToRepeat() {
        // Five taps in the corner miss every time, and the reading asks the player to repeat.
        for (int i = 0; i < 5; i++) {
            tap(5, 5);
        }
        Tolk_sever2 tolk = reading();
        assertEquals(tolk.getString(R.string.repeat_sever2),
                ((TextView) tolk.findViewById(R.id.v1)).getText().toString());
    }
}
