/*
 * Robolectric tests of the oracle screen Oracul, its reading Tolk_or and the help screen Descr.
 * The helpers idle the main looper, look views up by resource name and replay raw touches. dealt()
 * waits out the intro and caches the twelve frames in the frames field, which drop() reads
 * afterwards even once a frame has left the layout. drop() drags one card and reports the picture
 * it uncovered, while reading() follows Button1 into Tolk_or and checks every row against the
 * numbers collected.
 */
package ru.fenterel.egipet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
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
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The oracle: twelve cards into the frames open their reading; the frames' rule; the help texts of acts 1..4. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class OraculTest {
    private static void idle(long ms) {
        // Advances the paused main looper by ms, running every task and animation frame that falls
        // due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static View view(Activity a, String id) {
        return a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
    }

    private static void touch(Activity a, int action, float x, float y) {
        a.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private final View[] frames = new View[12];

    /** Deals the cards: after the intro and the deal they lie in the fan; keeps the frames, which leave the layout when filled. */
    private Oracul dealt() {
        Oracul o = Robolectric.buildActivity(Oracul.class).setup().get();
        // Ten seconds of looper time cover the intro and deal animations, so the cards can be
        // dragged afterwards.
        idle(10000);
        for (int f = 0; f < 12; f++) frames[f] = view(o, "ram" + f);
        return o;
    }

    /** Drags card k so its corner lands (dx, dy) off frame f; the picture it shows if it snapped there, else -1. */
    private int drop(Oracul o, int k, int f, float dx, float dy) {
        View card = view(o, "k" + k), frame = frames[f];
        float fx = frame.getX(), fy = frame.getY();
        // Example: a frame at (100, 50), a 60×90 card and an offset of (20, -30) send the pointer
        // to (180, 110).
        float x = fx + dx + card.getWidth(), y = fy + dy + card.getHeight();
        touch(o, MotionEvent.ACTION_DOWN, card.getX() + 1, card.getY() + 1);
        touch(o, MotionEvent.ACTION_MOVE, x, y);
        touch(o, MotionEvent.ACTION_UP, x, y);
        // A snapped card sits exactly on the frame's top-left corner; any other position means the
        // drop was refused, so the result is -1.
        if (card.getX() != fx || card.getY() != fy) return -1;
        ViewGroup board = o.findViewById(R.id.relativeLayout);
        // The uncovered picture is taken as the board's last child; the first four characters are
        // dropped from its drawable's resource entry name, and the rest is parsed as the picture
        // number.
        ImageView face = (ImageView) board.getChildAt(board.getChildCount() - 1);
        return Integer.parseInt(o.getResources().getResourceEntryName(shadowOf(face.getDrawable()).getCreatedFromResId()).substring(4));
    }

    /** Opens the reading and checks it carries rok and shows row r as or_q[r] and or_q_r[rok[r]]. */
    private static void reading(Oracul o, int[] rok) {
        View b1 = o.findViewById(R.id.Button1);
        assertFalse(b1.isShown());
        // Button1 appears only after a delay, and 3.1 s of looper time is enough for it to show.
        idle(3100);
        assertTrue(b1.isShown());
        b1.performClick();
        Intent next = shadowOf(o).getNextStartedActivity();
        assertEquals(Tolk_or.class.getName(), next.getComponent().getClassName());
        // The reading intent carries the picture numbers in frame order under "tolk_rok".
        assertArrayEquals(rok, next.getIntArrayExtra("tolk_rok"));
        Tolk_or t = Robolectric.buildActivity(Tolk_or.class, next).setup().get();
        for (int r = 0; r < 12; r++) {
            // The expected text has the form "Oracle question r" for the row and "..., papyrus p"
            // for the chosen picture, so a match proves both the row and the picture.
            assertEquals("Oracle question " + r, ((TextView) view(t, "im" + r)).getText().toString());
            assertEquals("Oracle question " + r + ", papyrus " + rok[r], ((TextView) view(t, "ir" + r)).getText().toString());
        }
        assertTrue(view(t, "ir0").isShown() && view(t, "i0").isShown());
    }

    @Test
    public void twelveCardsInTheFramesOpenTheirReadingAndHelpOpensAct2() {
        Oracul o = dealt();
        assertTrue(view(o, "k25").isShown() && view(o, "ram0").isShown());
        int[] rok = new int[12];
        // Card k goes to frame 11 - k, so the frames fill from last to first, and an offset of
        // (20, -30) is within snap range.
        for (int k = 0; k < 12; k++) rok[11 - k] = drop(o, k, 11 - k, 20, -30);
        // soundPool is private, so it is read by reflection; at least one snap must have played
        // the hit sound.
        assertTrue(shadowOf((SoundPool) ReflectionHelpers.getField(o, "soundPool")).wasResourcePlayed(R.raw.hit));
        reading(o, rok);
        // Help on the oracle screen opens Descr with act 2.
        o.findViewById(R.id.Button2).performClick();
        Intent help = shadowOf(o).getNextStartedActivity();
        assertEquals(Descr.class.getName(), help.getComponent().getClassName());
        assertEquals(2, help.getIntExtra("act", 0));
    }

    @Test
    public void aCardSnapsOnlyIntoAFreeFrameNearItsCorner() {
        Oracul o = dealt();
        int[] rok = new int[12];
        // An offset of 50 px left and 55 px down from frame 5 still snaps.
        rok[5] = drop(o, 0, 5, -50, 55);
        assertTrue(rok[5] >= 0);
        // Frame 5 is taken now, so card 1 dropped exactly on it is refused.
        assertEquals(-1, drop(o, 1, 5, 0, 0));
        // 70 px below frame 6 is out of range, so card 2 is refused as well.
        assertEquals(-1, drop(o, 2, 6, 0, 70));
        // A refused card goes back to a spot right of the last frame's right edge.
        assertTrue(view(o, "k1").getX() > frames[11].getX() + frames[11].getWidth());
        // Cards 3 to 12 fill the ten free frames from 0 to 10, leaving frame 11 empty; k advances
        // only when a drop is made.
        for (int f = 0, k = 3; f < 11; f++) if (f != 5) rok[f] = drop(o, k++, f, 0, 0);
        idle(3100);
        // With eleven frames filled, Button1 stays hidden even after its delay has passed.
        assertFalse(o.findViewById(R.id.Button1).isShown());
        // Card 13 fills frame 11, which makes twelve cards placed and brings up the reading.
        rok[11] = drop(o, 13, 11, 0, 0);
        reading(o, rok);
    }

    @Test
    public void helpActs1To4FillAndHideTheirFields() {
        // Rows are acts 1 to 4 and columns are fields desc1 to desc8. A value of 0 means the field
        // shows the text "Help text f", -1 means the field is hidden, and any other value is the
        // string resource the field must show.
        int[][] acts = {
                {0, 0, 0, 0, 0, 0, 0, 0},
                {R.string.desc10, R.string.desc9, -1, -1, -1, -1, -1, -1},
                {R.string.desc2_s, R.string.desc3, R.string.desc4_s, R.string.desc5_s, R.string.desc6_s, R.string.desc7_s, R.string.desc8_s, R.string.desc9_s},
                {R.string.desc10_pir, R.string.desc9, -1, -1, -1, -1, -1, -1}};
        for (int a = 1; a <= 4; a++) {
            Intent in = new Intent(RuntimeEnvironment.getApplication(), Descr.class).putExtra("act", a);
            Descr d = Robolectric.buildActivity(Descr.class, in).setup().get();
            for (int f = 1; f <= 8; f++) {
                TextView v = (TextView) view(d, "desc" + f);
                int s = acts[a - 1][f - 1];
                // A field is shown exactly when its expected value is not -1, since string
                // resource ids are positive.
                assertEquals(s >= 0, v.isShown());
                if (s >= 0) assertEquals(s == 0 ? "Help text " + f : d.getString(s), v.getText().toString());
            }
        }
    }
}
