/*
 * Tests the map activity Start0: each region button opens its section after the button's
 * animation; the launch count kept in the qty preference brings up a rating dialog on the fifth
 * launch; and exit asks for confirmation until a stored exit flag makes later exits immediate.
 * Helpers launch a new map, press a dialog button and then run the looper, and read a dialog's
 * message text.
 */
package ru.fenterel.egipet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class MapTest {
    private static Start0 launch() {
        return Robolectric.buildActivity(Start0.class).setup().get();
    }

    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Running the looper lets the press's posted work, such as showing the next dialog, happen
        // before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String message(android.app.Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void regionButtonsOpenTheirSectionsAfterTheirAnimation() {
        Start0 map = launch();
        int[] buttons = {R.id.but1, R.id.but2, R.id.but3, R.id.but4, R.id.but5};
        Class<?>[] sections = {Indy.class, Start.class, Sever.class, Evropa.class, India.class};
        // Buttons but1 to but5 open Indy, Start, Sever, Evropa and India, each after 700 ms.
        for (int i = 0; i < 5; i++) {
            map.findViewById(buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
            assertEquals(sections[i].getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void fifthLaunchAsksForARatingThatOpensTheStore() {
        for (int i = 0; i < 4; i++) {
            launch();
            // Launches one to four show no dialog.
            assertNull(ShadowDialog.getLatestDialog());
        }
        Start0 map = launch();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(map.getString(R.string.di1), message(ask));
        // Accepting di1 leads to di4, whose positive button starts a VIEW intent for this
        // package's market page.
        press(ask, DialogInterface.BUTTON_POSITIVE);
        AlertDialog thanks = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(map.getString(R.string.di4), message(thanks));
        press(thanks, DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=ru.fenterel.egipet", store.getDataString());

        // a sixth launch asks no more; a count put back to four asks again, and "no" leads to di6
        launch();
        // The latest dialog is still di4, so the sixth launch showed nothing new.
        assertEquals(thanks, ShadowDialog.getLatestDialog());
        // Setting qty back to 4 makes the next launch count as the fifth again.
        map.getSharedPreferences("mysettings", Context.MODE_PRIVATE).edit().putInt("qty", 4).commit();
        map = launch();
        // Declining leads to di6, whose positive button opens the same market page.
        press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        AlertDialog sorry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(map.getString(R.string.di6), message(sorry));
        press(sorry, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=ru.fenterel.egipet", shadowOf(map).getNextStartedActivity().getDataString());

        // where no app opens market: links, the store button only closes the dialog
        shadowOf(map.getApplication()).checkActivities(true);
        map.getSharedPreferences("mysettings", Context.MODE_PRIVATE).edit().putInt("qty", 4).commit();
        map = launch();
        press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void exitAsksUntilConfirmedThenClosesAtOnce() {
        Start0 map = launch();
        SharedPreferences prefs = map.getSharedPreferences("mysettings", Context.MODE_PRIVATE);
        map.findViewById(R.id.exit).performClick();
        androidx.appcompat.app.AlertDialog quit = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(quit.isShowing());
        // Declining only closes the dialog. The map stays open and no exit flag is written.
        quit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(quit.isShowing());
        assertFalse(map.isFinishing());
        assertFalse(prefs.contains("exit"));

        map.findViewById(R.id.exit).performClick();
        quit = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        quit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming stores exit = 1, stops MyService_main and finishes the map.
        assertEquals(1, prefs.getInt("exit", 0));
        assertEquals(MyService_main.class.getName(),
                shadowOf(map.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertTrue(map.isFinishing());

        Start0 again = launch();
        // Because exit is stored, a new map's exit button finishes at once, and the latest dialog
        // is still the earlier one.
        again.findViewById(R.id.exit).performClick();
        assertTrue(again.isFinishing());
        assertEquals(quit, ShadowDialog.getLatestDialog());
    }
}
