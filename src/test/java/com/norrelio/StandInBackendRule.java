/*
 * JUnit rule for the test classes. before() installs the keystore provider, starts the backend and
 * writes its base URL into the static fields of ApiClient, NetworkUtils and LinkShortener; after()
 * stops it. loginAs then fills ApiClient's session from the backend's record of that user. Two
 * static waits loop the main looper until a condition holds: await runs only what is already due,
 * while awaitTicking also advances the looper clock so delayed posts fire.
 */
package com.norrelio;

import com.norrelio.backend.DataSet;
import com.norrelio.backend.StandInBackend;
import com.norrelio.cashback.ApiClient;
import com.norrelio.identity.LinkShortener;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import unnamed.NetworkUtils;

import keystore.AndroidKeyStoreProvider;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in backend on a free port for one test and points ApiClient at it; installs the
 * Android Keystore stand-in that the stored password needs.
 */
public class StandInBackendRule extends ExternalResource {

    /**
     * Public so tests can add routes and read lastRequest; it is null until before() runs.
     */
    public StandInBackend backend;

    @Override
    protected void before() {
        AndroidKeyStoreProvider.install();
        // Port 0 lets the system pick the port; baseUrl() reports the chosen one.
        backend = StandInBackend.start(0);
        // These are statics, so every client made after this uses the backend; after() leaves them
        // set until the next before() overwrites them.
        ApiClient.baseUrl = backend.baseUrl();
        NetworkUtils.baseUrl = backend.baseUrl();
        LinkShortener.serviceUrl = backend.baseUrl() + "links/shorten";
    }

    @Override
    protected void after() {
        backend.stop();
    }

    /**
     * Sets ApiClient's session as LoginTask does after an e-mail login of that user.
     */
    public DataSet.User loginAs(String email, String password) {
        DataSet.User user = backend.user(email);
        ApiClient.setLoginType("login_email");
        ApiClient.setEmail(email);
        ApiClient.setPassword(password);
        // The token is cleared, so the session rests on the e-mail and password alone.
        ApiClient.setAuthToken(null);
        // The user id is the global id as text, the same number given to setGlobalId below.
        ApiClient.setUserId(Integer.toString(user.globalId));
        ApiClient.setUsername(user.username);
        ApiClient.setGlobalId(user.globalId);
        return user;
    }

    /**
     * The test user of the backend's data set, with a complete cashback account.
     */
    public DataSet.User loginAsTester() {
        return loginAs(DataSet.TESTER_EMAIL, DataSet.TESTER_PASSWORD);
    }

    /**
     * Runs the main looper until the condition holds (background tasks post their results there).
     */
    public static void await(BooleanSupplier condition) {
        // 10 s of wall time. idle() runs only tasks already due, so posts delayed on the looper
        // clock never fire in this loop.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so a condition that becomes true on the last pass still
            // passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the loop goes on until the deadline.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * As await, but the main looper's clock moves on too, 50 ms a step (timeouts, polls and
     * debounces run on it).
     */
    public static void awaitTicking(BooleanSupplier done, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        // Each pass moves the looper clock 50 ms; a 300 ms delay, for example, fires by the sixth
        // pass.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Unlike await, an interrupt ends this wait with an exception.
                throw new RuntimeException(e);
            }
        }
        // The condition is tested once more, so a timeout fails here without a message.
        assertTrue(done.getAsBoolean());
    }
}
