/*
 * Drives the search screen under Robolectric against the backend rule. Each test logs in, opens
 * page 100 of the main screen, clicks its toolbar search button and builds SearchActivity from the
 * intent that click started. Helpers move the main looper's clock so that debounced typing and
 * background answers land. They switch the view pager to a tab and read its visible texts, and
 * they read back the query the backend last received on a path. The static MyApplication answers
 * are cleared before each test, because the waits treat a non-null value as an answer that has
 * arrived.
 */
package com.norrelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.norrelio.backend.DataSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The search screen the shops page's search button opens: shops, products and coupons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class SearchTest {
    @Rule
    public StandInBackendRule server = new StandInBackendRule();

    private SearchActivity search;
    /**
     * The controller is kept so a test can recreate() the activity; after that, search still
     * points at the destroyed instance, and the new one comes from searchController.get().
     */
    private ActivityController<SearchActivity> searchController;

    /**
     * Moves the main looper's clock 50 ms and runs every task due in that window, without waiting
     * for any condition.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Waits up to 10 s of wall time, ticking the looper 50 ms a pass, and fails the test if done
     * never holds.
     */
    static void await(BooleanSupplier done) {
        StandInBackendRule.awaitTicking(done, 10000);
    }

    /**
     * One text per line, so contains() can match across rows and indexOf() can compare the order
     * of two rows.
     */
    static String texts(View view) {
        return String.join("\n", ViewTree.visibleTexts(view));
    }

    @Before
    public void openSearch() {
        // These statics outlive a test; nulling them makes the later waits see only this test's
        // answers.
        MyApplication.cashbackResponse = null;
        MyApplication.productsSearchResponse = null;
        MyApplication.couponsSearchResponse = null;
        server.loginAs(DataSet.TESTER_EMAIL, DataSet.TESTER_PASSWORD);
        OverviewNorreLio main = Robolectric.buildActivity(OverviewNorreLio.class).setup().get();
        idle();
        // The search button is in the toolbar of the host fragment on page 100, so the host must
        // be attached before the click.
        main.openPage(100);
        await(() -> main.getSupportFragmentManager().findFragmentByTag("tag_fragment_cashback_host") != null);
        idle();
        main.findViewById(R.id.toolbar_search).performClick();

        // Robolectric only records the start; the activity is built here from that intent so it
        // gets the extras the real click passes.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        searchController = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        search = searchController.get();
        idle();
    }

    @After
    public void tearDown() {
        // Releases Glide's process-wide instance, so each test starts with a fresh one.
        Glide.tearDown();
    }

    /** The tab's page: 0 shops, 1 products, 2 coupons. */
    private View page(int tab) {
        ViewPager pager = search.findViewById(R.id.vpPager);
        // False skips the scroll animation, so one idle is enough for the switch.
        pager.setCurrentItem(tab, false);
        idle();
        // instantiateItem hands back the fragment already attached at that position instead of
        // making a new one, so this is the view on screen; finishUpdate closes the transaction the
        // adapter opened.
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, tab)).getView();
        pager.getAdapter().finishUpdate(pager);
        return page;
    }

    /**
     * Only rows the RecyclerView has laid out are searched; the class's tall screen qualifier
     * leaves room for all rows of the sample data.
     */
    private View row(View page, String text) {
        RecyclerView list = page.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    /** The query the last request to that search reached the backend with. */
    private String sent(String path) {
        // lastRequest is null until that path has been hit; sent() then yields null, and the
        // equals() checks in the waits stay false.
        Map<String, String> request = server.backend.lastRequest(path);
        return request == null ? null : request.get("search");
    }

    /** Enter on the keyboard: all three searches at once. */
    private void enter(String query) {
        search.searchEditText.setText(query);
        search.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The merchants request is not awaited here. The wait needs the coupons request to carry
        // this exact query and both the product and coupon answers to be cached.
        await(() -> query.equals(sent("PlayForCash/searchCoupons"))
                && MyApplication.couponsSearchResponse != null
                && MyApplication.productsSearchResponse != null);
        idle();
    }

    /**
     * Pops the next started intent and requires ACTION_VIEW, meaning a link handed to another app
     * rather than one of the app's own screens.
     */
    private Intent nextView() {
        Intent view = shadowOf(search).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        return view;
    }

    @Test
    public void typingSearchesShopsProductsAndCoupons() {
        search.searchEditText.setText("Tech");
        // This ends only once the coupons query has gone out, its answer is cached and the shops
        // tab is already filtered. The two asserts below then check that the other searches
        // carried the same text.
        await(() -> "Tech".equals(search.lastCouponsQuery) && MyApplication.couponsSearchResponse != null
                && texts(page(0)).contains("Tech Store"));

        assertEquals("Tech", sent("PlayForCash/searchMerchants"));
        assertEquals("Tech", sent("PlayForCash/searchProducts"));
        assertFalse(texts(page(0)).contains("Shop One"));
        assertTrue(texts(page(1)).contains("No products found"));
        // The coupons tab can fill after the other tabs, so it gets its own ticking wait.
        await(() -> texts(page(2)).contains("TECH5"));
        // after the coupons, the shops tab still shows the match
        assertFalse(texts(page(0)).contains("Shop One"));
    }

    @Test
    public void typingWithinTheDebounceWaitsAndClearingShowsAllShops() {
        search.searchEditText.setText("B");
        // The first keystroke searches shops at once. A second one inside the debounce window
        // leaves lastShopsQuery at B, and only once the clock moves on does Bo reach the backend.
        assertEquals("B", search.lastShopsQuery);
        search.searchEditText.setText("Bo");
        assertEquals("B", search.lastShopsQuery);
        await(() -> "Bo".equals(sent("PlayForCash/searchMerchants")));
        await(() -> texts(page(0)).contains("Book Corner") && !texts(page(0)).contains("Shop One"));

        // The toolbar image button empties the field. With an empty query the full list returns,
        // including Shop One, which the Bo filter had hidden.
        search.findViewById(R.id.toobar_image_button).performClick();
        assertEquals("", search.searchEditText.getText().toString());
        await(() -> texts(page(0)).contains("Shop One") && texts(page(0)).contains("Tech Store"));
    }

    @Test
    public void productsOpenTheirStoreOrTheComparePage() {
        enter("e");

        // The shop button of a product row opens that product's store link directly.
        row(page(1), "Headphones").findViewById(R.id.button_shop).performClick();
        assertTrue(nextView().getDataString().contains("shop2.example"));

        row(page(1), "Running Shoe").findViewById(R.id.compare_button_compare).performClick();
        // The compare button starts CompareActivity, which is built from the recorded intent like
        // the search screen.
        CompareActivity compare = Robolectric.buildActivity(CompareActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        idle();
        String shown = texts(compare.getWindow().getDecorView());
        // The +5.0% rate must be listed above +8.0%, and the header must read 2 Shops. The shown
        // text is the failure message.
        assertTrue(shown, shown.indexOf("+5.0%") < shown.indexOf("+8.0%") && shown.contains("2 Shops"));

        // findViewById returns the first shop_item_button in the tree, the top shop row.
        compare.findViewById(R.id.shop_item_button).performClick();
        assertTrue(shadowOf(compare).getNextStartedActivity().getDataString().contains("shop1.example"));

        compare.findViewById(R.id.compare_frag_product_description).performClick();
        idle();
        // The description opens as a dialog outside the activity's window, so it is read through
        // ShadowDialog rather than the decor view.
        TextView description = ShadowDialog.getLatestDialog().findViewById(R.id.product_description);
        assertEquals("A light running shoe", description.getText().toString());
    }

    @Test
    public void productWithoutStoresAndShopWithoutTextsAreListed() {
        // These routes replace the stock answers for this test only: a product whose stores are
        // null, and a merchant with no texts or images and empty categories and rates.
        server.backend.route("PlayForCash/searchProducts",
                c -> "{\"status\":\"success\",\"currency_locale\":\"de_DE\",\"products\":[{\"name\":\"Gift card\",\"stores\":null}]}");
        server.backend.route("PlayForCash/searchMerchants", c -> "{\"status\":\"success\",\"merchants\":[{\"id\":4,"
                + "\"name\":\"Plain Shop\",\"is_cashback\":true,\"categories\":[],\"rates\":[]}],\"userInfo\":{}}");
        enter("gift");

        RecyclerView list = page(1).findViewById(R.id.recyclerView);
        // Exactly one row and no empty text, so a null stores list still binds a row rather than
        // counting as no results.
        assertEquals(1, list.getChildCount());
        assertFalse(texts(list).contains("No products found"));
        // row() throws when the shop is absent, so the call itself is the assertion.
        row(page(0), "Plain Shop");
    }

    /** Answers that aren't there leave the shops list as it is. */
    @Test
    public void shopSearchWithoutAnAnswerKeepsTheShops() {
        // An empty body answers the shops search. Once it has been requested, the unfiltered shops
        // must still show.
        server.backend.route("PlayForCash/searchMerchants", c -> "");
        search.searchEditText.setText("Tech");
        await(() -> "Tech".equals(sent("PlayForCash/searchMerchants")));
        idle();
        assertTrue(texts(page(0)).contains("Shop One"));

        // the search screen back after its process was restarted: no shops answer loaded yet
        MyApplication.cashbackResponse = null;
        Bundle init = new Bundle();
        init.putBoolean("cashback_coupons_search_init", true);
        // The screen's own merchants broadcast is rebuilt with the init flag while
        // cashbackResponse is null; the list must keep Shop One.
        search.sendBroadcast(new Intent("cashback_merchants_search_event").putExtra("cashback_merchants_search_extras", init));
        idle();
        assertTrue(texts(page(0)).contains("Shop One"));
    }

    @Test
    public void couponCodeIsCopiedItsDetailsShowAndItOpensTheShop() {
        enter("shoe");
        View coupon = row(page(2), "SAVE10");

        // Tapping the code frame copies the code and shows a toast; the shadow clipboard and
        // ShadowToast record both.
        coupon.findViewById(R.id.coupon_code_frame).performClick();
        ClipboardManager clipboard = (ClipboardManager) search.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SAVE10", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());

        coupon.findViewById(R.id.coupon_desc).performClick();
        idle();
        // The description tap opens the coupon details dialog fragment, found by its tag.
        assertTrue(search.getSupportFragmentManager().findFragmentByTag("tag_dialog_coupon_details").isVisible());

        coupon.findViewById(R.id.button_shop).performClick();
        // Checked as the whole URL, not by contains().
        assertEquals("https://shop1.example/", nextView().getDataString());
    }

    @Test
    public void shopAndProductAreSharedWithInviteCodeAndLinksAndOutliveARecreation() {
        enter("e");

        row(page(0), "Tech Store").findViewById(R.id.image_button_share).performClick();
        idle();
        DialogFragment dialog = (DialogFragment) search.getSupportFragmentManager().findFragmentByTag("dialog_recommend_merchant");
        String text = ((TextView) dialog.getView().findViewById(R.id.share_dialog_text)).getText().toString();
        // The share text must hold the merchant's share path and the invite code the backend
        // stores for the tester.
        assertTrue(text, text.contains("share/gp/merchant/tech-store")
                && text.contains(server.backend.user(DataSet.TESTER_EMAIL).inviteCode));
        dialog.getView().findViewById(R.id.share_dialog_button_share).performClick();
        Intent chooser = shadowOf(search).getNextStartedActivity();
        // The share button starts a chooser, whose wrapped EXTRA_INTENT carries the dialog text as
        // EXTRA_TEXT.
        assertEquals(text, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        idle();

        row(page(1), "Headphones").findViewById(R.id.image_button_share).performClick();
        // Unlike the shop share, the product dialog appears only after a round trip to the link
        // service set up by the rule, so it is awaited.
        await(() -> search.getSupportFragmentManager().findFragmentByTag("dialog_recommend_merchant") != null);
        idle();
        dialog = (DialogFragment) search.getSupportFragmentManager().findFragmentByTag("dialog_recommend_merchant");
        text = ((TextView) dialog.getView().findViewById(R.id.share_dialog_text)).getText().toString();
        // the product's store link, shortened by the link service
        assertTrue(text, text.contains("Headphones") && text.contains(server.backend.baseUrl() + "r?link="));
        // a turned screen shows the same dialog again
        searchController.recreate();
        // After recreate, the dialog is looked up on the new instance, which comes from the
        // controller.
        dialog = (DialogFragment) searchController.get().getSupportFragmentManager().findFragmentByTag("dialog_recommend_merchant");
        assertEquals(text, ((TextView) dialog.getView().findViewById(R.id.share_dialog_text)).getText().toString());
    }
}
