/*
 * Runs the app once under Robolectric against a local backend and prints the texts left on screen.
 * It starts StandInBackend on the port from -Dbackend.port, installs the key store provider, and
 * points both ApiClient and NetworkUtils at that backend before LoginActivity is built. It then
 * runs the main looper for a fixed three seconds so backend answers can reach the screen, and
 * prints each visible text of the window's view tree. main runs the same test through JUnitCore.
 */
package com.norrelio;

import android.app.Activity;
import android.os.Looper;
import com.norrelio.backend.StandInBackend;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The start command: starts the stand-in backend and the launcher activity under Robolectric, the
 * app's host, and prints the texts on screen. Not named *Test, so the test run skips it (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // the stand-in backend on the port of -Dbackend.port (default 8080); the app talks to it
        StandInBackend backend = StandInBackend.start(Integer.getInteger("backend.port", 8080));
        // Everything here comes before buildActivity, so the activity's setup already sees the
        // provider and both base URLs.
        keystore.AndroidKeyStoreProvider.install();
        com.norrelio.cashback.ApiClient.baseUrl = backend.baseUrl();
        System.out.println("Stand-in backend at " + backend.baseUrl());
        unnamed.NetworkUtils.baseUrl = backend.baseUrl();
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // the first answers of the backend arrive on the main looper
        long end = System.currentTimeMillis() + 3000;
        // A fixed 3000 ms window with no exit condition: every 50 ms sleep lets answers from
        // background threads be posted, and idle() runs whatever reached the main looper so far.
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("=== " + activity.getClass().getName() + " on screen:");
        for (String line : ViewTree.visibleTexts(activity.getWindow().getDecorView())) {
            System.out.println("  " + line);
        }
    }

    /**
     * Exit status is 0 only when the test passed; each failure's stack trace goes to stderr first.
     */
    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(LaunchApp.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
