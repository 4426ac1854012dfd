/*
 * Robolectric tests of the scarab board Skarab and its reading Tolk_skar. The board's sixteen
 * cells r1 to r16 form four rows of four, split into four 2×2 quadrants. game() waits out the
 * intro, drop() drags cover tv(c+1) toward a quadrant's top-left cell, and beetle() finds the
 * beetle lying in a given cell. reading() works out which beetles each placed cover leaves open,
 * taps the eye and compares them with the extras t0 to t7.
 */
package ru.fenterel.egipet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The scarab board: four covers on the four quadrants open the reading of the beetles they uncover; the quadrant rule. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class SkarabTest {
    /**
     * Expected prefix of reading line i, which is followed by a space and the beetle number.
     */
    private static final String[] TOPIC = {"Love", "Money", "Career", "Family", "Health", "People", "Time", "Place"};
    /** Per cover, the column (0 left, 1 right) of its quadrant it reads in the top and in the bottom row. */
    private static final int[] TOP = {0, 1, 1, 0}, BOTTOM = {0, 1, 0, 1};

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static View view(Activity a, String id) {
        return a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
    }

    private static void touch(Activity a, int action, float x, float y) {
        a.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** After the intro: sixteen beetles on the board, the four covers beside the arrow. */
    private static Skarab game() {
        Skarab s = Robolectric.buildActivity(Skarab.class).setup().get();
        // Twelve seconds of looper time cover the intro, after which the covers and the arrow are
        // shown.
        idle(12000);
        assertTrue(view(s, "tv4").isShown() && view(s, "r16").isShown() && s.findViewById(R.id.strela).isShown());
        return s;
    }

    /** Drags cover c so its corner lands (dx, dy) cells off the top-left cell of quadrant q (0..3, reading order). */
    private static void drop(Skarab s, int c, int q, float dx, float dy) {
        // Quadrant q's top-left cell sits in row q / 2 * 2 and column q % 2 * 2, so its id is
        // r(q/2*8 + q%2*2 + 1); for example, q = 3 gives r11.
        View card = view(s, "tv" + (c + 1)), cell = view(s, "r" + (q / 2 * 8 + q % 2 * 2 + 1));
        // Example: a 40×40 cell at (200, 100), an 80×80 cover and an offset of (0.1, -0.1) put the
        // pointer at (284, 176).
        float x = cell.getX() + dx * cell.getWidth() + card.getWidth(), y = cell.getY() + dy * cell.getHeight() + card.getHeight();
        touch(s, MotionEvent.ACTION_DOWN, card.getX() + 1, card.getY() + 1);
        touch(s, MotionEvent.ACTION_MOVE, x, y);
        touch(s, MotionEvent.ACTION_UP, x, y);
        idle(200);
    }

    /** The picture number of the beetle shown in board cell (row, col). */
    private static int beetle(Skarab s, int row, int col) {
        View cell = view(s, "r" + (row * 4 + col + 1));
        // Searches all 32 beetle views for the one whose top-left corner lies inside the cell; its
        // entry name, minus the first four characters and then minus one, gives the picture
        // number.
        for (int i = 1; i <= 32; i++) {
            View b = view(s, "be" + i);
            if (b.getX() >= cell.getX() && b.getX() < cell.getX() + cell.getWidth() && b.getY() >= cell.getY() && b.getY() < cell.getY() + cell.getHeight())
                return Integer.parseInt(s.getResources().getResourceEntryName(shadowOf(b.getBackground()).getCreatedFromResId()).substring(4)) - 1;
        }
        throw new AssertionError("no beetle in " + row + "," + col);
    }

    /** Taps the eye and checks the reading carries, for cover c on quadrant quad[c], the beetles its pattern leaves open. */
    private static Intent reading(Skarab s, int[] quad) {
        int[] t = new int[8];
        for (int c = 0; c < 4; c++) {
            // r is the quadrant's top row, col its left column, and h the half it occupies (0 for
            // left, 1 for right).
            int r = quad[c] / 2 * 2, col = quad[c] % 2 * 2, h = quad[c] % 2;
            // Each quadrant fills two reading lines: its top-row beetle goes to t[2r + h] and its
            // bottom-row beetle to t[2r + 2 + h]. For example, quadrant 3 (r = 2, h = 1) fills t5
            // and t7, so four different quadrants fill all eight lines.
            t[2 * r + h] = beetle(s, r, col + TOP[c]);
            t[2 * r + 2 + h] = beetle(s, r + 1, col + BOTTOM[c]);
        }
        View eye = s.findViewById(R.id.tolk);
        // The eye appears after the last cover lands, and 1 s is allowed for it.
        idle(1000);
        assertTrue(eye.isShown());
        eye.performClick();
        idle(2000);
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(Tolk_skar.class.getName(), next.getComponent().getClassName());
        for (int i = 0; i < 8; i++) assertEquals(t[i], next.getIntExtra("t" + i, -1));
        return next;
    }

    @Test
    public void fourCoversOnTheQuadrantsOpenTheReadingOfTheBeetlesTheyLeaveOpen() {
        Skarab s = game();
        // Each cover goes to a different quadrant, so all eight reading lines receive a beetle.
        int[] quad = {3, 0, 2, 1};
        for (int c = 0; c < 4; c++) {
            assertFalse(s.findViewById(R.id.tolk).isShown());
            drop(s, c, quad[c], 0.1f, -0.1f);
        }
        Intent next = reading(s, quad);
        Tolk_skar r = Robolectric.buildActivity(Tolk_skar.class, next).setup().get();
        for (int i = 0; i < 8; i++)
            assertEquals(TOPIC[i] + " " + next.getIntExtra("t" + i, -1), ((TextView) view(r, "ir" + i)).getText().toString());
        assertTrue(view(r, "ir0").isShown() && view(r, "i0").isShown());
    }

    @Test
    public void aCoverTakesTheQuadrantItsCornerIsNearOnlyWhileItIsFree() {
        Skarab s = game();
        View strela = s.findViewById(R.id.strela), one = view(s, "tv2");
        // Cover 0 takes quadrant 0, so cover 1 aimed near that taken quadrant is refused, even
        // though the same offset works on quadrant 3 below.
        drop(s, 0, 0, 0, 0);
        drop(s, 1, 0, 1.3f, 1.3f);
        assertEquals(1f, one.getScaleX(), 0);
        // A refused cover returns unscaled, one cover width right of the arrow, to within 1 px.
        assertEquals(strela.getX() + one.getWidth(), one.getX(), 1);
        drop(s, 1, 3, 1.3f, 1.3f);
        // Offsets of -0.4 and 1.3 cells still count as near, and the drops leave covers 0 to 3 on
        // quadrants 0, 3, 1 and 2.
        drop(s, 2, 1, -0.4f, 1.3f);
        drop(s, 3, 2, 1.3f, -0.4f);
        reading(s, new int[]{0, 3, 1, 2});
    }

    @Test
    public void readingShowsEachBeetlesOwnPicture() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), Tolk_skar.class);
        // Beetle numbers 24 to 31 must show the drawables beet25 to beet32, that is, the number
        // plus one.
        for (int i = 0; i < 8; i++) in.putExtra("t" + i, 24 + i);
        Tolk_skar r = Robolectric.buildActivity(Tolk_skar.class, in).setup().get();
        for (int i = 0; i < 8; i++)
            assertEquals("beet" + (25 + i), r.getResources().getResourceEntryName(
                    shadowOf(((ImageView) view(r, "i" + i)).getDrawable()).getCreatedFromResId()));
    }
}
