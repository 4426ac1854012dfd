/*
 * Builds each screen through the Robolectric lifecycle from an Intent carrying its extras, lets
 * ten seconds of main-looper work run, checks the activity is not finishing, then pauses, stops
 * and destroys it. One test calls the helper once per screen, so any screen that fails on create,
 * on a timer or on its extras fails the whole test.
 */
package ru.fenterel.egipet;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Every activity of the manifest opens, with the extras its caller passes, and runs its timers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class AllScreensTest {
    /**
     * Extras come as name, value pairs; each value must be an int array or an Integer, or the cast
     * fails.
     */
    private static void open(Class<? extends Activity> screen, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof int[]) {
                intent.putExtra((String) extras[i], (int[]) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
            }
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        // idleFor moves the paused main looper's clock ahead, so delayed runnables due within ten
        // seconds run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void everyScreenOpens() {
        open(Start0.class);
        open(China.class);
        for (int act = 0; act <= 10; act++) {
            open(Descr.class, "act", act);
        }
        open(Start.class);
        open(Set.class);
        open(Body9.class, "act", 1);
        open(Body9.class, "act", 2);
        open(Tolk.class, "vis1", 1, "if1", 3, "it1", 5, "spd", 1);
        open(Oracul.class);
        open(Tolk_or.class, "act", 1, "tolk_rok", new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 25});
        open(Skarab.class);
        open(Tolk_skar.class, "t0", 0, "t1", 4, "t2", 8, "t3", 12, "t4", 16, "t5", 20, "t6", 24, "t7", 31);
        open(Piramida.class);
        open(Tolk_piramida.class, "t0", 0, "t1", 10, "t2", 20);
        open(Indy.class);
        open(Indy1.class);
        open(Loskut.class);
        open(Sever.class);
        open(Sever1.class);
        open(Sever2_pred.class);
        open(Sever2.class);
        // Pairs shaped as Sever2View sends them: slot 1 is a miss (-1, -1), every other slot pairs
        // a totem index, up to 39, with its own slot number.
        open(Tolk_sever2.class, "t0", 3, "tt0", 0, "t1", -1, "tt1", -1, "t2", 39, "tt2", 2, "t3", 8, "tt3", 3, "t4", 0, "tt4", 4);
        open(Evropa.class);
        open(Evropa1_pred.class);
        open(Evropa1.class, "qnom", 59);
        open(India.class);
        open(India1_pred.class);
        open(India1.class);
        // Equal-length arrays as India1View sends them, using the sign bounds 0 and 77 and the
        // pearl bounds 0 and 15.
        open(Tolk_india1.class, "v_znak", new int[] {0, 77, 5}, "v_perl", new int[] {0, 15, 3});
    }
}
