/*
 * Walks the Europe section in Robolectric. The map's fourth button opens the Europe menu, whose
 * button opens a 60-row question list, and a row opens the coin game with the row's number and
 * text as extras. Game tests read private fields of the game view through reflection. They step
 * the view by calling update directly instead of waiting on a clock, and they inspect what it drew
 * through a recording canvas. The last test works on a single coin with no activity around it.
 */
package ru.fenterel.egipet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The Europe section: map to menu to the question list, the coin game, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class EvropaTest {
    /** Keeps the text and the sprite frames a draw writes (a bitmap gives StaticLayout its clip). */
    static class Drawn extends Canvas {
        /**
         * Filled in draw order: each text run becomes a String and each bitmap source rectangle a
         * Rect. Tests search it for an answer string or compare its first entry with an expected
         * sprite frame.
         */
        final List<Object> seen = new ArrayList<>();

        Drawn() {
            super(Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawText(CharSequence t, int start, int end, float x, float y, Paint p) {
            // Only the start..end slice is kept, so each call records just the characters it
            // actually draws.
            seen.add(t.subSequence(start, end).toString());
        }

        @Override
        public void drawBitmap(Bitmap b, Rect src, Rect dst, Paint p) {
            // The source rectangle is copied, so the recorded frame keeps its draw-time bounds
            // even if the caller later changes its own Rect.
            seen.add(new Rect(src));
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(Object o, String name) throws Exception {
        // Looks only at fields declared on the object's own class, so an inherited field throws
        // NoSuchFieldException. The unchecked cast means a wrong T fails at the caller's
        // assignment, not here.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    private static void tap(View v, float x, float y) {
        // Down and up at the same point with zero timestamps, so the view sees a tap with no
        // movement in between.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void tap(View v, LoskutAnimated coin) {
        // The 5-pixel offset from the coin's top-left corner puts the touch inside the coin rather
        // than on its edge.
        tap(v, coin.getX() + 5, coin.getY() + 5);
    }

    /** Taps row n of the question list and returns what it starts. */
    private static Intent row(int n) {
        // Each call builds a new list activity, so the count and first-row checks run on every
        // use.
        Evropa1_pred list = Robolectric.buildActivity(Evropa1_pred.class).setup().get();
        ListView lv = list.findViewById(R.id.listView);
        assertEquals(60, lv.getCount());
        assertTrue(list.findViewById(R.id.text).isShown() && lv.getChildAt(0).isShown());
        assertEquals("Question 0", ((TextView) lv.getChildAt(0)).getText().toString());
        // The row view comes from the adapter instead of the list's children, so rows that were
        // never laid out can still be clicked.
        lv.performItemClick(lv.getAdapter().getView(n, null, lv), n, n);
        return shadowOf(list).getNextStartedActivity();
    }

    /** Opens the coin game from row n and lets the coins reach their grid. */
    private static Evropa1_view game(ActivityController<Evropa1> c) {
        // The game view is taken as the first child of the content frame rather than looked up by
        // an id.
        Evropa1_view v = (Evropa1_view) ((ViewGroup) c.setup().get().findViewById(android.R.id.content)).getChildAt(0);
        // 200 update steps are what the tests give the coins to move from the starting pile to
        // their grid places.
        for (int i = 0; i < 200; i++) v.update();
        return v;
    }

    @Test
    public void mapOpensEuropeWhoseButtonOpensTheQuestions() {
        Start0 map = Robolectric.buildActivity(Start0.class).setup().get();
        map.findViewById(R.id.but4).performClick();
        // The 700 ms of idling lets the button's animation end before the section activity is
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        Intent europe = shadowOf(map).getNextStartedActivity();
        assertEquals(Evropa.class.getName(), europe.getComponent().getClassName());
        Evropa menu = Robolectric.buildActivity(Evropa.class, europe).setup().get();
        View b = menu.findViewById(R.id.Button1);
        assertTrue(b.isShown() && menu.findViewById(R.id.checkBox).isShown());
        assertEquals(640, b.getWidth());
        b.performClick();
        assertEquals(Evropa1_pred.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rowNOpensTheGameWithQuestionN() {
        Intent game = row(41);
        assertEquals(Evropa1.class.getName(), game.getComponent().getClassName());
        assertEquals(41, game.getIntExtra("qnom", -1));
        assertEquals("Question 41", game.getStringExtra("qtxt"));
    }

    @Test
    public void nineCoinsTouchedDrawTheAnswerTheirHeadsPick() throws Exception {
        ActivityController<Evropa1> c = Robolectric.buildActivity(Evropa1.class, row(41));
        Evropa1_view v = game(c);
        int w = v.getWidth(), h = v.getHeight();
        assertEquals(1280, w);
        LoskutAnimated[] coins = get(v, "Moneta_anim");
        Point[] grid = get(v, "mesto");
        for (int i = 0; i < 15; i++) {
            // The tolerance is w / 200, which is 6.4 pixels at the asserted width of 1280.
            assertEquals(grid[i].x, coins[i].getX(), w / 200f);
            assertEquals(grid[i].y, coins[i].getY(), w / 200f);
        }

        ShadowApplication app = shadowOf(c.get().getApplication());
        SharedPreferences prefs = c.get().getSharedPreferences("mysettings", Context.MODE_PRIVATE);
        // Opening the game starts the music service. The tap near the bottom-right corner toggles
        // sound: zvuk goes from 1 to 2 and the service stops, then a second tap sets it back to 1
        // and restarts the service.
        assertEquals(MyService_greec.class.getName(), app.getNextStartedService().getComponent().getClassName());
        tap(v, w - 70, h - 70);
        assertEquals(2, prefs.getInt("zvuk", 0));
        assertEquals(MyService_greec.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        tap(v, w - 70, h - 70);
        assertEquals(1, prefs.getInt("zvuk", 0));
        assertEquals(MyService_greec.class.getName(), app.getNextStartedService().getComponent().getClassName());
        // A tap near the top-right corner opens help with act 8.
        tap(v, w - 10, 10);
        Intent help = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(Descr.class.getName(), help.getComponent().getClassName());
        assertEquals(8, help.getIntExtra("act", 0));

        int[] kadr = get(v, "kol_kadr");
        int heads = 0;
        Field period = LoskutAnimated.class.getDeclaredField("framePeriod");
        period.setAccessible(true);
        // Coins 3 to 11 are tapped, nine in all, which is the number the pile test shows picking
        // stops at.
        for (int i = 3; i < 12; i++) {
            tap(v, coins[i]);
            // A frame count of 18 or 36 means heads, the same rule that
            // coinStopsOnTheFaceItsFrameCountSets checks.
            heads += kadr[i] == 18 || kadr[i] == 36 ? 1 : 0;
            period.setInt(coins[i], -1); // a frame per update instead of per 200 ms
        }
        // The answer is the text at index shuffledOrder[heads] of moneta_quest_42. For example, 4
        // heads pick the entry at shuffledOrder[4].
        String answer = v.getResources().getStringArray(R.array.moneta_quest_42)[((int[]) get(v, "shuffledOrder"))[heads]];
        Drawn d = new Drawn();
        v.draw(d);
        // Just after the taps the coins are still turning, so the answer must not be drawn yet.
        assertFalse(d.seen.contains(answer));
        for (int i = 0; i < 500; i++) v.update();
        // Each pass draws onto a new canvas, so only the last of the heads + 2 draws is checked.
        for (int i = 0; i < heads + 2; i++) v.draw(d = new Drawn());
        assertTrue(d.seen.contains("Question 41"));
        assertTrue(d.seen + " has " + answer, d.seen.contains(answer));
    }

    @Test
    public void aTapOnTheWholePileCountsNineCoinsAndEndsPicking() throws Exception {
        ActivityController<Evropa1> c = Robolectric.buildActivity(Evropa1.class, row(0));
        // No update steps are run here, so every coin still lies at its starting point.
        Evropa1_view v = (Evropa1_view) ((ViewGroup) c.setup().get().findViewById(android.R.id.content)).getChildAt(0);
        tap(v, ((LoskutAnimated[]) get(v, "Moneta_anim"))[14]); // all 15 coins still lie under it
        // A single tap covers all 15 coins, but the count stops at 9 and stop_game is set.
        assertEquals(9, (int) get(v, "qty_moneta"));
        assertTrue((boolean) get(v, "stop_game"));
    }

    @Test
    public void aCoinIsCountedOnceHoweverOftenTouched() throws Exception {
        ActivityController<Evropa1> c = Robolectric.buildActivity(Evropa1.class, row(0));
        Evropa1_view v = game(c);
        LoskutAnimated coin = ((LoskutAnimated[]) get(v, "Moneta_anim"))[0];
        for (int i = 0; i < 3; i++) {
            tap(v, coin);
            // The tap, pause, resume sequence is repeated three times, yet the counters must show
            // a single coin.
            c.pause().resume(); // as on the way back from help
        }
        assertEquals(1, (int) get(v, "qty_moneta"));
        // qty_orel goes up only when the tapped coin landed heads.
        assertEquals(coin.isOrel() ? 1 : 0, (int) get(v, "qty_orel"));
    }

    @Test
    public void coinStopsOnTheFaceItsFrameCountSets() {
        // Frame counts 18 and 36 should end on heads, while 28 and 46 should end on tails.
        for (int rand : new int[] {18, 28, 36, 46}) {
            boolean orel = rand == 18 || rand == 36;
            // The 70 by 30 sheet gives the 10-pixel frames seen in the asserted rectangle.
            LoskutAnimated coin = new LoskutAnimated(Bitmap.createBitmap(70, 30, Bitmap.Config.ARGB_8888), 0, 0, 0, 3, 1000, 7);
            // The coin starts on the opposite face, so ending on the expected face shows the
            // update set it.
            coin.setOrel(!orel);
            // Capped at 5 seconds of wall time, so a coin that never opens fails the assert below
            // instead of hanging the run.
            for (long end = System.currentTimeMillis() + 5000; !coin.isOpen() && System.currentTimeMillis() < end; ) {
                coin.update_moneta_re1(0, rand);
            }
            assertTrue(coin.isOpen());
            assertEquals(orel, coin.isOrel());
            coin.update_moneta_re1(0, rand);
            Drawn d = new Drawn();
            coin.draw(d);
            // The resting frame is the last column, x 60 to 70, in row y 20 to 30 for heads and
            // row y 10 to 20 for tails.
            assertEquals(new Rect(60, orel ? 20 : 10, 70, orel ? 30 : 20), d.seen.get(0));
        }
    }
}
