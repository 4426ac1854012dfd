/*
 * Covers the India section: the menu opening the intro, the intro opening help or, after a delay,
 * the game, and the Descr help screen for acts 5 to 10. It also covers the Tolk_india1 reading,
 * built directly from a v_znak array. The click helper taps a view, runs the main looper for a
 * given time and returns the next started activity, or null if nothing started.
 */
package ru.fenterel.egipet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** India section (the map's but5 is in MapTest): menu, intro, help of acts 5..10, the reading. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class IndiaTest {
    private static Intent click(Activity a, int id, long idleMs) {
        a.findViewById(id).performClick();
        // Advances the main looper's clock, so posted delays up to idleMs run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(idleMs));
        return shadowOf(a).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Tolk_india1 reading(int... znak) {
        // The reading is built straight from an array of sign indices, without playing the game.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), Tolk_india1.class).putExtra("v_znak", znak);
        return Robolectric.buildActivity(Tolk_india1.class, in).setup().get();
    }

    @Test
    public void menuButtonOpensTheIntro() {
        India menu = Robolectric.buildActivity(India.class).setup().get();
        assertEquals(India1_pred.class.getName(), click(menu, R.id.Button1, 0).getComponent().getClassName());
    }

    @Test
    public void introOpensHelpOrPlaysTheFigureThenTheGame() {
        India1_pred pred = Robolectric.buildActivity(India1_pred.class).setup().get();
        Intent help = click(pred, R.id.desc, 0);
        assertEquals(Descr.class.getName(), help.getComponent().getClassName());
        assertEquals(10, help.getIntExtra("act", 0));

        // 2399 ms after the tap nothing has started while the three-frame figure animation plays.
        // One more millisecond then starts the game, so the delay is 2400 ms.
        assertNull(click(pred, R.id.game, 2399));
        AnimationDrawable figure = (AnimationDrawable) pred.findViewById(R.id.isp).getBackground();
        assertEquals(3, figure.getNumberOfFrames());
        assertTrue(figure.isRunning());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent game = shadowOf(pred).getNextStartedActivity();
        assertEquals(India1.class.getName(), game.getComponent().getClassName());
        assertEquals(1, game.getIntExtra("act", 0));

        // a second tap while the figure walks still opens the game once
        click(pred, R.id.game, 1000);
        // A second tap 1000 ms into the walk, followed by 2400 ms, yields one game start and
        // leaves no second start queued.
        assertNotNull(click(pred, R.id.game, 2400));
        assertNull(shadowOf(pred).getNextStartedActivity());
    }

    @Test
    public void helpOfActsFiveToTenFillsItsPartsAndHidesTheRest() {
        String[] games = {"Wheel", "Patches", "Dice", "Coins", "North game", "India game"};
        int[] ids = {R.id.desc1, R.id.desc2, R.id.desc3, R.id.desc4, R.id.desc5, R.id.desc6, R.id.desc7, R.id.desc8};
        for (int act = 5; act <= 10; act++) {
            Intent in = new Intent(RuntimeEnvironment.getApplication(), Descr.class).putExtra("act", act);
            Descr d = Robolectric.buildActivity(Descr.class, in).setup().get();
            // Acts 5 to 8 fill six parts and acts 9 and 10 fill seven. The remaining parts are
            // invisible rather than gone.
            int parts = act < 9 ? 6 : 7;
            for (int k = 0; k < 8; k++) {
                View v = d.findViewById(ids[k]);
                assertEquals(k < parts ? View.VISIBLE : View.INVISIBLE, v.getVisibility());
                // For example, act 7, part 3 reads "Help: Dice, part 3".
                if (k < parts) assertEquals("Help: " + games[act - 5] + ", part " + (k + 1), text(d, ids[k]));
            }
            // desc9 shows the same text for every act in the range.
            assertEquals("Help ind 9", text(d, R.id.desc9));
        }
    }

    @Test
    public void readingShowsOneRowPerSignAndRemovesTheRest() {
        Tolk_india1 r = reading(77, 0, 40);
        assertEquals("Your signs", text(r, R.id.v1));
        int[] img = {R.id.i0, R.id.i1, R.id.i2}, txt = {R.id.ir0, R.id.ir1, R.id.ir2};
        // Sign n is shown with drawable znak(n + 1), so 77 shows znak78 and 0 shows znak1.
        int[] pic = {R.drawable.znak78, R.drawable.znak1, R.drawable.znak41}, sign = {77, 0, 40};
        for (int i = 0; i < 3; i++) {
            ImageView v = r.findViewById(img[i]);
            assertEquals(View.VISIBLE, v.getVisibility());
            assertEquals(pic[i], shadowOf(v.getDrawable()).getCreatedFromResId());
            assertEquals("Sign " + sign[i], text(r, txt[i]));
        }
        assertEquals("in 2 days (few)", text(r, R.id.tt2));
        assertTrue(r.findViewById(R.id.tt2).isShown());
    }

    @Test
    public void rowsPastTheListAreRemoved() {
        Tolk_india1 r = reading(5);
        assertNull(r.findViewById(R.id.tt1));
        assertNull(r.findViewById(R.id.i1));
        assertNull(r.findViewById(R.id.ir1));
        // Only the title and the three views of the single row stay in mmm. Every later row's
        // views are removed.
        assertEquals(1 + 3, ((ViewGroup) r.findViewById(R.id.mmm)).getChildCount());
    }

    @Test
    public void dayLabelFollowsTheRow() {
        // 23 zero signs give rows 0 to 22, enough to check labels at 1 and 21 (singular), at 2 and
        // 22 ("few") and at 5 ("many").
        Tolk_india1 r = reading(new int[23]);
        assertEquals("today", text(r, R.id.tt0));
        assertEquals("in 1 day", text(r, R.id.tt1));
        assertEquals("in 2 days (few)", text(r, R.id.tt2));
        assertEquals("in 5 days (many)", text(r, R.id.tt5));
        assertEquals("in 21 day", text(r, R.id.tt21));
        assertEquals("in 22 days (few)", text(r, R.id.tt22));
    }
}
