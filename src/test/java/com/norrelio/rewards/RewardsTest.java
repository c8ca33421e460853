/*
 * Drives the main screen's rewards and friends pages and the reward details screen in Robolectric
 * against the backend rule's canned tester account, then checks both the views and the requests
 * the backend recorded. Every test starts from the main screen opened in openMainScreen. It
 * navigates with openPage and page, which wait for a host fragment and then flip its ViewPager. It
 * reads screens through texts, acts through click and press, and lets queued work run with await.
 * The static helpers are public because SettingsTest reuses them, so changes to their waiting or
 * text format affect both files.
 */
package com.norrelio.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.norrelio.LoginActivity;
import com.norrelio.MyApplication;
import com.norrelio.OverviewNorreLio;
import com.norrelio.R;
import com.norrelio.RewardDetailsActivity;
import com.norrelio.StandInBackendRule;
import com.norrelio.backend.DataSet;
import com.norrelio.list.adapters.EarningsListAdapter;
import com.norrelio.list.adapters.PayoutsAdapter;
import com.norrelio.messages.EarningsResponseMessage;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Rewards, reward details with redeem and invite, and the friends page, from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest {
    /**
     * Gives each test its own recorded backend; tester and server.backend.lastRequest both come
     * from it.
     */
    @Rule
    public StandInBackendRule server = new StandInBackendRule();

    /**
     * The main screen built in openMainScreen, shared by every navigation helper.
     */
    private OverviewNorreLio main;
    /**
     * The tester account held by the backend; tests change its fields before opening screens and
     * read them afterwards to see what a request changed.
     */
    private DataSet.User tester;
    /**
     * Set only by openReward, so tests can recreate the details screen and then fetch the new
     * instance with get.
     */
    private ActivityController<RewardDetailsActivity> detailsController;

    /**
     * Runs main-looper tasks in 50 ms steps and sleeps 20 ms between them so work on other threads
     * can finish, until done holds or about 10 seconds of wall time have passed. With () -> true
     * it runs exactly one step, which is how the other helpers let a click settle.
     */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        do {
            // Advances Robolectric's paused main looper so posted callbacks and delayed UI work
            // actually run; without this, nothing queued after a click would happen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
        // The condition is checked once more so that a timeout fails here with an assertion
        // instead of the test carrying on with a stale screen.
        assertTrue(done.getAsBoolean());
    }

    /** The texts of the shown TextViews (buttons too) under view, one a line, in tree order. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // A shown TextView with text adds one line and ends the walk there. An empty or hidden
        // view adds nothing. Because EditText is a TextView, typed field values show up too.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Clicks the first child of the list whose texts contain text. */
    public static void click(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matching is by substring over the row's whole text, so the first row that contains
            // text anywhere wins; "Germany" would also match a longer label.
            if (texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                await(() -> true);
                return;
            }
        }
        // Failing with the list's own texts shows which rows were actually on screen.
        throw new AssertionError(text + " not in " + texts(list));
    }

    public static String toast() {
        // Returns only the newest toast, so a check can be satisfied by a toast left over from an
        // earlier step.
        return ShadowToast.getTextOfLatestToast();
    }

    @Before
    public void openMainScreen() {
        // Cleared before every test because it is a static field and would otherwise carry over
        // from a previous test.
        MyApplication.backToMainScreen = false;
        tester = server.loginAsTester();
        // setup runs the full create, start and resume sequence, so the main screen is live before
        // any test body runs.
        main = Robolectric.buildActivity(OverviewNorreLio.class).setup().get();
        await(() -> true);
    }

    private View page(String hostTag, int index) {
        return page(main, hostTag, index);
    }

    /** The page at index of the main screen's host fragment with this tag, once it is shown. */
    public static View page(OverviewNorreLio main, String hostTag, int index) {
        // The host fragment is added asynchronously after openPage, so the lookup has to be polled
        // until it exists and is visible.
        await(() -> main.getSupportFragmentManager().findFragmentByTag(hostTag) != null
                && main.getSupportFragmentManager().findFragmentByTag(hostTag).isVisible());
        // Every host looks up its pager by the same viewPager_rewards id; the settings and friends
        // hosts depend on that as well.
        ViewPager pager = main.getSupportFragmentManager().findFragmentByTag(hostTag).getView().findViewById(R.id.viewPager_rewards);
        // Passing false switches pages without a scroll animation, so the following single await
        // step is enough to settle.
        pager.setCurrentItem(index, false);
        await(() -> true);
        // instantiateItem is used to reach the fragment at index; the PagerAdapter contract
        // requires the finishUpdate call that follows it.
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, index)).getView();
        pager.getAdapter().finishUpdate(pager);
        return page;
    }

    private RewardDetailsActivity openReward(String country, String group) {
        // Opens the page whose host carries tag_fragment_rewards_host_page.
        main.openPage(104);
        View rewards = page("tag_fragment_rewards_host_page", 0);
        // The country has to be picked before the group, because the grid shows only the groups of
        // the selected country.
        click((RecyclerView) rewards.findViewById(R.id.recyclerView), country);
        click((GridView) rewards.findViewById(R.id.gridView_rewards), group);
        // The group click only records an intent under Robolectric, so the details screen is built
        // from that intent by hand.
        Intent intent = shadowOf(main).getNextStartedActivity();
        detailsController = Robolectric.buildActivity(RewardDetailsActivity.class, intent).setup();
        await(() -> true);
        return detailsController.get();
    }

    private static View content(RewardDetailsActivity details) {
        return details.findViewById(R.id.container);
    }

    /**
     * Polls until a fragment with this tag exists. The cast is unchecked, so a wrong type only
     * fails where the caller uses the result.
     */
    private static <T extends DialogFragment> T dialog(RewardDetailsActivity details, String tag) {
        await(() -> details.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (T) details.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void press(DialogFragment dialog, int button) {
        dialog.getView().findViewById(button).performClick();
        await(() -> true);
    }

    /**
     * Opening the page with no country selected shows a single group. Picking Germany adds the
     * 10000-coin recharge group.
     */
    @Test
    public void rewardsPageShowsGroupsOfTheCountryEarningsAndPayoutDetails() {
        main.openPage(104);
        View rewards = page("tag_fragment_rewards_host_page", 0);
        GridView grid = rewards.findViewById(R.id.gridView_rewards);
        assertEquals("PayPal\n5000 coins\n1\n", texts(grid));
        click((RecyclerView) rewards.findViewById(R.id.recyclerView), "Germany");
        assertTrue(texts(grid), texts(grid).contains("Mobile recharge\n10000 coins"));

        View earnings = page("tag_fragment_rewards_host_page", 1);
        assertTrue(texts(earnings), texts(earnings).contains("10.250\n"));
        // The earnings page shows the balance with a thousands separator and each earning as a
        // signed amount.
        assertTrue(texts(earnings), texts(earnings).contains("+ 150\n"));

        View payouts = page("tag_fragment_rewards_host_page", 2);
        click((RecyclerView) payouts.findViewById(R.id.recyclerView), "PayPal 5 EUR");
        // A ProgressDialog is also an AlertDialog, so the loading dialog shown while payout
        // details are fetched is excluded; otherwise the title check would read the spinner.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(shown).getTitle().toString().startsWith("Payout #"));
        assertTrue(shadowOf(shown).getMessage().toString().contains("PayPal 5 EUR (5000 coins) is granted"));
    }

    @Test
    public void aRecycledCountryRowLosesTheHighlightThatTheSelectedCountryKeeps() {
        main.openPage(104);
        RecyclerView countries = page("tag_fragment_rewards_host_page", 0).findViewById(R.id.recyclerView);
        // The holder bound to position 0 is rebound to position 2, as a RecyclerView does when it
        // reuses a row. It must lose the white text it had while showing the selected country, and
        // a fresh holder bound to position 0 must get it.
        RecyclerView.ViewHolder recycled = countries.findViewHolderForAdapterPosition(0);
        countries.getAdapter().bindViewHolder(recycled, 2);
        RecyclerView.ViewHolder international = countries.getAdapter().createViewHolder(countries, 0);
        countries.getAdapter().bindViewHolder(international, 0);
        int white = main.getResources().getColor(R.color.white);
        assertTrue(((TextView) recycled.itemView.findViewById(R.id.textView_land_item)).getCurrentTextColor() != white);
        assertEquals(white, ((TextView) international.itemView.findViewById(R.id.textView_land_item)).getCurrentTextColor());
    }

    @Test
    public void earningsAndPayoutsBearAMissingResponseOrPayoutId() {
        RecyclerView list = new RecyclerView(main);
        list.setLayoutManager(new LinearLayoutManager(main));
        // Both adapters get null data; creating and binding position 0 must neither throw nor need
        // a list.
        for (RecyclerView.Adapter<RecyclerView.ViewHolder> adapter : Arrays.asList(new EarningsListAdapter(null, main), new PayoutsAdapter(null, main))) {
            adapter.bindViewHolder(adapter.createViewHolder(list, 0), 0);
        }
        Parcel parcel = Parcel.obtain();
        // The JSON payout has a name but no id, so writing and reading the parcel must cope with
        // the missing field.
        new Gson().fromJson("{\"payouts\":[{\"name\":\"PayPal 5 EUR\"}]}", EarningsResponseMessage.class).writeToParcel(parcel, 0);
        // The read position has to go back to the start, or createFromParcel would read past the
        // written data.
        parcel.setDataPosition(0);
        assertEquals("PayPal 5 EUR", EarningsResponseMessage.CREATOR.createFromParcel(parcel).getPayouts().get(0).getName());
    }

    @Test
    public void setGoalSendsTheSelectedGoal() {
        RewardDetailsActivity details = openReward("Germany", "Mobile recharge");
        // The details tab bar names only the picked group.
        assertEquals("Mobile recharge\n", texts(content(details).findViewById(R.id.tab_layout)));
        content(details).findViewById(R.id.button_rewards_item_set_goal).performClick();
        await(() -> server.backend.lastRequest("NorreLio/set_goal_norrelio") != null);
        assertEquals("12", server.backend.lastRequest("NorreLio/set_goal_norrelio").get("goal_id"));
        // Integer.valueOf(12).equals is used because goalId can be null until the backend has
        // handled the request.
        await(() -> Integer.valueOf(12).equals(tester.goalId));
    }

    @Test
    public void redeemByEmailSendsThePayoutAndTheCoinsComeOff() {
        // With the tester's balance this 5000-coin reward can be redeemed.
        RewardDetailsActivity details = openReward("International", "PayPal");
        assertEquals("5 EUR", ((TextView) content(details).findViewById(R.id.text_rewards_item_goal_value)).getText().toString());
        content(details).findViewById(R.id.button_rewards_item_redeem).performClick();
        DialogFragment redeem = dialog(details, "dialog_redeem_reward");
        // The first continue moves to the e-mail step, whose field is prefilled with the account's
        // address.
        press(redeem, R.id.button_dialog_redeem_reward_continue);
        EditText email = redeem.getView().findViewById(R.id.editText_dialog_redeem_reward_email_1);
        assertEquals(DataSet.TESTER_EMAIL, email.getText().toString());
        // The second continue confirms the address and the third sends the payout request.
        press(redeem, R.id.button_dialog_redeem_reward_continue);
        press(redeem, R.id.button_dialog_redeem_reward_continue);
        await(() -> "Your payout is being processed".equals(toast()));
        Map<String, String> request = server.backend.lastRequest("NorreLio/payout_request_norrelio");
        assertEquals("11", request.get("goal_id"));
        assertEquals(DataSet.TESTER_EMAIL, request.get("payout_email"));

        main.openPage(104);
        // The balance goes from 5100 to 100, 5100 less the 5000 coins of this payout, and appears
        // once the main screen has reloaded.
        await(() -> texts(main.findViewById(R.id.coinsTotal)).equals("100\n"));
    }

    @Test
    public void redeemDialogComesBackAfterARecreationAndTheResultStillShows() {
        RewardDetailsActivity details = openReward("International", "PayPal");
        content(details).findViewById(R.id.button_rewards_item_redeem).performClick();
        DialogFragment redeem = dialog(details, "dialog_redeem_reward");
        press(redeem, R.id.button_dialog_redeem_reward_continue);
        press(redeem, R.id.button_dialog_redeem_reward_continue);
        // A bare performClick with no await step puts the recreation right behind the send, so the
        // response arrives at a recreated activity.
        redeem.getView().findViewById(R.id.button_dialog_redeem_reward_continue).performClick();
        detailsController.recreate();
        await(() -> "Your payout is being processed".equals(toast()));
        // The dialog is looked up again in the new instance because the old one was destroyed; it
        // has to come back under the same tag with its reward.
        DialogFragment restored = dialog(detailsController.get(), "dialog_redeem_reward");
        assertEquals("PayPal 5 EUR", ((TextView) restored.getView().findViewById(R.id.textView_dialog_redeem_reward_reward_title)).getText().toString());
    }

    @Test
    public void redeemRefusesEmailsThatDoNotMatch() {
        RewardDetailsActivity details = openReward("International", "PayPal");
        content(details).findViewById(R.id.button_rewards_item_redeem).performClick();
        DialogFragment redeem = dialog(details, "dialog_redeem_reward");
        press(redeem, R.id.button_dialog_redeem_reward_continue);
        ((EditText) redeem.getView().findViewById(R.id.editText_dialog_redeem_reward_email_1)).setText("me@example.com");
        press(redeem, R.id.button_dialog_redeem_reward_continue);
        ((EditText) redeem.getView().findViewById(R.id.editText_dialog_redeem_reward_email_2)).setText("you@example.com");
        press(redeem, R.id.button_dialog_redeem_reward_continue);
        assertEquals("The e-mail addresses do not match", toast());
        // A null last request shows that a mismatch stops the flow before anything is sent.
        assertNull(server.backend.lastRequest("NorreLio/payout_request_norrelio"));
    }

    @Test
    public void redeemWithAnIncompleteAccountAsksForTheMissingFieldsFirst() {
        // Emptying city on the backend side makes the account incomplete before the details screen
        // loads it.
        tester.account.put("city", "");
        RewardDetailsActivity details = openReward("International", "PayPal");
        content(details).findViewById(R.id.button_rewards_item_redeem).performClick();
        await(() -> "Missing city".equals(toast()));
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.user_info_dialog_edit_text_city)).setText("Hamburg");
        form.findViewById(R.id.user_info_dialog_button_store).performClick();
        // The redeem dialog shows up only after the missing field has been stored, so the account
        // form comes first.
        dialog(details, "dialog_redeem_reward");
        assertEquals("Hamburg", tester.account.get("city"));
        // The stored account is sent in full, so fields the form did not ask for, such as
        // first_name, go along too.
        assertEquals("Test", server.backend.lastRequest("PlayForCash/createCashbackAccount").get("first_name"));
    }

    @Test
    public void redeemWithTooFewCoinsAsksNothingOfTheBackend() {
        RewardDetailsActivity details = openReward("Germany", "Mobile recharge");
        content(details).findViewById(R.id.button_rewards_item_redeem).performClick();
        // Checked without awaiting: the balance check runs in the click itself and never reaches
        // the backend.
        assertEquals("Dont have enough coins", toast());
        assertNull(server.backend.lastRequest("NorreLio/payout_details_norrelio"));
    }

    @Test
    public void mobileRechargeOutlivesARecreationWantsMatchingNumbersAndSendsThePickedProduct() {
        Map<String, Object> bonus = new HashMap<>();
        bonus.put("partner", "bonus");
        // The granted 20000-coin bonus pushes the tester above the 10000 coins this group costs,
        // so the recharge dialog opens instead of the too-few-coins toast.
        bonus.put("coins", 20000);
        bonus.put("status", "granted");
        bonus.put("created", "2018-04-01 00:00:00");
        tester.earnings.add(bonus);
        RewardDetailsActivity details = openReward("Germany", "Mobile recharge");
        content(details).findViewById(R.id.button_rewards_item_redeem).performClick();
        dialog(details, "dialog_mobile_recharge");
        // Recreating while the dialog is open checks that it is restored, and the lookup below
        // fetches it from the new instance.
        detailsController.recreate();
        DialogFragment recharge = dialog(detailsController.get(), "dialog_mobile_recharge");
        ((EditText) recharge.getView().findViewById(R.id.editText_mob_recharge_phone_1)).setText("+491511234567");
        press(recharge, R.id.button_mob_recharge_continue);
        EditText repeat = recharge.getView().findViewById(R.id.editText_mob_recharge_phone_2);
        repeat.setText("+491511234568");
        press(recharge, R.id.button_mob_recharge_continue);
        assertEquals("The phone numbers do not match", toast());
        // No product list is requested while the two numbers differ.
        assertNull(server.backend.lastRequest("NorreLio/mobile_recharge_product_list"));
        repeat.setText("+491511234567");
        press(recharge, R.id.button_mob_recharge_continue);
        RecyclerView products = recharge.getView().findViewById(R.id.recyclerView);
        // The product list loads asynchronously; three products are expected.
        await(() -> products.getAdapter().getItemCount() == 3);
        // A holder is created and bound by hand because the dialog's list may not have laid out
        // any rows.
        RecyclerView.ViewHolder first = products.getAdapter().createViewHolder(products, 0);
        products.getAdapter().bindViewHolder(first, 0);
        first.itemView.findViewById(R.id.button_dialog_mobile_recharge_item_redeem).performClick();
        await(() -> "Your payout is being processed".equals(toast()));
        Map<String, String> request = server.backend.lastRequest("NorreLio/confirm_mobile_recharge_payout");
        assertEquals("+491511234567", request.get("mobile"));
        // This endpoint uses camel-case keys (productCoins, goalId), unlike goal_id in set_goal.
        assertEquals("5000", request.get("productCoins"));
        assertEquals("12", request.get("goalId"));
    }

    @Test
    public void inviteFromARewardShowsTheCodeAndBackReturnsToTheReward() {
        RewardDetailsActivity details = openReward("International", "PayPal");
        content(details).findViewById(R.id.button_rewards_item_invite_friends).performClick();
        // The invite view replaces the reward content in the same container and shows the tester's
        // code.
        await(() -> texts(content(details)).contains(tester.inviteCode));
        details.onBackPressed();
        // Back must return to the reward content, which shows the Set as goal button, and must not
        // close the activity.
        await(() -> texts(content(details)).contains("Set as goal"));
    }

    @Test
    public void friendsPageCopiesTheInviteCodeAndListsTheReferrals() {
        // Opens the page whose host carries tag_fragment_friends_host_tab.
        main.openPage(105);
        View invite = page("tag_fragment_friends_host_tab", 0);
        assertTrue(texts(invite), texts(invite).contains(tester.inviteCode));
        invite.findViewById(R.id.button_invite_copy_code).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(tester.inviteCode, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        View friends = page("tag_fragment_friends_host_tab", 1);
        // The referrals tab starts with the count of friends (1), then the count of friends of
        // friends (0), then the friend rows.
        assertTrue(texts(friends), texts(friends).startsWith("1\nFriends\n0\nFriends of friends\nfriend\n+"));
    }

    @Test
    public void anExpiredSessionOnTheFriendsPageGoesBackToTheLogin() {
        // An expired token makes the friends request fail with an expired session, and the main
        // screen must finish and start the login.
        tester.tokenExpired = true;
        main.openPage(105);
        await(main::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
