/*
 * Checks the shops host on page 100 of the main screen after login: its tab titles, each tab's
 * list, sorting through SortMenuItemListener and sortMerchants, categories, a shop's screen and
 * favourites. Static MyApplication state is reset before each test, because the assertions and
 * waits read it directly. A tab is reached by switching the pager and taking the attached
 * fragment's view. Rows are found and clicked by their texts, and the activities those clicks
 * start are built from the recorded intents.
 */
package com.norrelio.overview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norrelio.MyApplication;
import com.norrelio.OverviewNorreLio;
import com.norrelio.R;
import com.norrelio.ShopByCategoryActivity;
import com.norrelio.ShopListActivity;
import com.norrelio.StandInBackendRule;
import com.norrelio.ViewTree;
import com.norrelio.backend.DataSet;
import com.norrelio.messages.CashbackResponseMessage;
import com.norrelio.messages.Merchant;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The shops page of the main screen: its tabs, sorting, categories, a shop's page, favourites. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ShopsPageTest {
    /**
     * Its before() runs ahead of openShopsPage, so the login below reaches a running backend.
     */
    @Rule
    public StandInBackendRule server = new StandInBackendRule();

    /**
     * Kept so the favourites test can pause and resume the main screen.
     */
    private ActivityController<OverviewNorreLio> controller;
    private OverviewNorreLio main;

    /**
     * Advances the looper clock 50 ms, running what falls due.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Polls up to 10 s, moving the looper clock 50 ms a pass.
     */
    static void await(BooleanSupplier done) {
        StandInBackendRule.awaitTicking(done, 10000);
    }

    static String texts(View view) {
        return String.join("\n", ViewTree.visibleTexts(view));
    }

    @Before
    public void openShopsPage() {
        // Reset first: backToMainScreen must start false for the coin click to be what sets it,
        // and the favourite ids and cached answer must come from this test's load.
        MyApplication.favouriteIds = new ArrayList<>();
        MyApplication.cashbackResponse = null;
        MyApplication.backToMainScreen = false;
        server.loginAs(DataSet.TESTER_EMAIL, DataSet.TESTER_PASSWORD);
        controller = Robolectric.buildActivity(OverviewNorreLio.class).setup();
        main = controller.get();
        idle();
        main.openPage(100);
        // Visible, not merely added, before any tab is read.
        await(() -> host() != null && host().isVisible());
        idle();
    }

    private Fragment host() {
        return main.getSupportFragmentManager().findFragmentByTag("tag_fragment_cashback_host");
    }

    private ViewPager pager() {
        return host().getView().findViewById(R.id.vpPager);
    }

    /** The page the pager shows after switching to the given tab. */
    private View page(int tab) {
        pager().setCurrentItem(tab, false);
        idle();
        // instantiateItem returns the fragment already attached at that position; finishUpdate
        // commits the transaction the adapter began.
        View page = ((Fragment) pager().getAdapter().instantiateItem(pager(), tab)).getView();
        pager().getAdapter().finishUpdate(pager());
        return page;
    }

    /**
     * Clicks the first laid-out row holding the text, then idles so the start is recorded; fails
     * with the list's texts otherwise.
     */
    private void clickRow(View page, String text) {
        RecyclerView list = page.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    /**
     * Asserts that the next started intent targets the given type, then builds and sets up that
     * activity from it and idles once.
     */
    private <T extends AppCompatActivity> T started(Class<T> type) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void shopsPageShowsItsFourTabsAndTheShops() {
        TabLayout tabs = host().getView().findViewById(R.id.sliding_tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals(Arrays.asList("Top shops", "All shops", "Categories", "Favourites"), titles);

        String all = texts(page(1));
        assertTrue(all, all.contains("Shop One") && all.contains("Tech Store") && all.contains("Book Corner"));
        assertTrue(all, all.contains("up to 8% Cashback"));
        String favourites = texts(page(3));
        // The tester's only favourite is Shop One.
        assertTrue(favourites, favourites.contains("Shop One") && !favourites.contains("Tech Store"));
    }

    @Test
    public void eachSortOptionGivesItsOwnOrder() {
        View page = page(1);
        // The all-shops MerchantListFragment is picked from the activity's fragments by the
        // identity of its view.
        Fragment list = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MerchantListFragment && f.getView() == page).findFirst().get();
        // A PopupMenu only supplies a Menu to inflate sort_menu into; the listener gets its items
        // directly and the popup is never shown.
        Menu menu = new PopupMenu(main, page).getMenu();
        main.getMenuInflater().inflate(R.menu.sort_menu, menu);
        SortMenuItemListener listener = new SortMenuItemListener((MerchantListFragment) list);

        // Each row holds a menu item id, then the three shops in the expected order; for
        // alphabetical order, B before S before T.
        Object[][] expected = {
                {R.id.sort_newest_id, "Tech Store", "Book Corner", "Shop One"},
                {R.id.sort_alphabetically_id, "Book Corner", "Shop One", "Tech Store"},
                {R.id.sort_relevance_id, "Shop One", "Tech Store", "Book Corner"},
                {R.id.sort_cashback_percent_id, "Book Corner", "Shop One", "Tech Store"}};
        for (Object[] option : expected) {
            assertTrue(listener.onMenuItemClick(menu.findItem((Integer) option[0])));
            idle();
            String shown = texts(page);
            int first = shown.indexOf((String) option[1]), second = shown.indexOf((String) option[2]);
            // indexOf gives -1 for a missing name, so only the first needs the >= 0 guard; a
            // missing second or third name already breaks the chain.
            assertTrue(shown, first >= 0 && first < second && second < shown.indexOf((String) option[3]));
        }
    }

    /** Shops of equal rank in a sort keep the order they had. */
    @Test
    public void shopsOfEqualRankKeepTheirOrderInEachSort() {
        View page = page(1);
        MerchantListFragment list = (MerchantListFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MerchantListFragment && f.getView() == page).findFirst().get();
        // Relevance first sets a known starting order: Shop One, Tech Store, Book Corner.
        list.sortMerchants(main, list.merchants, "sort_type_relevance");
        // only percent shops: the cashback value sort ranks none of them
        list.sortMerchants(main, list.merchants, "sort_type_currency");
        assertEquals(Arrays.asList("Shop One", "Tech Store", "Book Corner"), names(list.merchants));

        // Tech Store without a date; Shop One and Tech Store without cashback
        list.merchants.get(1).setCreated(null);
        list.merchants.get(0).setIs_cashback(false);
        list.merchants.get(1).setIs_cashback(false);
        list.sortMerchants(main, list.merchants, "sort_type_date");
        // Tech Store, which now has no date, sorts last; Book Corner leads.
        assertEquals(Arrays.asList("Book Corner", "Shop One", "Tech Store"), names(list.merchants));
        list.sortMerchants(main, list.merchants, "sort_type_percent");
        // Book Corner, the only cashback shop left, leads; the other two keep their order.
        assertEquals(Arrays.asList("Book Corner", "Shop One", "Tech Store"), names(list.merchants));
    }

    @Test
    public void shopWithoutTextsOrImagesIsListed() {
        // This route replaces the stock list with one merchant that has empty categories and
        // rates.
        server.backend.route("PlayForCash/getMerchants", c -> "{\"status\":\"success\",\"merchants\":[{\"id\":4,"
                + "\"name\":\"Plain Shop\",\"is_cashback\":true,\"categories\":[],\"rates\":[]}],\"userInfo\":{}}");
        main.openPage(100);
        // The page is reopened so the route is used; the wait keys on id 4 heading the cached
        // answer.
        await(() -> MyApplication.cashbackResponse.getMerchants().get(0).getId() == 4);
        idle();

        String shown = texts(page(1));
        assertTrue(shown, shown.contains("Plain Shop"));
    }

    @Test
    public void shopsAnswerKeepsItsInfoBoxThroughAParcel() {
        Parcel parcel = Parcel.obtain();
        MyApplication.cashbackResponse.writeToParcel(parcel, 0);
        // Rewinds the parcel so the read starts at the first field written.
        parcel.setDataPosition(0);
        CashbackResponseMessage copy = CashbackResponseMessage.CREATOR.createFromParcel(parcel);

        // Index 1 compares an image past the first, so an image list carried only in part would
        // differ.
        assertEquals(MyApplication.cashbackResponse.getInfoBoxData().getInfoBoxImages().get(1).getInfoImage(),
                copy.getInfoBoxData().getInfoBoxImages().get(1).getInfoImage());
    }

    /**
     * Names in list order, so a sorted order can be compared as a list.
     */
    private static List<String> names(List<Merchant> merchants) {
        List<String> names = new ArrayList<>();
        merchants.forEach(m -> names.add(m.getName()));
        return names;
    }

    @Test
    public void categoryRowOpensTheShopsOfThatCategory() {
        // A categories row starts ShopByCategoryActivity, which lists only that category's shops.
        clickRow(page(2), "Electronics");

        ShopByCategoryActivity category = started(ShopByCategoryActivity.class);
        String shown = texts(category.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Electronics") && shown.contains("Tech Store"));
        assertFalse(shown, shown.contains("Shop One"));
    }

    @Test
    public void shopRowOpensTheShopPageAndTheCoinsGoBackToTheMainScreen() {
        clickRow(page(0), "Book Corner");

        ShopListActivity shop = started(ShopListActivity.class);
        String shown = texts(shop.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Book Corner") && shown.contains("8% on books") && shown.contains("Book Corner: Books"));

        // Tapping the description opens the merchant details dialog, found below by its tag.
        shop.findViewById(R.id.text_merchant_details_merchant_description).performClick();
        idle();
        assertTrue(shop.getSupportFragmentManager().findFragmentByTag("tag_dialog_merchant_details").isVisible());

        ((View) shop.findViewById(R.id.coinsTotal).getParent()).performClick();
        assertTrue(MyApplication.backToMainScreen);
        assertTrue(shop.isFinishing());
    }

    @Test
    public void shopDetailsStayOpenWhenTheScreenTurns() {
        clickRow(page(0), "Book Corner");
        ActivityController<ShopListActivity> shop = Robolectric.buildActivity(ShopListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        idle();
        shop.get().findViewById(R.id.text_merchant_details_merchant_description).performClick();
        idle();

        // recreate rebuilds ShopListActivity; the details dialog is found on the new instance.
        shop.recreate();
        idle();
        Fragment details = shop.get().getSupportFragmentManager().findFragmentByTag("tag_dialog_merchant_details");
        assertTrue(texts(details.getView()).contains("Book Corner"));
    }

    @Test
    public void favouriteRemovedOnAShopsPageLeavesTheFavouritesTabOnReturn() {
        clickRow(page(3), "Shop One");
        ShopListActivity shop = started(ShopListActivity.class);
        CheckBox favourite = shop.findViewById(R.id.checkbox_favourite_shop);
        // Checked from the start, since Shop One was opened from the favourites tab.
        assertTrue(favourite.isChecked());

        favourite.performClick();
        // Unchecking sends removeFavorite; the wait ends once id 1 leaves favouriteIds.
        await(() -> !MyApplication.favouriteIds.contains(1));
        assertEquals("1", server.backend.lastRequest("PlayForCash/removeFavorite").get("favID"));
        assertEquals("Favorite removed successfully", ShadowToast.getTextOfLatestToast());

        // back on the main screen
        shop.finish();
        // Pausing and resuming the main screen plays the return to it, after which the favourites
        // tab is read again.
        controller.pause().resume();
        idle();
        assertFalse(texts(page(3)).contains("Shop One"));
    }
}
