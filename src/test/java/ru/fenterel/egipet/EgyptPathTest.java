/*
 * Drives the Egypt screens the way a player would: popup picks on Start, figure taps on Set, drags
 * and taps on Body9's beetles and tiles, and a tap on the eye that hands a Tolk intent on. Helpers
 * send raw MotionEvents through the activity and advance the paused main looper after each step so
 * delayed work has run. A reading is compared as a string of vis flags in PLACES order, and Tolk
 * is then built from that intent or from a hand-made one to check its row order.
 */
package ru.fenterel.egipet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The Egypt menu and its path game: Start, Set, Body9 and Tolk. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class EgyptPathTest {
    /**
     * A tile's type is the index of its drawable here, so 0 to 3 match tropa1 to tropa4.
     */
    private static final List<Integer> TROPA = Arrays.asList(R.drawable.tropa1, R.drawable.tropa2, R.drawable.tropa3, R.drawable.tropa4);
    /** Border places in the order Body9 reads them and Tolk lists them. */
    private static final int[] PLACES = {1, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Consumes the next recorded start, so successive calls check successive starts.
     */
    private static Intent next(Activity a, Class<?> c) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    private static int id(Activity a, String name, String type) {
        return a.getResources().getIdentifier(name, type, a.getPackageName());
    }

    private static View view(Activity a, String name) {
        return a.findViewById(id(a, name, "id"));
    }

    private static int shows(View v) {
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    private static void touch(Activity a, int action, float x, float y) {
        a.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static Body9 body(Intent start) {
        Body9 b = Robolectric.buildActivity(Body9.class, start).setup().get();
        idle(5000);
        return b;
    }

    /** Drags beetle b(i+1) by its corner and lets go dx, dy off a slot's corner. */
    private static void drag(Body9 b, int i, View slot, float dx, float dy) {
        View bee = view(b, "b" + (i + 1));
        touch(b, MotionEvent.ACTION_DOWN, bee.getX() + 1, bee.getY() + 1);
        // With dx and dy zero the finger lets go one beetle width right of and one beetle height
        // below the slot's top left corner.
        float x = slot.getX() + dx + bee.getWidth(), y = slot.getY() + dy + bee.getHeight();
        for (int action : new int[] {MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) touch(b, action, x, y);
        idle(500);
    }

    private static void tap(Body9 b, int i) {
        View tile = view(b, "t" + (i + 1));
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) touch(b, action, tile.getX() + 5, tile.getY() + 5);
        idle(600);
    }

    /** Lays a tile of type layout[s] on slot s (0 cross, 2 straight pair, 1 and 3 the curves' two turns). */
    private static Body9 lay(Body9 b, String layout) {
        boolean[] taken = new boolean[9];
        for (int i = 0; i < 9; i++) {
            // The search takes the first free slot whose wanted type equals the tile's, or where
            // both are odd curves, which a tap swaps. For layout 021113200 a type-3 tile with
            // nothing taken lands on slot index 2, which wants 1, and is tapped. A layout with no
            // free match makes charAt run past the end and throw.
            int type = TROPA.indexOf(shows(view(b, "t" + (i + 1)))), s = -1, want;
            do want = layout.charAt(++s) - '0';
            while (taken[s] || want != type && (want % 2 == 0 || type % 2 == 0));
            taken[s] = true;
            drag(b, i, view(b, "r" + (s + 1)), 0, 0);
            if (want != type) tap(b, i);
        }
        idle(1000);
        return b;
    }

    /** Taps the eye and returns the Tolk start it leads to. */
    private static Intent reading(Body9 b) {
        b.findViewById(R.id.tolk).performClick();
        idle(2000);
        return next(b, Tolk.class);
    }

    private static String joined(Intent reading) {
        StringBuilder s = new StringBuilder();
        // A missing vis extra counts as 0, so the result is always eleven digits, one per place.
        for (int n : PLACES) s.append(reading.getIntExtra("vis" + n, 0));
        return s.toString();
    }

    private static String row(Activity a, int r) {
        return ((TextView) view(a, "ir" + r)).getText().toString();
    }

    @Test
    public void menuOpensRulesGamesOracleAndPyramid() {
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        // Each row is button, popup item, expected screen and expected act; Set and Skarab must
        // also receive act 1.
        Object[][] picks = {{R.id.Button1, R.id.menu1, Descr.class, 1}, {R.id.Button1, R.id.menu2, Set.class, 1},
                {R.id.Button3, R.id.menu1, Descr.class, 3}, {R.id.Button3, R.id.menu2, Skarab.class, 1}};
        for (Object[] p : picks) {
            start.findViewById((int) p[0]).performClick();
            ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction((int) p[1], 0);
            assertEquals(p[3], next(start, (Class<?>) p[2]).getIntExtra("act", 0));
        }
        assertEquals(R.anim.cat, shadowOf(start).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.ball, shadowOf(start).getPendingTransitionExitAnimationResourceId());
        start.findViewById(R.id.Button2).performClick();
        next(start, Oracul.class);
        start.findViewById(R.id.Button4).performClick();
        next(start, Piramida.class);
    }

    @Test
    public void figureOpensBody9WhoseLaidTilesOpenTolkWithTheirReading() {
        Set set = Robolectric.buildActivity(Set.class).setup().get();
        // A tap first changes the figure's frame; only after the three-second idle does Body9
        // start, with act 2 for amaz and 1 for isp.
        set.findViewById(R.id.amaz).performClick();
        assertEquals(R.drawable.kadr1, shadowOf(set.findViewById(R.id.amaz).getBackground()).getCreatedFromResId());
        idle(3000);
        assertEquals(2, next(set, Body9.class).getIntExtra("act", 0));
        set.findViewById(R.id.isp).performClick();
        assertEquals(R.drawable.kadr_g, shadowOf(set.findViewById(R.id.isp).getBackground()).getCreatedFromResId());
        idle(3000);
        Intent start = next(set, Body9.class);
        assertEquals(1, start.getIntExtra("act", 0));

        Body9 b = lay(body(start), "021113200");
        assertEquals(R.drawable.kadr_gg, shadowOf(b.findViewById(R.id.self).getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, b.findViewById(R.id.tolk).getVisibility());
        Intent reading = reading(b);
        // Seven places joined: 1, 5, 6, 7, 8, 10 and 12.
        assertEquals("10011110101", joined(reading));
        assertEquals(130, reading.getIntExtra("spd", 0));
        Tolk tolk = Robolectric.buildActivity(Tolk.class, reading).setup().get();
        int[] at = {9, 1}; // seven joined rows, the separator in row 8, then the rest
        for (int k = 0; k < 11; k++) {
            // g numbers the glyph drawable fourteen per group: group 2, item 3 gives i32.
            int n = PLACES[k], f = reading.getIntExtra("if" + n, 0), t = reading.getIntExtra("it" + n, 0), g = f * 14 + t + 1;
            boolean on = reading.getIntExtra("vis" + n, 0) == 1;
            ImageView place = (ImageView) view(b, "c" + n);
            // On Body9 a joined place shows its glyph, an unjoined one rub_min, both fully opaque.
            assertEquals(on ? id(b, "i" + g, "drawable") : R.drawable.rub_min, shows(place));
            assertEquals(255, place.getImageAlpha());
            // at[1] counts joined rows up from 1 and at[0] unjoined rows up from 9, so within each
            // group rows keep PLACES order.
            int r = at[on ? 1 : 0]++;
            assertEquals("Glyph group " + f + ", item " + t, row(tolk, r));
            assertEquals(id(b, "i" + g + "_min", "drawable"), shows(view(tolk, "i" + r)));
        }
        assertEquals(tolk.getString(R.string.loos), row(tolk, 8));
    }

    @Test
    public void setStartsTheMusicOnResumeOnlyWhileTheSoundIsOn() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(Set.class).setup();
        assertEquals(MyService.class.getName(), app.getNextStartedService().getComponent().getClassName());
        // With zvuk set to 2 the next Set starts no service, while the missing value let the first
        // one start MyService.
        RuntimeEnvironment.getApplication().getSharedPreferences("mysettings", 0).edit().putInt("zvuk", 2).commit();
        Robolectric.buildActivity(Set.class).setup();
        assertNull(app.getNextStartedService());
    }

    @Test
    public void beetleSnapsNearASlotIsSentBackFromATakenOneAndATapTurnsItsTile() {
        Body9 b = body(new Intent().putExtra("act", 1));
        View slot5 = b.findViewById(R.id.r5), tile1 = b.findViewById(R.id.t1), tile2 = b.findViewById(R.id.t2);
        float d = tile1.getWidth();
        // Let go a third of a tile right of and above slot 5, the beetle still snaps: its tile
        // shows at the slot's corner and the slot view leaves the layout.
        drag(b, 0, slot5, d / 3, -d / 3);
        assertEquals(View.VISIBLE, tile1.getVisibility());
        assertEquals(slot5.getX(), tile1.getX(), 0);
        assertEquals(slot5.getY(), tile1.getY(), 0);
        assertNull(slot5.getParent());

        // Slot 5 is taken, so beetle 2 stays unplaced and returns to the right edge: 640dp at
        // xhdpi is 1280 px, minus one tile width.
        drag(b, 1, slot5, 0, 0);
        assertEquals(View.INVISIBLE, tile2.getVisibility());
        assertEquals(1280 - d, b.findViewById(R.id.b2).getX(), 0);
        // Two thirds of a tile off slot 9 is too far to snap, while a third off slot 1 is near
        // enough.
        drag(b, 1, b.findViewById(R.id.r9), d * 2 / 3, 0);
        assertEquals(View.INVISIBLE, tile2.getVisibility());
        View slot1 = b.findViewById(R.id.r1);
        drag(b, 1, slot1, -d / 3, d / 3);
        assertEquals(View.VISIBLE, tile2.getVisibility());
        assertEquals(slot1.getX(), tile2.getX(), 0);

        // A tap on a placed tile turns it a quarter turn.
        tap(b, 0);
        assertEquals(90, tile1.getRotation(), 0);
    }

    @Test
    public void borderGlyphsFlipOnlyWhereAPathJoinsSelf() {
        // slot types row by row, then the places 1, 3, 4 ... 12 a path joins to self
        String[][] cases = {{"030121210", "11111100001"}, {"031221100", "10011110011"},
                {"031232100", "10011110011"}, {"021323100", "10011110011"}, {"021111200", "10011110101"},
                {"031132200", "10011110101"}, {"021133200", "10011110101"}, {"031122300", "10010000001"},
                {"021133002", "10001011111"}, {"031233002", "10001011111"}, {"011110202", "10011110101"},
                {"311122000", "00011111110"}, {"311320020", "00011101100"}, {"321110002", "00011111110"},
                {"111120002", "00010100001"}};
        // The layout doubles as the failure message, so a failing case names itself.
        for (String[] c : cases) assertEquals(c[0], c[1], joined(reading(lay(body(new Intent().putExtra("act", 1)), c[0]))));
    }

    @Test
    public void tolkListsJoinedGlyphsThenTheSeparatorThenTheRest() {
        // Place k gets group 10 - k and item k, so place 1 is group 10 item 0 and place 12 group 0
        // item 10.
        String[] vis = {"00100000010", "00000000000", "11111111111"};
        // A null stands for the separator row. In the first pattern places 4 and 11 take rows 1
        // and 2, the separator row 3, then places 1, 3 and 5 follow.
        String[][] rows = {{"8, item 2", "1, item 9", null, "10, item 0", "9, item 1", "7, item 3"},
                {null, "10, item 0"}, {"1, item 9", "0, item 10", null}};
        for (int v = 0; v < 3; v++) {
            Intent reading = new Intent();
            for (int k = 0; k < 11; k++) {
                reading.putExtra("if" + PLACES[k], 10 - k).putExtra("it" + PLACES[k], k);
                reading.putExtra("vis" + PLACES[k], vis[v].charAt(k) - '0');
            }
            Tolk tolk = Robolectric.buildActivity(Tolk.class, reading).setup().get();
            // With all eleven joined the separator falls on row 12, so checking starts at row 10;
            // otherwise it starts at row 1.
            int r = v == 2 ? 10 : 1;
            for (String text : rows[v]) {
                assertEquals(text == null ? tolk.getString(R.string.loos) : "Glyph group " + text, row(tolk, r));
                // The separator row's icon must be rub_min1.
                if (text == null) assertEquals(R.drawable.rub_min1, shows(view(tolk, "i" + r)));
                r++;
            }
        }
    }
}
