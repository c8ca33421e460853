/*
 * Tests of the main screen, OverviewNorreLio, against the backend run by StandInBackendRule.
 * server.loginAs gives the app a logged-in user first. openHome then points NetworkUtils at the
 * backend, builds the activity and waits until the overview fragment is visible. Tests then drive
 * the toolbar, drawer, menu items, provider cards, info box and dialogs, or call onResponse,
 * navigate and openPage with codes. They check visible fragments by tag through FragmentTabUtils,
 * started intents, dialogs, preferences and the requests the backend recorded. Every wait goes
 * through the 10000 ms await defined here.
 */
package com.norrelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.norrelio.backend.DataSet;
import com.norrelio.backend.StandInBackend;
import com.norrelio.cashback.ApiClient;
import com.norrelio.data.CashbackCategory;
import com.norrelio.data.RewardDetailsData;
import com.norrelio.messages.CashbackResponseMessage;
import com.norrelio.messages.Merchant;
import com.norrelio.messages.OverviewResponseMessage;
import com.norrelio.navigationdrawer.FragmentTabUtils;
import com.pollfish.main.PollFish;
import com.pollfish.panel.SurveyPanel;
import com.selnetia.publishersdk.AyetSdk;
import com.selnetia.publishersdk.OfferwallActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** The main screen: home page, drawer and routes, provider walls, info box, session, keep-alive, rate prompt, news. */
@RunWith(RobolectricTestRunner.class)
public class OverviewNorreLioTest {
    @Rule
    public StandInBackendRule server = new StandInBackendRule();

    /**
     * Uses StandInBackendRule.awaitTicking with a 10000 ms limit for every wait in this class.
     */
    static void await(BooleanSupplier done) {
        StandInBackendRule.awaitTicking(done, 10000);
    }

    /**
     * The same default preferences the activities read, so tests can seed or check flags directly.
     */
    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * The base URL is set again before every build, so the activity's requests reach this test's
     * backend. The intent may carry extras, as in the news test, which passes the intent the login
     * screen started.
     */
    OverviewNorreLio openHome(Intent intent) {
        unnamed.NetworkUtils.baseUrl = server.backend.baseUrl();
        OverviewNorreLio main = Robolectric.buildActivity(OverviewNorreLio.class, intent).setup().get();
        await(() -> FragmentTabUtils.findVisibleFragment(main, "tag_fragment_overview") != null);
        return main;
    }

