/*
 * Walks the app's start chain under Robolectric with native graphics, building each activity from
 * the intent the previous one started and drawing its window to a 480 by 800 PNG. The walk stops
 * when a screen starts no further activity.
 */
package com.galvedex.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host that starts the app: Robolectric launches StartActivity, follows each activity it
 * starts and writes a PNG of every screen it reaches under target/screens. Not one of the tests;
 * the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void start() throws Exception {
        // Relative to the working directory; mkdirs leaves an existing folder as it is.
        File folder = new File("target/screens");
        folder.mkdirs();
        Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null) {
            // The next activity class is loaded from the intent's component name and checked to be
            // an Activity.
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(screen, next).setup().get();
            // Running posted main-looper work first lets the screen finish filling its views
            // before it is drawn.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // Named by class, so a screen reached twice overwrites its earlier image.
            File png = new File(folder, screen.getSimpleName() + ".png");
            View root = activity.getWindow().getDecorView();
            // The window is measured and laid out at a fixed 480 by 800 size, since there is no
            // real display to size it.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: " + png.getAbsolutePath());
            next = shadowOf(activity).getNextStartedActivity();
        }
    }
}
