/*
 * Plays timed rounds of the pearl game and checks the reading activity that each round starts.
 * Every media source is given a 1000 ms duration so the game's sounds can prepare under
 * ShadowMediaPlayer. playRound taps the chosen pearls and steps update exactly ROUND_MS /
 * FRAME_PERIOD times. It checks that the reading starts on the last step only, and it returns that
 * intent so each test can read its extras and open Tolk_india1.
 */
package ru.fenterel.egipet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class India1ViewTest {

    @Before
    public void setUp() {
        // Every data source reports 1000 ms of media and a preparation delay of 0.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    // plays a round with the given pearls tapped; the reading must open once, at the end of the round
    private Intent playRound(int... pearls) {
        India1 game = Robolectric.buildActivity(India1.class).setup().get();
        India1View view = game.findViewById(R.id.india1View);
        for (int p : pearls) {
            // The +2 offset puts the touch just inside the pearl's top-left corner.
            float x = view.perl_anim[p].getX() + 2, y = view.perl_anim[p].getY() + 2;
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        }
        // Starting t at 1 runs one update fewer than the round's length. If the quotient is N,
        // then N - 1 steps leave the round open and step N ends it.
        for (int t = 1; t < India1View.ROUND_MS / India1View.FRAME_PERIOD; t++) view.update();
        assertNull(shadowOf(game).getNextStartedActivity());
        view.update();
        Intent tolk = shadowOf(game).getNextStartedActivity();
        assertNotNull(tolk);
        // A further update must not start a second reading.
        view.update();
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals(Tolk_india1.class.getName(), tolk.getComponent().getClassName());
        return tolk;
    }

    @Test
    public void twoCaughtPearlsGiveTwoSignsForToday() {
        Intent tolk = playRound(0, 7);
        int[] znak = tolk.getIntArrayExtra("v_znak");
        int[] perl = tolk.getIntArrayExtra("v_perl");
        assertEquals(2, znak.length);
        assertEquals(2, perl.length);
        // The two signs must differ. Their indices lie in 0..77 and the pearl indices in 0..15.
        assertNotEquals(znak[0], znak[1]);
        for (int i = 0; i < 2; i++) {
            assertTrue(znak[i] >= 0 && znak[i] < 78);
            assertTrue(perl[i] >= 0 && perl[i] < 16);
        }

        Tolk_india1 r = Robolectric.buildActivity(Tolk_india1.class, tolk).setup().get();
        String[] texts = r.getResources().getStringArray(R.array.india1_tolk);
        assertEquals(r.getString(R.string.india1_tolk_title), ((TextView) r.findViewById(R.id.v1)).getText().toString());
        assertEquals(texts[znak[0]], ((TextView) r.findViewById(R.id.ir0)).getText().toString());
        assertEquals(texts[znak[1]], ((TextView) r.findViewById(R.id.ir1)).getText().toString());
        assertEquals(r.getString(R.string.india1_day0_0), ((TextView) r.findViewById(R.id.tt0)).getText().toString());
        // The second row's label joins the reading word, the count 1 and the day suffix, separated
        // by spaces.
        assertEquals(r.getString(R.string.india1_tolk) + " 1 " + r.getString(R.string.india1_day0_1),
                ((TextView) r.findViewById(R.id.tt1)).getText().toString());
    }

    @Test
    public void roundWithoutCatchAsksToRepeat() {
        Intent tolk = playRound();
        // A round with no catch still sends v_znak, as an empty array.
        assertEquals(0, tolk.getIntArrayExtra("v_znak").length);

        Tolk_india1 r = Robolectric.buildActivity(Tolk_india1.class, tolk).setup().get();
        assertEquals(r.getString(R.string.repeat_sever2), ((TextView) r.findViewById(R.id.v1)).getText().toString());
    }
}
