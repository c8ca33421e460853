/*
 * Tests of LoginActivity against the backend that StandInBackendRule runs for each test. Each test
 * prepares the default SharedPreferences, then starts the activity or calls loginWithEmail
 * directly, and drives buttons, dialogs and the referral fragment. It waits for asynchronous
 * answers with await, then checks toasts, alerts, the next started activity, and what the backend
 * recorded through lastRequest and its user records. Statics of LoginActivity and the Facebook
 * session are reset before each test, and Glide is torn down after it. The helpers start, dialog
 * and submit are meant to be used in that order.
 */
package com.norrelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.norrelio.StandInBackendRule.await;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.facebook.login.LoginManager;
import com.google.firebase.messaging.RemoteMessage;
import com.norrelio.backend.DataSet;
import com.norrelio.backend.StandInBackend;
import com.norrelio.dialog.ReferralCodeDialog;
import com.norrelio.services.PushMessageService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** The launcher: tutorial, the logins, registration, password reset, referral code, push notice, referrer. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Class name of the main screen, compared with the component of the intent the login screen
     * starts.
     */
    private static final String MAIN = OverviewNorreLio.class.getName();

    @Rule
    public StandInBackendRule server = new StandInBackendRule();

    /**
     * Same application whose default preferences the activity reads, so writes made here are seen
     * by it.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // These statics are set back before every test, so a retry count or push token left by an
        // earlier test cannot change how the next start behaves.
        LoginActivity.retryCount = 0;
        LoginActivity.pushToken = null;
        LoginManager.getInstance().logOut();
    }

    @After
    public void stopImageLoads() {
        // Stops Glide's shared instance, so image loads begun in one test cannot keep running into
        // the next.
        Glide.tearDown();
    }

    /**
     * intent may be null for a plain launcher start. The wait ends on whichever comes first: the
     * login layout, the tutorial layout, or an activity already started by an automatic login.
     */
    private LoginActivity start(Intent intent) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        await(() -> shown(activity, R.id.login_layout) || shown(activity, R.id.tutorial_layout)
                || shadowOf(activity).peekNextStartedActivity() != null);
        return activity;
    }

    /** The login screen of a start after the tutorial, terms accepted unless said otherwise. */
    private LoginActivity loginScreen(boolean termsAccepted) {
        // commit() writes synchronously, so both flags are stored before start builds the activity
        // that reads them.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("tutorial_seen", true)
                .putBoolean("agb_agree_shared_pref", termsAccepted).commit();
        return start(null);
    }

    private static boolean shown(LoginActivity activity, int id) {
        // The id must exist in the activity's layout, otherwise findViewById returns null and this
        // throws.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String toast() {
        // Only the latest toast counts, so a test calls ShadowToast.reset when an earlier toast
        // with the same text would make an assertion pass.
        return ShadowToast.getTextOfLatestToast();
    }

    private static Intent started(LoginActivity activity) {
        // getNextStartedActivity removes the intent from the queue, unlike peek, so a second call
        // waits for a later start.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The e-mail button's dialog; mode 1 after "create account", 2 after "forgot password". */
    private static View dialog(LoginActivity activity, int modeLink) {
        // After the click, idle() lets the fragment transaction run; only then does
        // findFragmentByTag find "login_dialog". modeLink 0 leaves the dialog in its first mode.
        activity.findViewById(R.id.login_email_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View view = activity.getSupportFragmentManager().findFragmentByTag("login_dialog").getView();
        if (modeLink != 0) {
            view.findViewById(modeLink).performClick();
        }
        return view;
    }

    private static void submit(View dialog, String email, String password, String check) {
        ((EditText) dialog.findViewById(R.id.login_dialog_fragment_email_edit)).setText(email);
        ((EditText) dialog.findViewById(R.id.login_dialog_fragment_password_edit)).setText(password);
        ((EditText) dialog.findViewById(R.id.login_dialog_fragment_password_edit_check)).setText(check);
        // All three fields are filled on every call; tests pass "" for the ones the mode does not
        // use.
        dialog.findViewById(R.id.login_dialog_fragment_button).performClick();
    }

    @Test
    public void firstStartShowsTutorialWhoseLastPageEndsInLoginScreenWithTermsGate() {
        // A fresh run has no "tutorial_seen" flag, so the start shows the tutorial.
        LoginActivity activity = start(null);
        assertTrue(shown(activity, R.id.tutorial_layout));
        ViewPager pager = activity.findViewById(R.id.tutorial_pager);
        // Index 2 is the last page, matching the three indicator dots checked below; idle() lets
        // the page change reach the indicator.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout dots = activity.findViewById(R.id.tutorial_page_indicator);
        assertEquals(3, dots.getChildCount());
        // The dot of the current page, here the third, is painted with R.color.p4c_blau.
        assertEquals(ContextCompat.getColor(app, R.color.p4c_blau), ((ColorDrawable) dots.getChildAt(2).getBackground()).getColor());
        // Only page images with a listener are clicked, so the pages that have none are left
        // alone; the click that ends the tutorial brings up the login layout.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View image = pager.getChildAt(i).findViewById(R.id.image_tutorial_page);
            if (image.hasOnClickListeners()) {
                image.performClick();
            }
        }
        assertTrue(shown(activity, R.id.login_layout));
        assertFalse(shown(activity, R.id.tutorial_layout));

        // Terms were never accepted on this start, so both buttons answer with the same toast. The
        // reset between them makes the second assertion see a new toast.
        activity.findViewById(R.id.login_google_button).performClick();
        assertEquals(app.getString(R.string.start_agree_terms_first), toast());
        ShadowToast.reset();
        activity.findViewById(R.id.login_email_button).performClick();
        assertEquals(app.getString(R.string.start_agree_terms_first), toast());
        shadowOf(Looper.getMainLooper()).idle();
        // idle() first, so a fragment added by the click would be visible here; null shows the
        // e-mail dialog never opened.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("login_dialog"));

        // the tutorial was seen: the next start shows the login screen (skip ends it the same way)
        assertTrue(shown(start(null), R.id.login_layout));
        // The backend recorded the tutorial as seen with the value "1".
        assertEquals("1", server.backend.lastRequest("NorreLio/show_tutorial").get("seen"));
    }

    @Test
    public void emailLoginOpensMainScreenAndALaterStartLogsInAgain() {
        LoginActivity activity = loginScreen(true);
        // Mode 0 is the plain login, so the confirmation field stays empty.
        submit(dialog(activity, 0), DataSet.FRIEND_EMAIL, DataSet.FRIEND_PASSWORD, "");
        assertEquals(MAIN, started(activity).getComponent().getClassName());
        // The login screen closes itself after starting the main screen.
        assertTrue(activity.isFinishing());
        assertEquals(DataSet.FRIEND_PASSWORD, server.backend.lastRequest("NorreLio/login_email").get("password"));
        // AdvertisingIdTask stored the id LoginTrackingInfo sends ("0": no Play services here)
        assertEquals("0", PreferenceManager.getDefaultSharedPreferences(app).getString("tag_login_info_advertising_id_value", null));
        // the password is kept encrypted; the later start decrypts it to log in
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getString("email_pass_shared_pref", "").contains(DataSet.FRIEND_PASSWORD));

        // A second start with no intent logs in from the stored provider and encrypted password.
        // The backend then counts 2 logins for this user, one for each login request.
        assertEquals(MAIN, started(start(null)).getComponent().getClassName());
        assertEquals(2, server.backend.user(DataSet.FRIEND_EMAIL).logins);
    }

    @Test
    public void loginWhoseAnswerLacksAFlagStillOpensTheMainScreen() {
        // Clearing this user's payload makes the backend's login answer lack that part; the login
        // must still open the main screen.
        server.backend.user(DataSet.FRIEND_EMAIL).payload = null;
        LoginActivity activity = loginScreen(true);
        // Called directly instead of through the dialog, which the test does not need here.
        activity.loginWithEmail(DataSet.FRIEND_EMAIL, DataSet.FRIEND_PASSWORD);
        assertEquals(MAIN, started(activity).getComponent().getClassName());
    }

    @Test
    public void wrongPasswordReopensDialogWithServerMessageAndBannedUserGetsAlert() {
        LoginActivity activity = loginScreen(true);
        submit(dialog(activity, 0), DataSet.TESTER_EMAIL, "wrong", "");
        // The toast text comes from the backend's error answer, so the test waits for it.
        await(() -> "Wrong e-mail address or password.".equals(toast()));
        shadowOf(Looper.getMainLooper()).idle();
        // The e-mail dialog is shown again after the failed login, so the user can retry.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("login_dialog"));

        activity.loginWithEmail(DataSet.BANNED_EMAIL, DataSet.BANNED_PASSWORD);
        // the login's progress dialog is an AlertDialog too: wait for the server's alert
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Account blocked".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button of the "Account blocked" alert leaves the user on the login layout,
        // and no activity is started.
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(shown(activity, R.id.login_layout));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void registrationChecksPasswordsThenCreatesTheAccount() {
        LoginActivity activity = loginScreen(true);
        View dialog = dialog(activity, R.id.login_dialog_fragment_create_account_text);
        // "abcd" and "abce" differ, so the check runs in the app: a toast appears at once and no
        // registration request reaches the backend.
        submit(dialog, "new@example.com", "abcd", "abce");
        assertEquals(app.getString(R.string.password_dont_match), toast());
        assertNull(server.backend.lastRequest("NorreLio/emailRegistration"));

        // Matching passwords: the backend creates the user with password "abcd" and the app
        // answers with the success toast.
        submit(dialog, "new@example.com", "abcd", "abcd");
        await(() -> "Registration successful. You can log in now.".equals(toast()));
        assertEquals("abcd", server.backend.user("new@example.com").password);
        // kept encrypted, and the login dialog is filled with it
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getString("email_pass_shared_pref", "").contains("abcd"));
        // Reopening the dialog in login mode shows the registered password already filled in.
        EditText password = dialog(activity, 0).findViewById(R.id.login_dialog_fragment_password_edit);
        assertEquals("abcd", password.getText().toString());
    }

    @Test
    public void forgotPasswordChecksTheAddressThenSendsTheMail() {
        LoginActivity activity = loginScreen(true);
        View dialog = dialog(activity, R.id.login_dialog_fragment_forgot_password_text);
        // "no address" fails the e-mail check in the app, so the toast comes without a request
        // being sent.
        submit(dialog, "no address", "", "");
        assertEquals(app.getString(R.string.please_enter_correct_email), toast());

        // With a valid address the request is sent, and the e-mail the backend records is exactly
        // the one typed.
        submit(dialog, DataSet.TESTER_EMAIL, "", "");
        await(() -> app.getString(R.string.forgot_password_mail_success).equals(toast()));
        assertEquals(DataSet.TESTER_EMAIL, server.backend.lastRequest("NorreLio/forgot_password").get("email"));
    }

    @Test
    public void googleLoginSignsInAndLogsInWithItsToken() {
        LoginActivity activity = loginScreen(true);
        // With terms accepted the Google button goes straight through. The login request's token
        // equals StandInBackend.GOOGLE_TOKEN.
        activity.findViewById(R.id.login_google_button).performClick();
        assertEquals(MAIN, started(activity).getComponent().getClassName());
        assertEquals(StandInBackend.GOOGLE_TOKEN, server.backend.lastRequest("NorreLio/login_google").get("token"));
    }

    @Test
    public void facebookLoginBeforeTheTermsContinuesOnceTheyAreChecked() {
        LoginActivity activity = loginScreen(false);
        // Terms unchecked: the toast comes and no Facebook login request is sent.
        activity.findViewById(R.id.login_facebook_button).performClick();
        await(() -> app.getString(R.string.start_agree_terms_first).equals(toast()));
        assertNull(server.backend.lastRequest("NorreLio/login_facebook"));

        // Checking agbCheckBox alone resumes the waiting Facebook login, with no second click on
        // the button, and that login carries FACEBOOK_TOKEN.
        activity.agbCheckBox.setChecked(true);
        assertEquals(MAIN, started(activity).getComponent().getClassName());
        assertEquals(StandInBackend.FACEBOOK_TOKEN, server.backend.lastRequest("NorreLio/login_facebook").get("token"));
    }

    @Test
    public void referralCodeTooShortWrongThenAccepted() {
        LoginActivity activity = loginScreen(true);
        // The tester's login leads to the referral dialog instead of straight to the main screen.
        activity.loginWithEmail(DataSet.TESTER_EMAIL, DataSet.TESTER_PASSWORD);
        // The dialog lives in the platform FragmentManager, not the support one used for
        // "login_dialog".
        await(() -> activity.getFragmentManager().findFragmentByTag("referral_code_dialog") != null);
        shadowOf(Looper.getMainLooper()).idle();
        ReferralCodeDialog dialog = (ReferralCodeDialog) activity.getFragmentManager().findFragmentByTag("referral_code_dialog");
        EditText code = dialog.getView().findViewById(R.id.editText_dialog_referral_code);
        View submit = dialog.getView().findViewById(R.id.button_dialog_referral_code);

        code.setText("abc");
        // "abc" has 3 characters; the size toast is checked without waiting, so the length check
        // runs in the app.
        submit.performClick();
        assertEquals(app.getString(R.string.bad_referral_code_string_size), toast());
        code.setText("zzzzzz");
        // "zzzzzz" passes the length check but the backend rejects it; the dialog stays open for
        // another try.
        submit.performClick();
        await(() -> app.getString(R.string.wrong_referral_code).equals(toast()));
        assertTrue(dialog.getDialog().isShowing());

        // The banned user's invite code is accepted: the main screen starts, and the tester's
        // referredBy becomes that user.
        code.setText(server.backend.user(DataSet.BANNED_EMAIL).inviteCode);
        submit.performClick();
        assertEquals(MAIN, started(activity).getComponent().getClassName());
        assertEquals(app.getString(R.string.referral_code_set_successful), toast());
        assertEquals(server.backend.user(DataSet.BANNED_EMAIL), server.backend.user(DataSet.TESTER_EMAIL).referredBy);
    }

    @Test
    public void pushMessageShowsNoticeWhoseTapHandsItsSectionToTheMainScreen() {
        PushMessageService service = Robolectric.setupService(PushMessageService.class);
        // The token stored here is sent later as fcmToken by the e-mail login.
        service.onNewToken("push-token-1");
        Map<String, String> data = new HashMap<>();
        // a first notice, untouched when the second comes: the tap carries the second's section
        data.put("section", "friends");
        data.put("title", "New friend");
        // The same map is reused; the second message overwrites section and title and adds
        // description.
        service.onMessageReceived(new RemoteMessage(data));
        data.put("section", "rewards");
        data.put("title", "New reward");
        data.put("description", "A new reward waits for you");
        service.onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Exactly one notification must remain, titled "New reward", so the second message
        // replaced the first.
        await(() -> shadowOf(manager).getAllNotifications().size() == 1 && "New reward".equals(String.valueOf(
                shadowOf(manager).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TITLE))));
        Notification notice = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New reward", notice.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The notice's tap goes to LoginActivity, not straight to the main screen.
        Intent tap = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(LoginActivity.class.getName(), tap.getComponent().getClassName());

        // a stored session: the tap logs in again and the main screen gets the section
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("logout_flag", false)
                .putString("last_login_provider_shared_pref", "login_email")
                .putString("email_shared_pref", DataSet.FRIEND_EMAIL)
                .putString("email_pass_shared_pref", DataSet.FRIEND_PASSWORD).commit();
        // Starting the login screen with the tap intent logs in from the stored session. The main
        // screen's intent carries the notice's section, "rewards", inside the "notify_extra"
        // bundle.
        Intent main = started(start(tap));
        assertEquals("rewards", main.getBundleExtra("notify_extra").getString("notify_extra_section"));
        assertEquals("push-token-1", server.backend.lastRequest("NorreLio/login_email").get("fcmToken"));
    }

    @Test
    public void installReferrerBroadcastReachesTheBackend() {
        // The referrer is percent-encoded; the backend receives utm_source decoded, with %20
        // turned into a space.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=news%20letter&utm_campaign=spring"));
        await(() -> server.backend.lastRequest("RewardApp/install_receiver_rewardapp") != null);
        Map<String, String> request = server.backend.lastRequest("RewardApp/install_receiver_rewardapp");
        assertEquals("news letter", request.get("utm_source"));
        assertEquals("spring", request.get("utm_campaign"));
    }
}
