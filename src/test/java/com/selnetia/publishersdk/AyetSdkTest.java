/*
 * Exercises the offer SDK only through AyetSdk's static calls, against the backend rule's server,
 * with NetworkUtils.baseUrl pointed at it. Each test starts from uninitialized SDK data. init()
 * waits for isInitialized, and most tests then fetch the native offers so that later activations
 * can find them by id. Callbacks append to events, so their order can be compared as one list
 * string, and opened links are read from the application's started intents. No web engine runs:
 * tests play its part by calling onPageFinished or the JavaScript bridge objects directly.
 */
package com.selnetia.publishersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.norrelio.StandInBackendRule;
import com.norrelio.backend.StandInBackend;
import com.selnetia.publishersdk.interfaces.OfferActivationCallback;
import com.selnetia.publishersdk.interfaces.RewardCallback;
import com.selnetia.publishersdk.interfaces.VideoAdCallback;
import com.selnetia.publishersdk.models.NativeOffersContainer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import unnamed.JsCommunicator;
import unnamed.NetworkUtils;

/** The offer SDK driven through AyetSdk's public calls, as the app makes them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AyetSdkTest {

    /**
     * Prefix of a store details link. A package id appended to it gives the link the tests expect
     * an offer to reach.
     */
    private static final String PLAY = "https://play.google.com/store/apps/details?id=";

    @Rule
    public final StandInBackendRule server = new StandInBackendRule();
    /**
     * Shortcut to the rule's server, used for its base URL and for the requests it recorded.
     */
    private StandInBackend backend;
    private Application app;
    private Activity activity;
    /** What the SDK's callbacks reported, in order. */
    private final List<String> events = new ArrayList<>();

    @Before
    public void pointTheSdkAtTheServer() {
        backend = server.backend;
        // Set before any SDK call, so every request the SDK makes goes to this server.
        NetworkUtils.baseUrl = backend.baseUrl();
        // the SDK keeps its user data in static fields: start each test uninitialized
        AyetSdk.userData = null;
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopTheSdksTimers() {
        // The SDK's timers are static and would outlive this test. Stopping them and clearing the
        // base URL keeps them from firing into the next test.
        AyetSdk.stopBackgroundTimers();
        NetworkUtils.baseUrl = null;
    }

    /** As OverviewTask does on the home page. */
    private void init() {
        // "user42" is the external identifier; later assertions find it in the user-data and event
        // requests.
        AyetSdk.init(app, "user42");
        StandInBackendRule.await(AyetSdk::isInitialized);
    }

    private NativeOffersContainer nativeOffers() {
        // A one-element array is a holder the lambda can write to. A failed fetch stores null, so
        // the wait only passes on a successful fetch.
        NativeOffersContainer[] result = new NativeOffersContainer[1];
        AyetSdk.getNativeOffers(app, (success, offers) -> result[0] = success ? offers : null);
        StandInBackendRule.await(() -> result[0] != null);
        return result[0];
    }

    private OfferActivationCallback activation(String name) {
        // Records "<name> activated" or "<name> failed", which lets a sequence of activations be
        // checked as a single list string.
        return new OfferActivationCallback() {
            @Override
            public void onSuccess() {
                events.add(name + " activated");
            }

            @Override
            public void onFailed() {
                events.add(name + " failed");
            }
        };
    }

    /** The link opened last (Robolectric hands out started activities newest first). */
    private String lastOpenedLink() {
        // getNextStartedActivity removes the intent it returns, so calling this twice yields the
        // last link and then the one opened before it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    /**
     * Depth-first search of the view tree that returns the first WebView found, or null.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void initLoadsTheSettingsAndTheUsersBalance() {
        init();
        assertEquals("user42", backend.lastRequest("Offers/sdk_user_data").get("external_identifier"));
        assertEquals("norrelio-sdk-key", backend.lastRequest("Offers/sdk_user_data").get("app_key"));
        assertEquals(0, AyetSdk.getAvailableBalance(app));
        // 15 is only the fallback used when nothing was stored, so reading 2 shows that init saved
        // the server's value under this key.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(app).getInt("ayet_payload_pt", 15));
    }

    @Test
    public void featuredOfferWithoutCheckOpensItsLinkAndStartsTheInstallWatch() {
        init();
        NativeOffersContainer offers = nativeOffers();
        NativeOffersContainer.NativeOffer top = offers.offers.get(0);
        assertEquals("Reach level 10 in Space Miner", top.getName());
        assertEquals(400, top.getPayout());
        assertEquals(1, top.getConversionType());

        // Offer 902 needs no redirect check. Activation succeeds at once and opens the server's
        // r?to= redirect, with the store link URL-encoded as its parameter.
        AyetSdk.activateOffer(activity, "902", activation("902"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[902 activated]", events.toString());
        assertEquals(backend.baseUrl() + "r?to=" + URLEncoder.encode(PLAY + "com.example.tower", StandardCharsets.UTF_8),
                lastOpenedLink());
        // Activation also records a reservation time in preferences, so a non-zero value shows it
        // was stored.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getLong("ayet_last_dl_reservation", 0) > 0);
    }

    /** The redirect check: the page the tracking link ends at must match the offer's pattern ("any" takes all). */
    @Test
    public void redirectCheckOpensTheStoreLinkTheOfferEndsAtAndFailsOtherwise() {
        init();
        nativeOffers();
        String[][] cases = {
                {"901", PLAY + "com.example.wordquest"},
                {"901", "https://www.example.com/landing"},
                {"903", "https://www.example.com/spaceminer"},
        };
        // Each case activates an offer and then finishes its check page at c[1]. 901 ending at its
        // store link succeeds, 901 ending at a landing page fails, and 903 ending at the
        // spaceminer page succeeds.
        for (String[] c : cases) {
            AyetSdk.activateOffer(activity, c[0], activation(c[0]));
            shadowOf(Looper.getMainLooper()).idle();
            // the check's dialog hosts the web view while the check runs
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            WebView web = findWebView(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            assertNotNull(web);
            // The check always starts at the server's redirect, not at the final link.
            assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(backend.baseUrl() + "r?to="));
            // the web engine's part: the chain ends at c[1]
            shadowOf(web).getWebViewClient().onPageFinished(web, c[1]);
            shadowOf(Looper.getMainLooper()).idle();
            // The dialog is dismissed whether the check passes or fails.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        assertEquals("[901 activated, 901 failed, 903 activated]", events.toString());
        // Only the two successful checks opened a link. Reading newest first therefore yields the
        // spaceminer page and then the wordquest store link.
        assertEquals("https://www.example.com/spaceminer", lastOpenedLink());
        assertEquals(PLAY + "com.example.wordquest", lastOpenedLink());
    }

    @Test
    public void offerwallShowsTheServersPageAndItsBridgeOpensOffers() {
        init();
        AyetSdk.showOfferwall(app);
        // showOfferwall was given the application, so the offerwall activity is recorded on the
        // application rather than on an activity.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(OfferwallActivity.class.getName(), started.getComponent().getClassName());
        OfferwallActivity wall = Robolectric.buildActivity(OfferwallActivity.class, started).setup().get();
        ViewGroup content = wall.findViewById(android.R.id.content);
        // The activity adds its WebView only after the page has loaded, so the test waits until
        // the view tree contains one.
        StandInBackendRule.await(() -> findWebView(content) != null);

        WebView web = findWebView(content);
        // as base64, so the page's "%" and "#" reach the engine as they are
        assertEquals("base64", shadowOf(web).getLastLoadData().encoding);
        // The loaded data is decoded back to text to check the offer list the server's page
        // contained.
        String page = new String(Base64.decode(shadowOf(web).getLastLoadData().data, Base64.DEFAULT), StandardCharsets.UTF_8);
        assertTrue(page, page.contains("Word Quest +150"));
        JsCommunicator bridge = (JsCommunicator) shadowOf(web).getJavascriptInterface("JsCommunicator");
        // Calls the bridge as the page's script would, asking it to open offer 905 at the given
        // URL.
        bridge.openOffer(905, "https://www.example.com/flashlight");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://www.example.com/flashlight", lastOpenedLink());
    }

    @Test
    public void rewardedVideoPlaysThenRewardsAfterTheServersCheck() {
        init();
        // as OfferManager does for campaign -99: skippable | rewarded | landscape
        AyetSdk.showVideoAd(activity, 19, new RewardCallback() {
            public void onUnavailable() { events.add("unavailable"); }
            public void onFailed() { events.add("failed"); }
            public void onShow() { events.add("show"); }
            public void onVideoFinished() { events.add("finished"); }
            public void onRewarded(int amount) { events.add("rewarded " + amount); }
            public void onRewardDenied() { events.add("denied"); }
            public void onRewardCanceled() { events.add("canceled"); }
        });
        // onShow arrives asynchronously, after the server has answered.
        StandInBackendRule.await(() -> !events.isEmpty());
        assertEquals("[show]", events.toString());

        Intent started = shadowOf(activity).getNextStartedActivity();
        // The orientation value chosen by the flags travels to VideoActivity as an intent extra.
        assertEquals(16, started.getIntExtra("video_orientation", 0));
        // Only create() runs at first, so the first URL loaded into adView can be checked before
        // start and resume.
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, started).create();
        VideoActivity video = controller.get();
        assertTrue(shadowOf(video.adView).getLastLoadedUrl().startsWith(backend.baseUrl() + "Video/showVideo/trailer-7?"));
        controller.start().resume();

        // the video page's part
        VideoCommunicator page = (VideoCommunicator) shadowOf(video.adView).getJavascriptInterface("VideoCommunicator");
        page.onLoaded();
        page.onStarted();
        page.onFinished();
        // The finished and rewarded callbacks follow the server's check, so the test waits until
        // three events are recorded. The reward of 25 comes from that answer.
        StandInBackendRule.await(() -> events.size() == 3);
        assertEquals("[show, finished, rewarded 25]", events.toString());
        // After the reward, adView moves on to the end card page for the same video.
        assertTrue(shadowOf(video.adView).getLastLoadedUrl().startsWith(backend.baseUrl() + "Video/getEndcard/trailer-7?"));
    }

    @Test
    public void plainVideoWithAPlainCallbackIsShown() {
        init();
        // A plain VideoAdCallback with FLAG_DEFAULT must still lead to onShow.
        AyetSdk.showVideoAd(activity, AyetSdk.FLAG_DEFAULT, new VideoAdCallback() {
            public void onUnavailable() { events.add("unavailable"); }
            public void onFailed() { events.add("failed"); }
            public void onShow() { events.add("show"); }
            public void onVideoFinished() { events.add("finished"); }
        });
        StandInBackendRule.await(() -> !events.isEmpty());
        assertEquals("[show]", events.toString());
    }

    @Test
    public void installOfAnOpenedOfferIsReportedCreditedAndRefreshed() {
        init();
        nativeOffers();
        // an install-check timer left by an earlier test, or set before the server's settings came,
        // would keep its interval: with no reservation yet, a check drops it
        AyetSdk.scheduleInstallationCheck(false);
        AyetSdk.activateOffer(activity, "902", activation("902"));
        shadowOf(Looper.getMainLooper()).idle();
        // The package is installed after the activation, with firstInstallTime set to now, so the
        // install comes after the reservation.
        PackageInfo tower = new PackageInfo();
        tower.packageName = "com.example.tower";
        tower.firstInstallTime = System.currentTimeMillis();
        shadowOf(app.getPackageManager()).installPackage(tower);
        // back in the app: the foreground starts the install check
        Robolectric.buildActivity(Activity.class).setup();

        StandInBackendRule.await(() -> "You earned 120 coins for Tower Builder!".equals(ShadowToast.getTextOfLatestToast()));
        // The conversion request identifies the install by the package name followed by ";".
        assertTrue(backend.lastRequest("Offers/sdk_conversion").get("identifier").startsWith("com.example.tower;"));
        // The balance is updated asynchronously after the credit, so the test polls until it reads
        // 120.
        StandInBackendRule.await(() -> AyetSdk.getAvailableBalance(app) == 120);
    }

    @Test
    public void installReferrerAndEventsReachTheServer() {
        init();
        // The broadcast is limited to the app's own package, so only its receiver gets the
        // referrer.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", "utm_source=friend"));
        StandInBackendRule.await(() -> backend.lastRequest("S2s/sdk_neo/install") != null);
        assertEquals("utm_source=friend", backend.lastRequest("S2s/sdk_neo/install").get("referrer"));

        AyetSdk.trackEvent(app, "shop_click", 7);
        // The wait requires the shop_click name rather than any event request, since it is the
        // request carrying this event's quantity and identifier that is checked.
        StandInBackendRule.await(() -> backend.lastRequest("S2s/sdk_neo/event") != null
                && "shop_click".equals(backend.lastRequest("S2s/sdk_neo/event").get("event_name")));
        // The quantity 7 reaches the server as the string "7".
        assertEquals("7", backend.lastRequest("S2s/sdk_neo/event").get("event_quantity"));
        assertEquals("user42", backend.lastRequest("S2s/sdk_neo/event").get("external_identifier"));
    }
}
