/*
 * Starts a local MovieSite on port 0 and points the "movie.site" system property at the port it
 * reports, then runs the app under Robolectric at a 411x1400 dp screen. It lets SplashActivity run
 * until it starts its next activity, builds that activity from the same intent and lets it load.
 * It then prints every visible text and renders the window to target/launch.png. Both waits
 * advance the paused main looper in real time, so network answers can arrive between steps.
 */
package com.garvidex.movie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvidex.movie.activities.SplashActivity;

import moviesite.MovieSite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * Starts the app as a phone would, with Robolectric as the phone: the stand-in movie site, then
 * the launcher activity SplashActivity, then the screen that it opens. Prints that screen's texts
 * and writes a picture of it to target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h1400dp")
public class Launch {

    @Test
    public void start() throws Exception {
        MovieSite site = new MovieSite(Paths.get(System.getProperty("site.data", "stubs/site/movies.tsv")), 0);
        // Constant.getConfig reads this property once, when Constant is first loaded, so it must
        // be set before any activity touches Constant.
        System.setProperty("movie.site", "http://localhost:" + site.port() + "/");
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Intent next = null;
        // Polls at most 200 rounds of 50 ms, about ten seconds. If the splash starts nothing in
        // that time, next stays null and the getComponent call below throws, which ends the run.
        for (int i = 0; i < 200 && next == null; i++) {
            run(50);
            next = shadowOf(splash).getNextStartedActivity();
        }
        // The class is looked up by name, so any screen the splash chooses can be built with the
        // splash's own intent and extras.
        Class<? extends Activity> screenClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(screenClass, next).setup().get();
        // Gives the new screen 80 rounds of 50 ms, about four seconds, for its requests and their
        // view updates.
        for (int i = 0; i < 80; i++) {
            run(50);
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screenClass.getSimpleName());
        print(root);
        // Sized to the laid-out decor view. NATIVE graphics mode is what makes draw produce real
        // pixels here.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The target directory must already exist, or FileOutputStream throws
        // FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream(new File("target", "launch.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        site.stop();
    }

    /** Lets the network answer for a while, then runs what the main looper has due by then. */
    private static void run(long millis) throws InterruptedException {
        // The sleep gives the server and network threads real time. idleFor then moves the main
        // looper's clock on by the same span and runs every task due by then.
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Walks depth-first and prints each non-empty TextView text, buttons included, with a
     * two-space indent. A view that is not shown ends the walk for its whole subtree, since its
     * children are not shown either.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