    /**
     * Pops the next started activity from main's queue and gives its class name, or null when
     * nothing was started.
     */
    static String nextStarted(OverviewNorreLio main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The shown dialog that is an alert but not a progress dialog. */
    static AlertDialog shownAlert() {
        // ProgressDialog is itself an AlertDialog, so it is excluded. The first showing alert in
        // the shown-dialog list wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    @Test
    public void homePageShowsTheProvidersCardsAndTheDrawerItsRowsAndUser() throws Exception {
        // The user is registered through ApiClient directly, so the backend holds a brand-new
        // account before loginAs.
        ApiClient registration = new ApiClient(RuntimeEnvironment.getApplication());
        registration.addParam("email", "new@example.com");
        registration.addParam("password", "new123");
        registration.sendRequest("NorreLio/emailRegistration");
        server.loginAs("new@example.com", "new123");
        OverviewNorreLio main = openHome(new Intent());

        // a new user: offerwall "selnetia", survey "", video ""
        assertEquals(View.VISIBLE, main.findViewById(R.id.cardholder1).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.cardholder2).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.cardholder3).getVisibility());
        // The coin total shown equals the awarded balance of MyApplication's user info.
        assertEquals(Integer.toString(MyApplication.getUserInfo().getBalance().getAwarded()),
                ((TextView) main.findViewById(R.id.coinsTotal)).getText().toString());

        // the toolbar's button opens the drawer with the user's header; the survey row hides
        Toolbar toolbar = main.findViewById(R.id.toolbar_actionbar);
        // The navigation button has no id, so it is found as the ImageButton whose drawable is the
        // toolbar's navigation icon.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton && ((ImageButton) child).getDrawable() == toolbar.getNavigationIcon()) {
                child.performClick();
            }
        }
        assertEquals("new", ((TextView) main.findViewById(R.id.text_nav_draw_username)).getText().toString());
        RecyclerView rows = main.findViewById(R.id.drawerList);
        // The row at position 2 may not be bound yet, so the test waits until it exists and is
        // GONE; row 1 stays visible.
        await(() -> rows.findViewHolderForAdapterPosition(2) != null
                && rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.drawer_row_lin).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.drawer_row_lin).getVisibility());
    }

    @Test
    public void drawerRowsAndMenuEntriesOpenTheirPagesAndLogoutReturnsToLogin() {
        server.loginAs(DataSet.TESTER_EMAIL, DataSet.TESTER_PASSWORD);
        OverviewNorreLio main = openHome(new Intent());

        // onItemSelected(4) shows the rewards host page; the two menu items then switch to
        // cashback and play, in that order.
        main.navDrawer.onItemSelected(4);
        await(() -> FragmentTabUtils.findVisibleFragment(main, "tag_fragment_rewards_host_page") != null);
        shadowOf(main).clickMenuItem(R.id.menu_overview_cashback);
        await(() -> FragmentTabUtils.findVisibleFragment(main, "tag_fragment_cashback_host") != null);
        shadowOf(main).clickMenuItem(R.id.menu_overview_play_for_cash);
        await(() -> FragmentTabUtils.findVisibleFragment(main, "tag_fragment_play") != null);

        // onItemSelected(7) logs out: logout_flag becomes true, LoginActivity starts and the main
        // screen finishes.
        main.navDrawer.onItemSelected(7);
        assertTrue(prefs().getBoolean("logout_flag", false));
        assertEquals(LoginActivity.class.getName(), nextStarted(main));
        assertTrue(main.isFinishing());
    }

    @Test
    public void activityCodesStartTheirActivities() {
        server.loginAs(DataSet.TESTER_EMAIL, DataSet.TESTER_PASSWORD);
        OverviewNorreLio main = openHome(new Intent());
        // Clears starts queued during setup, so each nextStarted below sees only the start caused
        // by the call before it.
        shadowOf(main).clearNextStartedActivities();

        // Code 108 with no data starts SearchActivity.
        main.onResponse(108, null, null, null);
        assertEquals(SearchActivity.class.getName(), nextStarted(main));
        CashbackCategory category = new CashbackCategory();
        category.setKey("all");
        // Code 109 starts ShopByCategoryActivity and hands the very same category object to
        // MyApplication.categoryShops, as assertSame checks.
        main.onResponse(109, new CashbackResponseMessage(), category, null);
        assertEquals(ShopByCategoryActivity.class.getName(), nextStarted(main));
        assertSame(category, MyApplication.categoryShops.getCashbackCategory());
        // Code 110 with an HTML text and the user info starts FaqActivity; navigate with 112 and
        // reward details starts RewardDetailsActivity.
        main.onResponse(110, null, "<p>FAQ</p>", MyApplication.getUserInfo());
        assertEquals(FaqActivity.class.getName(), nextStarted(main));
        main.navigate(112, null, new RewardDetailsData(), null);
        assertEquals(RewardDetailsActivity.class.getName(), nextStarted(main));
    }

    @Test
    public void providerCardsOpenTheOfferwallTheSurveyPanelAndTheSdkVideo() {
        server.loginAs(DataSet.TESTER_EMAIL, DataSet.TESTER_PASSWORD);
        // the SDK's init runs once per process, but this test's fresh preferences need what it stores
        MyApplication.startedSdks.remove("selnetia");
        OverviewNorreLio main = openHome(new Intent());
        // The cards are clicked only after the SDK reports it is initialized.
        await(AyetSdk::isInitialized);

        main.findViewById(R.id.card1).performClick();
        // The offerwall start is read from the application's queue, not from the activity's.
        Intent wall = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OfferwallActivity.class.getName(), wall.getComponent().getClassName());
        main.findViewById(R.id.card2).performClick();
        // The second card opens the PollFish survey panel.
        await(PollFish::isPollfishPanelOpen);
        // the video card: campaign -99, the SDK's rewarded video
        main.findViewById(R.id.card3).performClick();
        await(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && com.selnetia.publishersdk.VideoActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void inHouseProvidersOpenTheAppsOwnListsAndTheHtmlInfoBoxItsPage() {
        // The friend user's providers are the app's own lists, so each card opens a fragment
        // instead of an SDK screen.
        server.loginAs(DataSet.FRIEND_EMAIL, DataSet.FRIEND_PASSWORD);
        OverviewNorreLio main = openHome(new Intent());

        int[] cards = {R.id.card1, R.id.card2, R.id.card3};
        String[] lists = {"tag_fragment_discover", "tag_fragment_answer", "tag_fragment_videos"};
        String[] sections = {"installs", "surveys", "videos"};
        // Each card shows its list with a section argument, for example card2 gives
        // "tag_fragment_answer" with "surveys". Back then returns to the overview before the next
        // card.
        for (int i = 0; i < cards.length; i++) {
            main.findViewById(cards[i]).performClick();
            // Copied into a local variable because the lambda below can only capture effectively
            // final values.
            String tag = lists[i];
            await(() -> FragmentTabUtils.findVisibleFragment(main, tag) != null);
            assertEquals(sections[i], FragmentTabUtils.findVisibleFragment(main, tag).getArguments()
                    .getString("pfc_offerwall_page_extra_section"));
            main.onBackPressed();
            await(() -> FragmentTabUtils.findVisibleFragment(main, "tag_fragment_overview") != null);
        }

        // The info box comes as HTML here, so the web view shows and the image pager is GONE.
        View box = main.findViewById(R.id.info_box_web_view);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals(View.GONE, main.infoBoxPager.getVisibility());
        // a drag across the box opens nothing, a tap opens the page
        int tab = main.currentTab;
        // Down at x 1, move and up at x 200: a drag of 199 pixels, after which currentTab must be
        // unchanged.
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200, 1, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 200, 1, 0));
        assertEquals(tab, main.currentTab);
        // Down and up at the same point 10 ms apart count as a tap, which opens the rewards host
        // page.
        box.dispatchTouchEvent(MotionEvent.obtain(30, 30, MotionEvent.ACTION_DOWN, 1, 1, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(30, 40, MotionEvent.ACTION_UP, 1, 1, 0));
        await(() -> FragmentTabUtils.findVisibleFragment(main, "tag_fragment_rewards_host_page") != null);
    }

    @Test
    public void aNewLoginAfterALogoutBindsTheSdkAndTheSurveyPanelToTheNewUserAndScreen() {
        server.loginAs(DataSet.FRIEND_EMAIL, DataSet.FRIEND_PASSWORD);
        // The first session logs out through drawer item 7, then the activity is paused, stopped
        // and destroyed before the second user logs in.
        ActivityController<OverviewNorreLio> first = Robolectric.buildActivity(OverviewNorreLio.class).setup();
        await(() -> FragmentTabUtils.findVisibleFragment(first.get(), "tag_fragment_overview") != null);
        first.get().navDrawer.onItemSelected(7);
        first.pause().stop().destroy();

        DataSet.User tester = server.loginAs(DataSet.TESTER_EMAIL, DataSet.TESTER_PASSWORD);
        OverviewNorreLio main = openHome(new Intent());
        // The SDK's user data request must carry "user" followed by the tester's globalId, not the
        // first user's id.
        await(() -> server.backend.lastRequest("Offers/sdk_user_data") != null && ("user" + tester.globalId)
                .equals(server.backend.lastRequest("Offers/sdk_user_data").get("external_identifier")));
        // The survey card must then show a visible SurveyPanel among the children of the content
        // view.
        main.findViewById(R.id.card2).performClick();
        ViewGroup content = main.findViewById(android.R.id.content);
        await(() -> {
            for (int i = 0; i < content.getChildCount(); i++) {
                if (content.getChildAt(i) instanceof SurveyPanel && content.getChildAt(i).getVisibility() == View.VISIBLE) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void infoBoxImageWithAShopLinkOpensThatShop() {
        server.loginAs(DataSet.TESTER_EMAIL, DataSet.TESTER_PASSWORD);
        OverviewNorreLio main = openHome(new Intent());
        // cashbackResponse is cleared, and the cashback page is opened to load it again, so the
        // test knows the merchant data is present when the box is tapped.
        MyApplication.cashbackResponse = null;
        shadowOf(main).clickMenuItem(R.id.menu_overview_cashback);
        await(() -> MyApplication.cashbackResponse != null);
        // Gson reads this single-quoted JSON leniently. The same image is put in twice, so the
        // pager has two pages.
        String image = "{infoImage:'" + server.backend.baseUrl() + "images/box1.png',"
                + "infoUrl:'https://norrelio.example/gp/merchant/shop-one'}";
        OverviewResponseMessage box = new Gson().fromJson("{status:'success',providers:{offerwall:'',survey:'',video:''},"
                + "infoBoxData:{html:'',infoBoxImages:[" + image + "," + image + "]}}", OverviewResponseMessage.class);

        // Code 120 with this message fills infoBoxPager with the images.
        main.onResponse(120, box, null, null);
        await(() -> main.infoBoxPager.findViewById(R.id.imageView_infobox) != null);
        shadowOf(main).clearNextStartedActivities();
        main.infoBoxPager.findViewById(R.id.imageView_infobox).performClick();

        // The tap on the image with a shop link starts ShopListActivity with the Merchant named
        // "Shop One".
        Intent shop = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopListActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("Shop One", ((Merchant) shop.getParcelableExtra("cashback_merchant_fragment_extra")).getName());
    }

    @Test
    public void overviewMessageKeepsItsInfoBoxThroughAParcel() {
        OverviewResponseMessage message = new Gson().fromJson("{status:'success',infoBoxData:{html:'<p>Box</p>'}}", OverviewResponseMessage.class);
        Parcel parcel = Parcel.obtain();
        // The data position is reset to 0 after writing, otherwise createFromParcel would read
        // from the end of the parcel.
        message.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals("<p>Box</p>", OverviewResponseMessage.CREATOR.createFromParcel(parcel).getInfoBoxData().getHtml());
    }

    @Test
    public void keepAliveCheckReachesLinkCheckerResults() {
        server.loginAs(DataSet.TESTER_EMAIL, DataSet.TESTER_PASSWORD);
        OverviewNorreLio main = openHome(new Intent());
        // The backend is told to ask this user for a keep-alive check on the next overview answer.
        server.backend.setKeepAliveCheck(DataSet.TESTER_EMAIL, true);

        // run() executes the load task directly on the test thread.
        new OverviewLoadTask(main).run();

        await(() -> server.backend.lastRequest("NorreLio/linkCheckerResults") != null);
        // The check's answer posts to linkCheckerResults with a hash starting "check-".
        assertTrue(server.backend.lastRequest("NorreLio/linkCheckerResults").get("hash").startsWith("check-"));
    }

    @Test
    public void expiredGoogleTokenIsRenewedAndFailedAuthenticationReturnsToLogin() {
        server.loginAs(DataSet.FRIEND_EMAIL, DataSet.FRIEND_PASSWORD);
        // The client is switched to Google login with GOOGLE_TOKEN, and the backend is told this
        // user's token has expired.
        ApiClient.setLoginType("login_google");
        ApiClient.setAuthToken(StandInBackend.GOOGLE_TOKEN);
        prefs().edit().putString("last_login_provider_shared_pref", "login_google").commit();
        server.backend.setTokenExpired(DataSet.FRIEND_EMAIL, true);

        // token_exp on the first overview request, the silent Google sign-in, then the home page
        OverviewNorreLio main = openHome(new Intent());
        // After the renewal the overview request that succeeded carried GOOGLE_TOKEN.
        assertEquals(StandInBackend.GOOGLE_TOKEN, server.backend.lastRequest("PlayForCash/getOverviewNeo").get("token"));

        // An unknown token makes the request for page 120 fail authentication, and the main screen
        // finishes and starts LoginActivity.
        ApiClient.setAuthToken("unknown-token");
        main.openPage(120);
        await(main::isFinishing);
        assertEquals(LoginActivity.class.getName(), nextStarted(main));
    }

    @Test
    public void ratePromptComesWhenTheStartsAreCountedDown() {
        server.loginAs(DataSet.TESTER_EMAIL, DataSet.TESTER_PASSWORD);
        // With aks_for_rate_counter at 2, the first open shows no prompt and the second shows it.
        prefs().edit().putInt("aks_for_rate_counter", 2).commit();
        openHome(new Intent());
        assertNull(shownAlert());
        openHome(new Intent());
        AlertDialog prompt = shownAlert();
        assertNotNull(prompt);

        // The positive button closes the prompt and stores ask_for_rate as false.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prompt.isShowing());
        assertFalse(prefs().getBoolean("ask_for_rate", true));
    }

    @Test
    public void newsOfTheLoginAnswerIsClaimedOnTheMainScreen() {
        prefs().edit().putBoolean("tutorial_seen", true).putBoolean("agb_agree_shared_pref", true).commit();
        // The login runs through LoginActivity, so the main screen gets the intent that the login
        // answer filled, news included.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.loginWithEmail(DataSet.FRIEND_EMAIL, DataSet.FRIEND_PASSWORD);
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        OverviewNorreLio main = openHome(shadowOf(login).getNextStartedActivity());

        Dialog dialog = null;
        // The news dialog is the shown dialog that has a claim button; the last such dialog in the
        // list is kept.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.news_dialog_claim) != null) {
                dialog = d;
            }
        }
        assertEquals("News", ((TextView) dialog.findViewById(R.id.news_dialog_title)).getText().toString());
        // Claiming closes the dialog and sends the news_confirmation request.
        dialog.findViewById(R.id.news_dialog_claim).performClick();

        assertFalse(dialog.isShowing());
        await(() -> server.backend.lastRequest("NorreLio/news_confirmation") != null);
    }
}
