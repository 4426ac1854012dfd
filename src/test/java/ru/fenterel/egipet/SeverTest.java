/*
 * Robolectric tests of the North section, in four parts. The map's but3 leads to the Sever menu
 * and its two game buttons. The two dice of Sever1 are thrown until they match. Sever2_pred opens
 * the game only after its figure animation, and Tolk_sever2 is fed crafted slot extras. The
 * helpers consume started intents, run the main looper by time or task by task, and identify
 * drawables by resource id. reading() is shared by the three Tolk_sever2 tests and checks each
 * shown slot's picture, title and answer.
 */
package ru.fenterel.egipet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The North section: the Sever menu, the dice of Sever1, Sever2_pred and Tolk_sever2's reading. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class SeverTest {
    private static Intent opened(Activity from, Class<?> screen) {
        Intent started = shadowOf(from).getNextStartedActivity();
        // Consumes the next started intent, so successive calls check successive starts.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the looper task by task for up to ms, and stops early once nothing is scheduled. */
    private static void run(long ms) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + ms;
        // A scheduled time of zero means the queue is empty; running one task at a time lets the
        // loop stop as soon as the dice settle instead of jumping a fixed time.
        while (SystemClock.uptimeMillis() < end && looper.getNextScheduledTaskTime().toMillis() != 0) {
            looper.runOneTask();
        }
    }

    private static int resId(Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The face a die was thrown to, read off its animation kadr_kubFROM_TO. */
    private static int face(Activity a, int id) {
        String name = a.getResources().getResourceEntryName(resId(a.findViewById(id).getBackground()));
        // The part after the last underscore maps to face 0 to 5 by its position in this list, and
        // an unknown ending gives -1. For example, kadr_kub3_9 gives 3.
        return Arrays.asList("1", "3", "5", "9", "13", "15").indexOf(name.substring(name.lastIndexOf('_') + 1));
    }

    @Test
    public void mapOpensSeverWhoseButtonsOpenItsGames() {
        Start0 map = Robolectric.buildActivity(Start0.class).setup().get();
        map.findViewById(R.id.but3).performClick();
        // 700 ms of looper time lets the map's transition run before the Sever start is read.
        idle(700);
        Sever menu = Robolectric.buildActivity(Sever.class, opened(map, Sever.class)).setup().get();
        menu.findViewById(R.id.Button1).performClick();
        opened(menu, Sever1.class);
        menu.findViewById(R.id.Button2).performClick();
        opened(menu, Sever2_pred.class);
    }

    @Test
    public void diceThrownUntilTheyMatchShowTheKubikiReadingOfThatFace() {
        Sever1 dice = Robolectric.buildActivity(Sever1.class).setup().get();
        View table = dice.findViewById(R.id.table);
        int face;
        // Allows at most 100 throws; on each throw the table shows exactly when both dice show the
        // same face.
        for (int throwsLeft = 100; ; throwsLeft--) {
            assertTrue(throwsLeft > 0);
            dice.findViewById(R.id.start).performClick();
            run(3000);
            face = face(dice, R.id.kubik2);
            assertEquals(face == face(dice, R.id.kubik1), table.getVisibility() == View.VISIBLE);
            if (table.getVisibility() == View.VISIBLE) break;
        }
        assertEquals(dice.getString(R.string.tolk), text(dice, R.id.tolk_txt));
        // The reading line is the kubiki entry at the matched face, compared after trimming.
        assertEquals(dice.getResources().getStringArray(R.array.kubiki)[face], text(dice, R.id.tolk_txt2).trim());
        // the dice come to rest beside the reading, and Start stays hidden
        run(3000);
        // After the second run nothing is scheduled, so the dice have stopped moving.
        assertEquals(0, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis());
        assertEquals(View.INVISIBLE, dice.findViewById(R.id.start).getVisibility());

        dice.findViewById(R.id.help).performClick();
        // Help from the dice screen opens act 7.
        assertEquals(7, opened(dice, Descr.class).getIntExtra("act", 0));
    }

    @Test
    public void sever2PredHelpAndGameAfterTheFiguresAnimation() {
        Sever2_pred pred = Robolectric.buildActivity(Sever2_pred.class).setup().get();
        pred.findViewById(R.id.desc).performClick();
        // Help from Sever2_pred opens act 9.
        assertEquals(9, opened(pred, Descr.class).getIntExtra("act", 0));

        pred.findViewById(R.id.game).performClick();
        AnimationDrawable figure = (AnimationDrawable) pred.findViewById(R.id.isp).getBackground();
        assertEquals(R.drawable.kadr_sever2, resId(figure));
        assertTrue(figure.isRunning());
        // The game opens between 2.4 s and 2.5 s after the click: nothing has started at 2.4 s,
        // and Sever2 starts 100 ms later.
        idle(2400);
        assertNull(shadowOf(pred).getNextStartedActivity());
        idle(100);
        opened(pred, Sever2.class);

        // Back while the figure walks leaves without opening the game
        pred.findViewById(R.id.game).performClick();
        // Back during the walk cancels the pending start, so nothing opens even 2.6 s later.
        pred.onBackPressed();
        idle(2600);
        assertNull(shadowOf(pred).getNextStartedActivity());
    }

    /** Opens Tolk_sever2 with picture indexes t and slot kinds tt, and checks each shown slot. */
    private static Tolk_sever2 reading(int[] t, int[] tt, int[] answer) {
        Intent intent = new Intent();
        for (int i = 0; i < 5; i++) {
            // For each of the five slots, "t" carries the picture index and "tt" the slot kind.
            intent.putExtra("t" + i, t[i]).putExtra("tt" + i, tt[i]);
        }
        Tolk_sever2 tolk = Robolectric.buildActivity(Tolk_sever2.class, intent).setup().get();
        Resources res = tolk.getResources();
        int[] answers = {R.array.sever2_answer_post, R.array.sever2_answer_now, R.array.sever2_answer_futur,
                R.array.sever2_answer_force, R.array.sever2_answer_loos};
        for (int i = 0; i < 5; i++) {
            // A slot kind of -1 marks an empty slot, which is skipped here.
            if (tt[i] == -1) continue;
            Drawable picture = ((ImageView) tolk.findViewById(id(res, "i" + i))).getDrawable();
            // Picture index i maps to the drawable tot(i+1), so index 0 shows tot1.
            assertEquals(res.getIdentifier("tot" + (t[i] + 1), "drawable", tolk.getPackageName()), resId(picture));
            assertEquals(res.getStringArray(R.array.sever2_title)[tt[i]], text(tolk, id(res, "t" + i)));
            // answer holds the expected answer index for each slot, as worked out by the caller.
            assertEquals(res.getStringArray(answers[tt[i]])[answer[i]], text(tolk, id(res, "ir" + i)));
        }
        return tolk;
    }

    private static int id(Resources res, String name) {
        // Resolves ids in the fixed application package and not through the activity's package
        // name.
        return res.getIdentifier(name, "id", "ru.fenterel.egipet");
    }

    @Test
    public void tolkSever2ShowsEachSlotsPictureTitleAndAnswer() {
        reading(new int[] {0, 7, 3, 5, 1}, new int[] {0, 1, 2, 3, 4}, new int[] {0, 7, 3, 5, 1});
    }

    @Test
    public void pictureIndexAbove7FoldsIntoAnAnswerIndex() {
        // Picture indexes fold modulo 8: 8 becomes 0, 15 becomes 7, 16 becomes 0, 39 becomes 7 and
        // 13 becomes 5.
        reading(new int[] {8, 15, 16, 39, 13}, new int[] {0, 1, 2, 3, 4}, new int[] {0, 7, 0, 7, 5});
    }

    @Test
    public void skippedSlotAmongShownOnesStaysEmpty() {
        // Slot 2 is empty, and 30 folds to 6 in slot 1; v1 shows the normal reading header rather
        // than the repeat text.
        Tolk_sever2 tolk = reading(new int[] {2, 30, -1, 4, 6}, new int[] {0, 1, -1, 3, 4}, new int[] {2, 6, 0, 4, 6});
        assertNull(((ImageView) tolk.findViewById(R.id.i2)).getDrawable());
        assertEquals("", text(tolk, R.id.t2));
        assertEquals("", text(tolk, R.id.ir2));
        assertEquals(tolk.getString(R.string.tolk), text(tolk, R.id.v1));
    }
}
