/*
 * Robolectric test of the pyramid screen Piramida and its reading Tolk_piramida. The helpers find
 * pyramid i by the id p(i+1) and read the face it shows from its background's resource entry name.
 * The test first watches the intro to record the face that a right swipe and a left swipe turn up
 * on each of the ten pyramids. It then swipes three pyramids and checks that the faces shown, the
 * t0 to t2 extras and the reading texts all agree.
 */
package ru.fenterel.egipet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The pyramids: three swiped pyramids open the reading of the faces they turn up; help opens act 4. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class PiramidaTest {
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static View pyramid(Piramida p, int i) {
        return p.findViewById(p.getResources().getIdentifier("p" + (i + 1), "id", p.getPackageName()));
    }

    private static String shown(Piramida p, int i) {
        return p.getResources().getResourceEntryName(shadowOf(pyramid(p, i).getBackground()).getCreatedFromResId());
    }

    /** The face number a pyramid shows (ip_N is face N - 1). */
    private static int face(Piramida p, int i) {
        // Example: the entry ip_7 gives face 6, because the first three characters are the "ip_"
        // prefix.
        return Integer.parseInt(shown(p, i).substring(3)) - 1;
    }

    @Test
    public void threeSwipedPyramidsOpenTheReadingOfTheFacesTheyTurnUp() {
        Piramida p = Robolectric.buildActivity(Piramida.class).setup().get();
        // faces[i][1] and faces[i][2] receive pyramid i's right-swipe and left-swipe faces; column
        // 0 is never filled. The watch polls pyramid 0 every 100 ms, at most 150 times, and stops
        // at its third change.
        int[][] faces = new int[10][3];
        // The intro turns up every pyramid's right-swipe face, then its left-swipe face, then the blank one.
        for (int turn = 0, n = 0; turn < 3 && n++ < 150; ) {
            String last = shown(p, 0);
            idle(100);
            // A change counts only when the new picture is an ip_ face, and only the first two
            // such changes are recorded for all ten pyramids.
            if (!shown(p, 0).equals(last) && shown(p, 0).startsWith("ip_") && ++turn < 3)
                for (int i = 0; i < 10; i++) faces[i][turn] = face(p, i);
        }
        idle(1000);
        assertTrue(pyramid(p, 9).isShown() && p.findViewById(R.id.desc_txt).isShown());
        View eye = p.findViewById(R.id.tolk);
        // Pyramids 4, 0 and 9 are swiped right, left and right, each with an 80 px horizontal move
        // from down to up.
        int[] pick = {4, 0, 9}, side = {1, 2, 1};
        for (int k = 0; k < 3; k++) {
            assertFalse(eye.isShown());
            View v = pyramid(p, pick[k]);
            float x = v.getX() + 10, y = v.getY() + 10;
            p.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            p.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, side[k] == 1 ? x + 80 : x - 80, y, 0));
            // 2.2 s lets the turning animation finish before the new face is read.
            idle(2200);
            assertEquals(faces[pick[k]][side[k]], face(p, pick[k]));
        }
        // The eye appears only after the third pyramid has turned.
        assertTrue(eye.isShown());
        eye.performClick();
        idle(2000);
        Intent next = shadowOf(p).getNextStartedActivity();
        assertEquals(Tolk_piramida.class.getName(), next.getComponent().getClassName());
        Tolk_piramida t = Robolectric.buildActivity(Tolk_piramida.class, next).setup().get();
        String[] slot = {"Force ", "Weakness ", "Outcome "};
        for (int k = 0; k < 3; k++) {
            int f = faces[pick[k]][side[k]];
            // The extras t0 to t2 hold the faces in swipe order, and the reading labels them
            // Force, Weakness and Outcome.
            assertEquals(f, next.getIntExtra("t" + k, -1));
            TextView text = t.findViewById(t.getResources().getIdentifier("ir" + k, "id", t.getPackageName()));
            assertEquals(slot[k] + f, text.getText().toString());
            assertTrue(text.isShown());
        }
        // Help on the pyramid screen opens Descr with act 4.
        p.findViewById(R.id.Button2).performClick();
        Intent help = shadowOf(p).getNextStartedActivity();
        assertEquals(Descr.class.getName(), help.getComponent().getClassName());
        assertEquals(4, help.getIntExtra("act", 0));
    }
}
