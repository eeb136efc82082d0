package com.garvidex.movie;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import moviesite.MovieSite;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the tests do as the phone: serve the stand-in movie site and run the main looper while the
 * app waits for it.
 */
final class Phone {

    /** The stand-in site with stubs/site's data, started once and named by movie.site. */
    static String site() throws IOException {
        if (System.getProperty("movie.site") == null) {
            System.setProperty("movie.site", site(Paths.get("stubs/site/movies.tsv")));
        }
        return System.getProperty("movie.site");
    }

    static String site(Path data) throws IOException {
        return "http://localhost:" + new MovieSite(data, 0).port() + "/";
    }

    /** Runs the main looper, a few milliseconds at a time, until done holds. */
    static void until(BooleanSupplier done) throws InterruptedException {
        boolean there = done.getAsBoolean();
        for (int i = 0; i < 500 && !there; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            there = done.getAsBoolean();
        }
        assertTrue("the app did not get there in time", there);
    }

    /**
     * Runs the main looper until nothing has reached it for a while, so that a late reply of one
     * test is not run by the next test's setup, before its application exists.
     */
    static void settle() throws InterruptedException {
        for (int quiet = 0; quiet < 20; ) {
            Thread.sleep(10);
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Installs an app of that package name on the phone. */
    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
