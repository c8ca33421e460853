package com.norrelio;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norrelio.callbacks.LoginScreen;
import com.norrelio.cashback.ApiClient;
import com.norrelio.cashback.AppUtils;
import com.norrelio.cashback.PasswordStore;
import com.norrelio.data.WarningData;
import com.norrelio.dialog.LoginDialog;
import com.norrelio.dialog.ReferralCodeDialog;
import com.norrelio.task.AdvertisingIdTask;
import com.norrelio.task.LoginTask;
import com.norrelio.task.SetReferralCodeTask;
import com.norrelio.tutorial.TutorialPagerAdapter;

import java.util.Arrays;

/**
 * The launcher: the tutorial when the backend asks for it, then the login screen, where the terms
 * checkbox gates the Google, Facebook and e-mail logins. A stored session logs in again by its
 * last provider. A login hands on to the main screen, after the referral-code question when the
 * login answer allows it.
 */
public class LoginActivity extends AppCompatActivity implements LoginScreen {

    // Pages of the tutorial; LoginPageChangeListener treats page 2 as the last.
    public static int tutorialPageCount = 3;
    // The device's push token (PushMessageService), sent with each login.
    public static String pushToken;
    // The notification opt-ins sent with each login (1 on, 0 off), from HelpFragment's prefs.
    public static int notifyOffer = 1;
    public static int notifyPlayForCash = 1;
    public static int notifyNews = 1;
    public static int notifyCashback = 1;
    // Fresh provider sign-ins tried for an expired stored token; a successful login resets it.
    public static int retryCount = 0;

    CheckBox agbCheckBox;
    // A Facebook login that succeeded before the terms were checked.
    boolean termsAccepted = false;
    // The tutorial pager's last scroll state and its last selected page.
    int scrollState = 0;
    int selectedPage = 0;

    private View loginLayout;
    private View tutorialLayout;
    private ViewPager tutorialPager;
    private LinearLayout pageIndicator;
    private GoogleApiClient googleApiClient;
    private CallbackManager callbackManager;
    private ProgressDialog progressDialog;
    private LoginTask loginTask;
    private ReferralCodeDialog referralCodeDialog;
    // The tapped push notice's extras, handed on to the main screen.
    private Bundle notifyExtra;
    private boolean canSetReferralCode;
    private boolean checkRetention;
    private WarningData warningData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        notifyOffer = prefs.getInt("notify_offer_enabled", 1);
        notifyPlayForCash = prefs.getInt("notify_play_for_cash_enabled", 1);
        notifyNews = prefs.getInt("notify_news_enabled", 1);
        notifyCashback = prefs.getInt("notify_cashback_enabled", 1);
        notifyExtra = getIntent().getBundleExtra("notify_extra");

        loginLayout = findViewById(R.id.login_layout);
        tutorialLayout = findViewById(R.id.tutorial_layout);
        tutorialPager = findViewById(R.id.tutorial_pager);
        pageIndicator = findViewById(R.id.tutorial_page_indicator);
        tutorialPager.addOnPageChangeListener(new LoginPageChangeListener(this, pageIndicator));
        findViewById(R.id.tutorial_skip_button).setOnClickListener(new LoginNavigateListener(this));

        agbCheckBox = findViewById(R.id.login_agb_checkbox);
        agbCheckBox.setChecked(prefs.getBoolean("agb_agree_shared_pref", false));
        agbCheckBox.setOnCheckedChangeListener(new AgbCheckedListener(this));
        findViewById(R.id.login_google_button).setOnClickListener(new LoginButtonListener(this));
        findViewById(R.id.login_email_button).setOnClickListener(new LoginClickListener(this));

