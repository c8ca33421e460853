/*
 * Checks the offer pages of the main screen against the backend. After login and the overview
 * fragment's arrival, each test runs OffersTask with a section code, which opens an
 * OfferwallFragment under a known tag. The list is measured and laid out by hand, and its rows are
 * read by their texts. Offers are reserved by row clicks or through OfferManager directly, and the
 * test then checks the started intents, the toasts and the requests the backend recorded. The link
 * check is run by calling the hidden web view's client callbacks by hand.
 */
package com.norrelio.offerwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norrelio.OverviewNorreLio;
import com.norrelio.R;
import com.norrelio.StandInBackendRule;
import com.norrelio.backend.DataSet;
import com.norrelio.cashback.OfferManager;
import com.norrelio.cashback.OfferWebView;
import com.norrelio.messages.NorreLioOffersResponseMessage;
import com.norrelio.task.OffersTask;
import com.norrelio.video.VideoActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.function.BooleanSupplier;

/** The offer lists of the main screen: listing, reserving, hiding an offer, the app's own video ad. */
@RunWith(RobolectricTestRunner.class)
public class EarnOffersTest {
    /**
     * Store URL prefix; the puzzle's package id is appended to make the URL the web view is sent
     * to.
     */
    private static final String PLAY = "https://play.google.com/store/apps/details?id=";

    @Rule
    public StandInBackendRule server = new StandInBackendRule();

    /**
     * Kept so the rotation test can recreate the main screen.
     */
    private ActivityController<OverviewNorreLio> screen;
    private OverviewNorreLio main;

    /** The main looper's clock moves on while waiting (page timeouts, polls run on it). */
    static void await(BooleanSupplier done) {
        StandInBackendRule.awaitTicking(done, 20000);
    }

    @Before
    public void logIn() {
        server.loginAs(DataSet.TESTER_EMAIL, DataSet.TESTER_PASSWORD);
        screen = Robolectric.buildActivity(OverviewNorreLio.class).setup();
        main = screen.get();
        // The main screen has finished its first load once the overview fragment is there; only
        // then is a list opened.
        await(() -> main.getSupportFragmentManager().findFragmentByTag("tag_fragment_overview") != null);
    }

