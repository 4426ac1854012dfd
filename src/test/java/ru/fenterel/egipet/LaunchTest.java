/*
 * Resolves the package's launch intent, checks that it targets Start0, then launches Start0 with
 * it and draws its decor view into a bitmap. The bitmap is saved as target/launch.png and must not
 * be empty. Native graphics mode makes the drawing produce real pixels.
 */
package ru.fenterel.egipet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The start: launches the manifest's launcher activity and writes a picture of its screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {
    @Test
    public void launcherOpensTheMap() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The package manager answers from the manifest's launcher entry.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Start0.class.getName(), launch.getComponent().getClassName());

        Activity map = Robolectric.buildActivity(Start0.class, launch).setup().get();
        View screen = map.getWindow().getDecorView();
        // The decor view's size after setup gives the bitmap's size.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The relative path resolves against the working directory. If the target folder is
        // absent, the stream throws.
        File file = new File("target/launch.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(file.length() > 0);
    }
}
