/*
 * Drives the main screen's settings page in Robolectric against the backend rule's tester account,
 * reusing RewardsTest's await, texts, toast and page helpers. Each test starts in openSettings,
 * which logs in, builds the main screen through a kept controller and opens the settings host. The
 * controller is kept so one test can recreate the activity. Tests act through the account form,
 * the pickers, the crop flow, the password dialog, the help switches and the FAQ screen, then
 * check the backend's recorded requests, the tester record and shared preferences.
 */
package com.norrelio.settings2;

import static com.norrelio.rewards.RewardsTest.await;
import static com.norrelio.rewards.RewardsTest.texts;
import static com.norrelio.rewards.RewardsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.norrelio.FaqActivity;
import com.norrelio.MyApplication;
import com.norrelio.OverviewNorreLio;
import com.norrelio.R;
import com.norrelio.StandInBackendRule;
import com.norrelio.backend.DataSet;
import com.norrelio.cashback.ApiClient;
import com.norrelio.cashback.PasswordStore;
import com.norrelio.rewards.RewardsTest;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

/** The settings page of the main screen: account and its form, avatar, password, help, FAQ, about. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule
    public StandInBackendRule server = new StandInBackendRule();

    /**
     * Kept so a test can recreate the main screen; main must then be refreshed from it.
     */
    private ActivityController<OverviewNorreLio> controller;
    private OverviewNorreLio main;
    private DataSet.User tester;

    @Before
    public void openSettings() {
        // Static flag; cleared so a value left by another test cannot change what the main screen
        // does.
        MyApplication.backToMainScreen = false;
        tester = server.loginAsTester();
        controller = Robolectric.buildActivity(OverviewNorreLio.class).setup();
        main = controller.get();
        await(() -> true);
        // Opens the page whose host carries tag_fragment_settings_tab_host.
        main.openPage(106);
    }

    private View page(int index) {
        return RewardsTest.page(main, "tag_fragment_settings_tab_host", index);
    }

    private static String html(View webView) {
        // The pages render HTML through loadDataWithBaseURL, so the data of the last such call is
        // what the WebView shows.
        return shadowOf((WebView) webView).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Depth-first search that returns the first EditText under view, or null if there is none. The
     * password dialog's field has no id this test can use.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void settingsPageShowsTheAccountAndTheAboutText() {
        String account = texts(page(0));
        // Texts come in tree order, so the labels and values interleave, for example User ID then
        // 1001.
        assertTrue(account, account.startsWith("User ID\n1001\nRegistered since\n01.01.2018\nLevel 1\n"));
        assertTrue(account, account.contains("tester\ntest@example.com\nTest\nUser\nMain St\n1\n10115\nBerlin\n"));
        // Page index 2 holds the about text in a WebView.
        assertTrue(html(page(2).findViewById(R.id.webView)).contains("Earn coins with apps"));
    }

    @Test
    public void pagesLiveInTheirHostSoARecreatedMainScreenShowsTheSettingsAgain() {
        // Every page host is visited first so each one has created its pager fragments before the
        // recreation.
        page(0);
        main.openPage(104);
        RewardsTest.page(main, "tag_fragment_rewards_host_page", 0);
        main.openPage(105);
        RewardsTest.page(main, "tag_fragment_friends_host_tab", 0);
        main.openPage(106);
        page(1);
        controller.recreate();
        main = controller.get();
        await(() -> true);
        // No fragment in the activity's own manager may use the pager id; the pages belong to
        // their host's fragment manager, and pages left in the activity's manager would be
        // restored without a pager after the recreation.
        assertTrue(main.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f.getId() == R.id.viewPager_rewards));
        main.openPage(106);
        assertTrue(texts(page(0)).startsWith("User ID\n1001\n"));
    }

    @Test
    public void anExpiredSessionOnTheSettingsPageGoesBackToTheLogin() {
        page(0);
        // The expired flag is set only after the page has loaded, so reopening the page is what
        // hits the expired session.
        tester.tokenExpired = true;
        main.openPage(106);
        await(main::isFinishing);
    }

    @Test
    public void accountFormSendsThePickedCountryAndBirthDateAndReloadsThePage() {
        page(0).findViewById(R.id.fragment_account_edit_edit_button).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.user_info_dialog_edit_text_city)).setText("");

        form.findViewById(R.id.user_info_dialog_edit_text_country).performClick();
        await(() -> main.getSupportFragmentManager().findFragmentByTag("COUNTRY_PICKER") != null);
        ListView countries = (ListView) ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("COUNTRY_PICKER")).getView();
        int austria = 0;
        // Scans the picker's adapter for the item Austria, because its position depends on the
        // country list.
        while (!"Austria".equals(countries.getAdapter().getItem(austria))) {
            austria++;
        }
        countries.performItemClick(null, austria, austria);
        await(() -> true);
        assertEquals("Austria", ((EditText) form.findViewById(R.id.user_info_dialog_edit_text_country)).getText().toString());

        form.findViewById(R.id.user_info_dialog_edit_text_birthdate).performClick();
        // The date picker is a framework fragment, so it lives in the platform fragment manager
        // and must be committed before it can be found.
        main.getFragmentManager().executePendingTransactions();
        DatePickerDialog picker = (DatePickerDialog) main.getFragmentManager().findFragmentByTag("Datepickerdialog");
        // Months are zero-based here: month 2 becomes 03, giving 1990/03/05.
        picker.onDayOfMonthSelected(1990, 2, 5);
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        assertEquals("1990/03/05", ((EditText) form.findViewById(R.id.user_info_dialog_edit_text_birthdate)).getText().toString());

        form.findViewById(R.id.user_info_dialog_button_store).performClick();
        await(() -> server.backend.lastRequest("PlayForCash/createCashbackAccount") != null);
        Map<String, String> sent = server.backend.lastRequest("PlayForCash/createCashbackAccount");
        // The country is sent as its two-letter code, AT, while the form shows the name.
        assertEquals("AT", sent.get("country"));
        assertEquals("1990/03/05", sent.get("birth_date"));
        assertEquals("", sent.get("city"));
        // The backend's account status then lists city as the only missing field.
        await(() -> Arrays.asList("city").equals(ApiClient.getAccountStatus()));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("cashback_account_shared_pref", false));
        // The reloaded page shows the birth date right after the postal code.
        await(() -> texts(page(0)).contains("\n10115\n1990/03/05\n"));
    }

    @Test
    public void avatarIsCroppedAndUploaded() throws IOException {
        page(0).findViewById(R.id.fragment_account_edit_account_image).performClick();
        ShadowActivity activity = shadowOf(main);
        Intent pick = activity.getNextStartedActivityForResult().intent;
        // Answering the pick request with an image URI makes the screen start the crop step next.
        activity.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent crop = activity.getNextStartedActivityForResult().intent;
        assertEquals("com.soundcloud.android.crop.CropImageActivity", crop.getComponent().getClassName());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A few bytes are written at the crop output path so the upload reads a non-empty file.
        try (FileOutputStream out = new FileOutputStream(new File(output.getPath()))) {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        }
        activity.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        await(() -> "Your picture has been changed".equals(toast()));
        assertNotNull(tester.avatar);
    }

    @Test
    public void passwordChangeWantsFourCharactersAndIsKeptForTheNextLogin() {
        View change = page(0).findViewById(R.id.button_change_password);
        // The three-character password is refused first and sends nothing; the nine-character one
        // then goes through.
        for (String password : new String[] {"abc", "newsecret"}) {
            change.performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            editText(dialog.getWindow().getDecorView()).setText(password);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            await(() -> true);
            if (password.length() < 4) {
                assertEquals("Error invalid password", toast());
                assertNull(server.backend.lastRequest("NorreLio/setPassword"));
            }
        }
        await(() -> "Your password has been changed".equals(toast()));
        assertEquals("newsecret", tester.password);
        // The new password is also stored locally, so the next login can use it.
        assertEquals("newsecret", PasswordStore.get(PreferenceManager.getDefaultSharedPreferences(main), ""));
    }

    @Test
    public void helpPageSwitchesWriteTheirPrefsAndOpensTheFaq() {
        View help = page(1);
        help.findViewById(R.id.switch_notification_news).performClick();
        // Default 1 is used so that a missing key would fail: the switch has to write 0.
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(main).getInt("notify_news_enabled", 1));

        help.findViewById(R.id.faq_text_see_faq).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The FAQ click only records an intent, so FaqActivity is built from it by hand.
        FaqActivity faq = Robolectric.buildActivity(FaqActivity.class, intent).setup().get();
        await(() -> faq.findViewById(R.id.webViewFAQ) != null);
        assertTrue(html(faq.findViewById(R.id.webViewFAQ)).contains("Coins are credited once a partner confirms"));
        assertEquals("FAQ\n", texts(faq.findViewById(R.id.faq_tab_layout)));
        // The FAQ screen shows the tester's coin balance of 5100.
        assertEquals("5100", texts(faq.findViewById(R.id.coinsTotal)).trim());
    }
}