    /** Runs the drawer's list task as the main screen does and returns the page it opened. */
    private OfferwallFragment openList(String code, String tag) {
        // The third argument is the progress dialog to close, null here. The code picks the
        // section: 103 opens the discover page and 101 the answer page.
        new OffersTask(main, null, null).execute(code);
        await(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null);
        OfferwallFragment page = (OfferwallFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
        // Polled through list(), which lays the list out on each call so that rows get bound.
        await(() -> list(page).getChildCount() > 0);
        return page;
    }

    private static RecyclerView list(OfferwallFragment page) {
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        // Without this measure and layout pass the RecyclerView binds no rows and its child count
        // stays 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The texts a row or list shows (views laid out below the screen's edge included). */
    static String texts(View view) {
        // Only the visibility flag prunes: an INVISIBLE or GONE view adds nothing, and neither
        // does anything under it.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            // A TextView, which includes Button, ends the descent with its text and a newline.
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder out = new StringBuilder();
        // A view that is neither TextView nor ViewGroup fails the instanceof check and adds
        // nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** The row of the list that shows this title. */
    private static ViewGroup row(OfferwallFragment page, String title) {
        RecyclerView list = list(page);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(title)) {
                return (ViewGroup) list.getChildAt(i);
            }
        }
        throw new AssertionError(title + " not listed");
    }

    /** An offer of the server's answer the page was opened with. */
    private static NorreLioOffersResponseMessage.OfferData offer(OfferwallFragment page, int campaignId) {
        // Taken from the fragment's arguments, so the offer is the object the page was given, not
        // one from a new request.
        NorreLioOffersResponseMessage offers = page.getArguments().getParcelable("pfc_offerwall_page_extra");
        for (NorreLioOffersResponseMessage.OfferData offer : offers.getOffers()) {
            if (offer.getCampaignId() == campaignId) {
                return offer;
            }
        }
        throw new AssertionError(campaignId + " not in the answer");
    }

    /**
     * Waits for any request on that path, then returns the latest one. A request made earlier in
     * the same test also ends the wait.
     */
    private Map<String, String> awaitRequest(String path) {
        await(() -> server.backend.lastRequest(path) != null);
        return server.backend.lastRequest(path);
    }

    @Test
    public void listsTheOffersOfEachSectionAndRefreshes() {
        String discover = texts(list(openList("103", "tag_fragment_discover")));
        assertTrue(discover, discover.contains("Example Puzzle") && discover.contains("Example Notes"));
        assertTrue(discover, !discover.contains("Quick survey") && !discover.contains("Example Farm"));

        OfferwallFragment answer = openList("101", "tag_fragment_answer");
        String surveys = texts(list(answer));
        assertTrue(surveys, surveys.contains("Quick survey") && !surveys.contains("Example Puzzle"));

        SwipeRefreshLayout swipe = answer.getView().findViewById(R.id.swipeContainer);
        // The refresh is started by hand: the spinner is set and the listener is called as a swipe
        // would. The wait ends when the reload clears the spinner.
        swipe.setRefreshing(true);
        new OfferwallRefreshListener(answer).onRefresh();
        await(() -> !swipe.isRefreshing());
        assertTrue(texts(list(answer)).contains("Quick survey"));
    }

    @Test
    public void reservingOpensTheStoreOrTheCheckedLink() {
        OfferwallFragment page = openList("103", "tag_fragment_discover");

        // no redirect: the server's text and the store page of the offer's package
        row(page, "Example Notes").performClick();
        // Peek leaves the intent queued for the get below.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("market://details?id=com.example.notes", shadowOf(main).getNextStartedActivity().getDataString());
        assertEquals("Install the app from the store to earn 100 coins.", ShadowToast.getTextOfLatestToast());
        // 506 is Example Notes' campaign id in the backend's data.
        assertEquals("506", server.backend.lastRequest("NorreLio/reserve_offer").get("campaign_id"));

        // redirect with a link check: a hidden web view follows it, the result is reported, the link opens
        ViewGroup puzzle = row(page, "Example Puzzle");
        puzzle.performClick();
        // The web view is added as the row's last child, so the wait checks that slot.
        await(() -> puzzle.getChildAt(puzzle.getChildCount() - 1) instanceof OfferWebView);
        OfferWebView web = (OfferWebView) puzzle.getChildAt(puzzle.getChildCount() - 1);
        assertEquals(View.GONE, web.getVisibility());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Robolectric loads no page, so the client's callbacks are called by hand: a page start on
        // the loaded URL, then a hop to the store URL. The report below counts it as one redirect.
        client.onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        client.shouldOverrideUrlLoading(web, PLAY + "com.example.puzzle");
        Map<String, String> check = awaitRequest("NorreLio/linkCheckerResults");
        assertEquals("501", check.get("campaign_id"));
        assertEquals("success", check.get("result"));
        // The data field is JSON text; contains() checks it without parsing.
        assertTrue(check.get("data").contains("\"numRedirects\":1"));
        assertEquals(PLAY + "com.example.puzzle", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void reservingFromAWidgetOpensTheLinkAndNoStoreAppGivesAToast() {
        OfferwallFragment page = openList("103", "tag_fragment_discover");
        // a context that is no activity, as the widget's: the link without a check still opens
        Application app = RuntimeEnvironment.getApplication();
        new OfferManager(app).reserveOffer(offer(page, 503));
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Nothing here is an activity, so the intent is read from the application's shadow.
        assertEquals(offer(page, 503).getRedirectUrl(), shadowOf(app).getNextStartedActivity().getDataString());

        // no app takes the store link
        shadowOf(app).checkActivities(true);
        row(page, "Example Notes").performClick();
        await(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cancelledListLoadClosesItsProgressDialog() {
        ProgressDialog wait = ProgressDialog.show(main, "", "");
        OffersTask task = new OffersTask(main, null, wait);
        task.execute("103");
        task.cancel(false);
        // The task is cancelled just after execute; the dialog passed as third argument must still
        // be dismissed.
        await(() -> !wait.isShowing());
    }

    @Test
    public void bannerTapOpensItsLinkOnce() {
        OfferwallFragment page = openList("103", "tag_fragment_discover");
        OpenUrlTouchListener touch = new OpenUrlTouchListener(page, "https://promo.example/");
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // Down, move and up at (0,0) go straight to the listener. The first
            // getNextStartedActivity returns the link and the second null, so the gesture opened
            // it once.
            touch.onTouch(page.getView(), MotionEvent.obtain(0, 0, action, 0, 0, 0));
        }
        assertEquals("https://promo.example/", shadowOf(main).getNextStartedActivity().getDataString());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void hiddenOfferLeavesTheListAndIsNoLongerReserved() {
        OfferwallFragment page = openList("103", "tag_fragment_discover");
        // The row's X image opens the remove dialog.
        row(page, "Example Puzzle").findViewById(R.id.image_view_p4c_app_x).performClick();
        await(() -> main.getSupportFragmentManager().findFragmentByTag("dialog_remove_offer_item") != null);
        View dialog = main.getSupportFragmentManager().findFragmentByTag("dialog_remove_offer_item").getView();
        dialog.findViewById(R.id.button_dialog_remove_offer_item_dont_like).performClick();
        ((RadioButton) dialog.findViewById(R.id.radioButton_dialog_remove_offer_item_2)).setChecked(true);

        Map<String, String> report = awaitRequest("NorreLio/unwanted_offer");
        assertEquals("501", report.get("campaign_id"));
        // reason_id 2 matches the second radio button checked above.
        assertEquals("2", report.get("reason_id"));
        // The dialog closes itself after the report.
        await(() -> main.getSupportFragmentManager().findFragmentByTag("dialog_remove_offer_item") == null);
        String left = texts(list(page));
        assertTrue(left, !left.contains("Example Puzzle") && left.contains("Example Notes"));
        // a restore puts it back
        page.restoreSelectedOffer();
        assertTrue(texts(list(page)).contains("Example Puzzle"));

        // the server no longer reserves it: its text is shown
        new OfferManager(main, page.getView()).reserveOffer(offer(page, 501));
        await(() -> "This offer is no longer available.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void removeOfferDialogOutlivesARotation() {
        OfferwallFragment page = openList("103", "tag_fragment_discover");
        row(page, "Example Puzzle").findViewById(R.id.image_view_p4c_app_x).performClick();
        await(() -> main.getSupportFragmentManager().findFragmentByTag("dialog_remove_offer_item") != null);
        // recreate destroys and rebuilds the activity; the dialog must be found on the new
        // instance and still name the offer.
        screen.recreate();
        View dialog = screen.get().getSupportFragmentManager().findFragmentByTag("dialog_remove_offer_item").getView();
        assertTrue(texts(dialog).contains("Example Puzzle"));
    }

    @Test
    @Config(qualifiers = "land")
    public void ownVideoAdPlaysReportsProgressAndShowsItsEndImage() {
        OfferwallFragment page = openList("103", "tag_fragment_discover");
        // Offer 502 is the app's own video ad, so reserving it starts VideoActivity rather than a
        // link.
        new OfferManager(main, page.getView()).reserveOffer(offer(page, 502));
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());

        VideoActivity player = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        // Starting playback reports position 0 to video_check.
        assertEquals("0", awaitRequest("NorreLio/video_check").get("videoCurrentPosition"));
        View exit = player.findViewById(R.id.video_imageButton_exit);
        VideoView videoView = videoView(player);
        // No media plays under Robolectric, so the completion listener is called by hand. The
        // player then reports -1, takes the VideoView out of its container and shows the exit
        // button.
        shadowOf(videoView).getOnCompletionListener().onCompletion(null);
        await(() -> "-1".equals(server.backend.lastRequest("NorreLio/video_check").get("videoCurrentPosition")));
        assertNull(videoView.getParent());
        await(() -> exit.getVisibility() == View.VISIBLE);

        // an offer with no end graphic ends on the plain image
        NorreLioOffersResponseMessage.OfferData bare = intent.getParcelableExtra("tag_bundle_gift_panda_response_message");
        bare.setInterstitialGraphic(null);
        // A new player gets the same intent with the end graphic nulled; completion must still
        // remove the video without that image.
        player = Robolectric.buildActivity(VideoActivity.class, intent.putExtra("tag_bundle_gift_panda_response_message", bare)).setup().get();
        videoView = videoView(player);
        shadowOf(videoView).getOnCompletionListener().onCompletion(null);
        assertNull(videoView.getParent());
    }

    /**
     * Searches only the container's direct children, returning null when no VideoView is there.
     */
    private static VideoView videoView(VideoActivity player) {
        ViewGroup container = player.findViewById(R.id.relative_video_id);
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof VideoView) {
                return (VideoView) container.getChildAt(i);
            }
        }
        return null;
    }
}