        callbackManager = CallbackManager.Factory.create();
        LoginButton facebookButton = findViewById(R.id.login_facebook_button);
        facebookButton.setReadPermissions("public_profile", "email");
        facebookButton.registerCallback(callbackManager, new FacebookLoginCallback(this));

        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.start_google_server_client_id))
                .requestEmail()
                .build();
        googleApiClient = new GoogleApiClient.Builder(this).addApi(Auth.GOOGLE_SIGN_IN_API, options).build();
        googleApiClient.connect();

        // LoginTask stores the session and clears logout_flag; a logout sets it.
        String provider = prefs.getString("last_login_provider_shared_pref", "");
        if (!prefs.getBoolean("logout_flag", true) && provider.length() > 0) {
            showLoginScreen();
            boolean email = provider.equals("login_email");
            startLoginTask(email ? null : prefs.getString("token_shared_pref", null), provider,
                    email ? prefs.getString("email_shared_pref", null) : null,
                    email ? PasswordStore.get(prefs, null) : null);
        } else {
            ApiClient client = new ApiClient(this);
            client.addParam("seen", prefs.getBoolean("tutorial_seen", false) ? "1" : "0");
            client.requestSilently("NorreLio/show_tutorial", new LoginConfirmListener(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        googleApiClient.disconnect();
        super.onDestroy();
    }

    void showAgreeTermsToast(Context context) {
        Toast.makeText(context, getString(R.string.start_agree_terms_first), Toast.LENGTH_LONG).show();
    }

    boolean isOnline() {
        NetworkInfo network = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    boolean isLoginTaskRunning() {
        return loginTask != null && loginTask.getStatus() != AsyncTask.Status.FINISHED;
    }

    void startGoogleSignIn() {
        showLoading();
        Auth.GoogleSignInApi.silentSignIn(googleApiClient).setResultCallback(new GoogleSignInCallback(this));
    }

    void handleGoogleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess() && result.getSignInAccount() != null) {
            startLoginTask(result.getSignInAccount().getIdToken(), "login_google", null, null);
        } else {
            hideLoading();
            Toast.makeText(getApplicationContext(), getString(R.string.start_google_sign_in_failed), Toast.LENGTH_LONG).show();
        }
    }

    void loginWithFacebook() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token != null) {
            startLoginTask(token.getToken(), "login_facebook", null, null);
        }
    }

    public void loginWithEmail(String email, String password) {
        startLoginTask(null, "login_email", email, password);
    }

    private void startLoginTask(String token, String provider, String email, String password) {
        showLoading();
        loginTask = new LoginTask(this, token, provider, email, password, this);
        loginTask.execute();
    }

    /**
     * Opens the e-mail login dialog.
     */
    void showLoginDialog() {
        new LoginDialog().show(getSupportFragmentManager(), "login_dialog");
    }

    void showTutorial() {
        loginLayout.setVisibility(View.GONE);
        tutorialLayout.setVisibility(View.VISIBLE);
        tutorialPager.setAdapter(new TutorialPagerAdapter(getSupportFragmentManager(), this));
        updatePageIndicators(0, pageIndicator, tutorialPageCount);
    }

    void showLoginScreen() {
        tutorialLayout.setVisibility(View.GONE);
        loginLayout.setVisibility(View.VISIBLE);
    }

    public void finishTutorial() {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("tutorial_seen", true).apply();
        showLoginScreen();
    }

    /**
     * One dot a page, the selected page's in the app colour.
     */
    void updatePageIndicators(int position, LinearLayout layout, int count) {
        layout.removeAllViews();
        int size = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            dot.setLayoutParams(params);
            dot.setBackgroundColor(ContextCompat.getColor(this, i == position ? R.color.p4c_blau : R.color.grey_300));
            layout.addView(dot);
        }
    }

    private void showLoading() {
        hideLoading();
        progressDialog = AppUtils.createProgressDialog(this);
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void setCanSetReferralCode(boolean canSetReferralCode) {
        this.canSetReferralCode = canSetReferralCode;
    }

    @Override
    public void setCheckRetention(boolean checkRetention) {
        this.checkRetention = checkRetention;
    }

    @Override
    public void setWarning(WarningData warning) {
        warningData = warning;
    }

    /**
     * The login succeeded: the advertising id is stored next, then the referral question or the
     * main screen follows.
     */
    @Override
    public void onLoggedIn(int globalId) {
        FirebaseAnalytics.getInstance(this).setUserId(Integer.toString(globalId));
        new AdvertisingIdTask(this).execute();
    }

    /**
     * Back to the login screen; with signOut, the provider's sign-in is dropped too, so the next
     * login signs in afresh.
     */
    @Override
    public void returnToLogin(boolean signOut) {
        if (signOut) {
            Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(new SignOutCallback(this));
            LoginManager.getInstance().logOut();
        }
        showLoginScreen();
    }

    /**
     * The stored token has expired: a social login signs in with its provider afresh, once.
     */
    @Override
    public void onTokenExpired() {
        hideLoading();
        String provider = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("last_login_provider_shared_pref", "");
        if (retryCount < 1 && provider.equals("login_google")) {
            retryCount++;
            startGoogleSignIn();
        } else if (retryCount < 1 && provider.equals("login_facebook")) {
            retryCount++;
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
        } else {
            showLoginScreen();
        }
    }

    @Override
    public boolean canSetReferralCode() {
        return canSetReferralCode;
    }

    /**
     * Shows the referral-code question, again after a rejected code.
     */
    @Override
    public void showReferralCodeDialog() {
        hideLoading();
        if (referralCodeDialog != null && referralCodeDialog.getDialog() != null) {
            referralCodeDialog.getDialog().show();
        } else {
            referralCodeDialog = new ReferralCodeDialog();
            referralCodeDialog.show(getFragmentManager(), "referral_code_dialog");
        }
    }

    /**
     * Opens the main screen with what the login answered and the tapped notice, and leaves.
     */
    @Override
    public void openMainScreen() {
        hideLoading();
        Intent intent = new Intent(this, OverviewNorreLio.class);
        intent.putExtra("extra_warning_data", warningData);
        intent.putExtra("extra_check_retention", checkRetention);
        if (notifyExtra != null) {
            intent.putExtra("notify_extra", notifyExtra);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void sendReferralCode(String code) {
        showLoading();
        new SetReferralCodeTask(this, progressDialog, code).execute();
    }

    @Override
    public void onIncorrectLoginData() {
        showLoginDialog();
    }

    @Override
    public void onLoginDialogClosed(boolean cancelled) {
        returnToLogin(cancelled);
    }
}
