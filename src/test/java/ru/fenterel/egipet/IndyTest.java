/*
 * Tests the Ind section: the map opening its menu, the wheel game Indy1 and the patches game
 * Loskut. Helpers run the main looper for a set time, dispatch touches at a view's centre or as a
 * down/up swipe, and check that views are really on screen. Wheel tests wait out the opening, spin
 * the wheel, press a beetle and read which stone and sector result. They also stop the wheel
 * partway through, by back press and by teardown. Patch tests press two colours and match the
 * reading text against the pair's indices in either order.
 */
package ru.fenterel.egipet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The Ind section: the menu, the wheel (Indy1) and the patches (Loskut). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class IndyTest {
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void touch(Activity a, int action, View at) {
        // The point is the view's position plus half its size, so the touch lands at its centre.
        a.dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                at.getX() + at.getWidth() / 2f, at.getY() + at.getHeight() / 2f, 0));
    }

    /**
     * Only a down and an up are sent, with no move events; the swipe is the jump from y0 to y1.
     */
    private static void swipe(Activity a, float x, float y0, float y1) {
        a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y0, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y1, 0));
    }

    private static void shown(Activity a, int... ids) {
        for (int id : ids) {
            View v = a.findViewById(id);
            // Passes only if the view's whole parent chain is visible, its alpha is above zero and
            // some part of it is on screen. A failure names the resource entry.
            assertTrue(a.getResources().getResourceEntryName(id),
                    v.isShown() && v.getAlpha() > 0 && v.getGlobalVisibleRect(new Rect()));
        }
    }

    private static Intent started(Activity from, Class<?> to) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), next.getComponent().getClassName());
        return next;
    }

    private static int drawn(Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    @Test
    public void mapOpensMenuWhoseButtonsOpenWheelAndPatches() {
        Activity map = Robolectric.buildActivity(Start0.class).setup().get();
        map.findViewById(R.id.but1).performClick();
        idle(700);
        Activity menu = Robolectric.buildActivity(Indy.class, started(map, Indy.class)).setup().get();
        shown(menu, R.id.Button1, R.id.Button2, R.id.checkBox);
        menu.findViewById(R.id.Button1).performClick();
        started(menu, Indy1.class);
        menu.findViewById(R.id.Button2).performClick();
        started(menu, Loskut.class);
    }

    @Test
    public void wheelStoppedByBeetleShowsStoneOfRedSector() {
        Indy1 wheel = Robolectric.buildActivity(Indy1.class).setup().get();
        // 5400 ms lets the opening finish before the wheel is touched.
        idle(5400);
        shown(wheel, R.id.pesok, R.id.strela1, R.id.strela2, R.id.strela3, R.id.strela4,
                R.id.vverh_l, R.id.vverh_r, R.id.vniz_l, R.id.vniz_r, R.id.help, R.id.checkBox);
        ImageView pesok = wheel.findViewById(R.id.pesok);
        View strela1 = wheel.findViewById(R.id.strela1);
        // A downward swipe of 300 pixels starts the spin. After 600 ms the wheel has turned and
        // arrow 1 has the same rotation.
        swipe(wheel, 300, 200, 500);
        idle(600);
        assertNotEquals(0f, pesok.getRotation(), 0f);
        assertEquals(pesok.getRotation(), strela1.getRotation(), 0f);
        shown(wheel, R.id.b1, R.id.b2, R.id.b3, R.id.b4);

        View beetle = wheel.findViewById(R.id.b1);
        touch(wheel, MotionEvent.ACTION_DOWN, beetle);
        touch(wheel, MotionEvent.ACTION_UP, beetle);
        // 4200 ms lets the wheel stop and the reading appear.
        idle(4200);
        shown(wheel, R.id.tolk_txt, R.id.tolk_txt2, R.id.pesok);
        String text = ((TextView) wheel.findViewById(R.id.tolk_txt2)).getText().toString();
        // The stone's index k in the stone array selects the expected wheel picture. Index 8 is
        // koleso_alf8 and 0 to 7 are the red wheels.
        int k = Arrays.asList(wheel.getResources().getStringArray(R.array.stone)).indexOf(text);
        int[] wheels = {R.drawable.koleso_red_1, R.drawable.koleso_red_2, R.drawable.koleso_red_3,
                R.drawable.koleso_red_4, R.drawable.koleso_red_5, R.drawable.koleso_red_6,
                R.drawable.koleso_red_7, R.drawable.koleso_red_8, R.drawable.koleso_alf8};
        assertTrue(text, k >= 0);
        assertEquals(wheels[k], drawn(pesok.getDrawable()));

        wheel.findViewById(R.id.help).performClick();
        assertEquals(5, started(wheel, Descr.class).getIntExtra("act", 0));
    }

    @Test
    public void backDuringTheOpeningClosesTheWheelWithoutACrash() {
        // before the arrows are laid out, and between that and their fan-out; the clock moves only
        // with idle, so setup does not run the whole opening
        ShadowChoreographer.setPaused(true);
        for (long at : new long[] {1000, 4500}) {
            Indy1 wheel = Robolectric.buildActivity(Indy1.class).setup().get();
            idle(at);
            wheel.onBackPressed();
            // A further 5000 ms lets any pending opening steps run after back, where they must not
            // crash.
            idle(5000);
            assertTrue(wheel.isFinishing());
        }
    }

    @Test
    public void backWhileTheWheelSpinsStopsTheSpin() {
        ActivityController<Indy1> c = Robolectric.buildActivity(Indy1.class).setup();
        idle(5400);
        ShadowChoreographer.setPaused(true); // the clock moves only with idle, so the spin goes on
        swipe(c.get(), 300, 200, 500);
        idle(100);
        // The running spin is read from the activity's animator field.
        ValueAnimator spin = ReflectionHelpers.getField(c.get(), "animator");
        assertTrue(spin.isRunning());
        c.get().onBackPressed();
        // A full teardown after back must leave the spin stopped.
        c.pause().stop().destroy();
        assertFalse(spin.isRunning());
    }

    /** Arrows at rotation r, r+45, r+90, r+135 (as the spin sets them); beetle beetleId pressed
     *  and moved so its centre is at x; sector k runs clockwise from end k to end k+1 of the
     *  ends nac1..nac4, kon1..kon4. */
    private static int sector(int beetleId, float r, float x) {
        Indy1 wheel = Robolectric.buildActivity(Indy1.class).setup().get();
        idle(5400);
        // An upward swipe, the opposite direction to the one in the stone test.
        swipe(wheel, 900, 500, 200);
        idle(600);
        View beetle = wheel.findViewById(beetleId);
        touch(wheel, MotionEvent.ACTION_DOWN, beetle);
        int[] arrows = {R.id.strela1, R.id.strela2, R.id.strela3, R.id.strela4};
        for (int i = 0; i < 4; i++) {
            // The arrows are set after the spin, so the sector boundaries are known to the test.
            wheel.findViewById(arrows[i]).setRotation(r + 45 * i);
        }
        beetle.setX(x - beetle.getWidth() / 2f);
        // Index 0 stands for beetle b1 and 1 for any other beetle.
        return wheel.proverka_mesta(beetleId == R.id.b1 ? 0 : 1);
    }

    @Test
    public void proverkaMestaGivesSectorOfBeetleCentre() {
        // Expected: the sector holding the beetle centre (y 160 upper, 520 lower) seen from the
        // wheel centre (640, 360); e.g. (760, 160) lies at 31 degrees, between kon3 (10) and kon4 (55).
        assertEquals(7, sector(R.id.b1, 100, 760));
        assertEquals(3, sector(R.id.b1, -100, 680));
        assertEquals(1, sector(R.id.b2, 130, 720));
        assertEquals(8, sector(R.id.b2, -170, 670));
        // (1100, 160) at 66 degrees has no upper end to its right, so its left end nac2 (55) decides
        assertEquals(2, sector(R.id.b1, 10, 1100));
    }

    @Test
    public void patchesShowReadingOfPressedColourPair() {
        Loskut patches = Robolectric.buildActivity(Loskut.class).setup().get();
        idle(6000);
        int[] ids = {R.id.loskut1, R.id.loskut2, R.id.loskut3, R.id.loskut4,
                R.id.loskut5, R.id.loskut6, R.id.loskut7, R.id.loskut8};
        shown(patches, ids);
        shown(patches, R.id.help, R.id.checkBox);
        View first = patches.findViewById(R.id.loskut2), second = patches.findViewById(R.id.loskut7);
        // a tap beside the patches and a second press of the first patch add no colour
        View beside = new View(patches);
        // The taps are the first patch, an unattached view, the first patch again, then the second
        // patch; only two colours should count.
        for (View p : new View[] {first, beside, first, second}) {
            touch(patches, MotionEvent.ACTION_DOWN, p);
            touch(patches, MotionEvent.ACTION_UP, p);
        }
        idle(1600);
        shown(patches, R.id.tolk_txt, R.id.tolk_txt2);
        List<Integer> colours = Arrays.asList(R.drawable.kadr_loskut_blue_2, R.drawable.kadr_loskut_golub_2,
                R.drawable.kadr_loskut_green_2, R.drawable.kadr_loskut_salat_2,
                R.drawable.kadr_loskut_orang_2, R.drawable.kadr_loskut_red_2,
                R.drawable.kadr_loskut_rose_2, R.drawable.kadr_loskut_yell_2);
        // A patch's colour is its index among the eight _2 backgrounds it shows after being
        // pressed.
        int a = colours.indexOf(drawn(first.getBackground())), b = colours.indexOf(drawn(second.getBackground()));
        assertTrue(a >= 0 && b >= 0 && a != b);
        assertTrue(((TextView) patches.findViewById(R.id.tolk_txt2)).getText().toString()
                .endsWith(": colours " + Math.min(a, b) + " and " + Math.max(a, b)));

        patches.findViewById(R.id.help).performClick();
        // Help from the patches opens act 6.
        assertEquals(6, started(patches, Descr.class).getIntExtra("act", 0));
    }

    @Test
    public void loskutTableReadsEachColourPairInBothOrders() {
        Loskut patches = Robolectric.buildActivity(Loskut.class).setup().get();
        TextView reading = patches.findViewById(R.id.tolk_txt2);
        for (int i = 0; i < 8; i++) {
            for (int j = i + 1; j < 8; j++) {
                for (int[] pair : new int[][] {{i, j}, {j, i}}) {
                    // Calls the private tolk directly with each pair of colours in both orders, 28
                    // pairs and 56 calls in all.
                    ReflectionHelpers.callInstanceMethod(patches, "tolk",
                            ClassParameter.from(int.class, pair[0]), ClassParameter.from(int.class, pair[1]));
                    assertTrue(reading.getText().toString().endsWith(": colours " + i + " and " + j));
                }
            }
        }
    }
}
