/*
 * Runs one Robolectric test from a plain main method, so the app can be started like a program
 * instead of only through a test runner. The test asks the package manager which activity the
 * launcher intent resolves to, loads that class by name, and takes it through its lifecycle. It
 * then draws the activity's window into a bitmap and writes the bitmap out as a PNG.
 */
package com.talderel.curl;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, its host here: the launcher activity from the launcher intent, as
 * Android would, then saves a screenshot of the home screen to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static void main(String[] args) {
        // Set before any test runs, so the Robolectric runner sees it when it loads the Android
        // classes.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Robolectric's main thread keeps the JVM alive, so exit explicitly.
        Result result = JUnitCore.runClasses(Start.class);
        // runClasses adds no text listener, so nothing is printed unless each failure's trace is
        // written out here.
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // The exit status is 0 when the test passes and 1 when it fails.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // This takes the first matching activity, and throws IndexOutOfBoundsException if the
        // manifest declares no launcher activity.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        // Making the intent explicit means the activity receives the same component-targeted
        // intent that Android would deliver.
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        // setup() runs create, start, resume and visible in order, so the decor view is attached
        // and laid out before it is drawn.
        Activity home = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher)
                .setup().get();

        View screen = home.getWindow().getDecorView();
        // The size comes from the last layout pass, and createBitmap throws if either side is
        // zero.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The path is resolved against the working directory, and the target folder must already
        // exist or FileOutputStream throws.
        File file = new File("target/home.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so Android ignores the quality value of 100.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen started; screenshot: " + file);
    }
}
