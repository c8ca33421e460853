/*
 * Logs the user in through one of three provider paths, stores the session, and moves the login
 * screen on according to the server's status. doInBackground reads the app version and picks the
 * request path from loginProvider. It checks that credentials exist, sends the token, the push
 * token and four notification flags through ApiClient, and parses the reply into loginResponse.
 * onPostExecute branches on the status: banned, success, authentification_failed, token_exp, or
 * anything else, and each branch makes its own callback calls. ApiClient's static session state
 * (credentials, login type, token, user ids) is set both before and after the request.
 */
package com.norrelio.task;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.norrelio.LoginActivity;
import com.norrelio.cashback.ApiClient;
import com.norrelio.cashback.PasswordStore;
import com.norrelio.callbacks.LoginScreen;
import com.norrelio.messages.LoginResponseMessage;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

public class LoginTask extends AsyncTask<String, Void, Boolean> {

    /**
     * Raw reply body; it is parsed only inside doInBackground.
     */
    private String responseJson;
    Activity activity;
    LoginScreen callback;

    private String token;
    /**
     * Set on the background thread and read in onPostExecute; when result is true it is non-null
     * and has a non-null status.
     */
    LoginResponseMessage loginResponse;
    private String loginProvider = "";
    private String email = null;
    private String password = null;
    /**
     * Names of the request parameters that carry the push token and the four notification flags
     * read from LoginActivity's static fields.
     */
    private String fcmTokenKey = "fcmToken";
    private String fcmOffersKey = "fcmOffers";
    private String fcmPlayForCashKey = "fcmPlayForCash";
    private String fcmNewsKey = "fcmNews";
    private String fcmCashbackKey = "fcmCashback";

    public LoginTask(Activity context, String token, String loginProvider, String email, String password, LoginScreen callback) {
        this.activity = context;
        this.token = token;
        this.loginProvider = loginProvider;
        this.callback = callback;
        this.email = email;
        this.password = password;
    }

    /**
     * Copies the five tracking switches from the reply's request parameters into preferences as
     * ints. It is called only after a successful login.
     */
    private void saveLoginInfo() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        putFlag(editor, "tag_login_info_android_id", loginResponse.getRequestParameters().getAndroid_id());
        putFlag(editor, "tag_login_info_device_id", loginResponse.getRequestParameters().getDevice_id());
        putFlag(editor, "tag_login_info_udid", loginResponse.getRequestParameters().getUdid());
        putFlag(editor, "tag_login_info_advertising_id", loginResponse.getRequestParameters().getAdvertising_id());
        putFlag(editor, "tag_login_info_payload", loginResponse.getRequestParameters().getPayload());
        editor.apply();
    }

    /**
     * A flag that is missing or not a number is removed, so its reader's default holds.
     */
    private static void putFlag(SharedPreferences.Editor editor, String key, String value) {
        try {
            // For example, "1" stores 1, while null or "yes" makes parseInt throw
            // NumberFormatException, and the key is removed.
            editor.putInt(key, Integer.parseInt(value));
        } catch (NumberFormatException e) {
            editor.remove(key);
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {

        String path;
        String version = "";
        try {
            // If the package lookup fails, the version stays an empty string and is still passed
            // to ApiClient.
            version = activity
                    .getPackageManager()
                    .getPackageInfo(activity.getApplicationContext().getPackageName(), 0)
                    .versionName;
        } catch (PackageManager.NameNotFoundException ignore) {
        }

        ApiClient.setAppVersion(version);

        // Any provider string other than these three ends the task as a failure before any request
        // is sent.
        switch (loginProvider) {
            case "login_facebook":
                path = "NorreLio/login_facebook";
                break;
            case "login_google":
                path = "NorreLio/login_google";
                break;
            case "login_email":
                path = "NorreLio/login_email";
                break;
            default:
                return false;
        }
        // A null token is accepted only for email login, and then both email and password must be
        // present.
        if (token == null) {
            if (!loginProvider.equals("login_email")) {
                return false;
            } else if (email == null || password == null) {
                return false;
            }
        }

        try {
            // ApiClient receives empty strings instead of null for any missing credential or
            // token.
            ApiClient.setEmail(email == null ? "" : email);
            ApiClient.setPassword(password == null ? "" : password);
            ApiClient.setLoginType(loginProvider);
            ApiClient client = new ApiClient(activity);
            client.addParam("token", token == null ? "" : token);
            client.addParam(fcmTokenKey, LoginActivity.pushToken);
            client.addParam(fcmOffersKey, Integer.toString(LoginActivity.notifyOffer));
            client.addParam(fcmPlayForCashKey, Integer.toString(LoginActivity.notifyPlayForCash));
            client.addParam(fcmNewsKey, Integer.toString(LoginActivity.notifyNews));
            client.addParam(fcmCashbackKey, Integer.toString(LoginActivity.notifyCashback));
            // A network IOException or malformed JSON returns false; other runtime exceptions are
            // not caught here.
            responseJson = client.sendRequest(path);
            Gson gson = new Gson();
            loginResponse = gson.fromJson(responseJson, LoginResponseMessage.class);
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            return false;
        }

        // A reply that parses to null, such as an empty body, or one with no status counts as a
        // failure.
        return loginResponse != null && loginResponse.getStatus() != null;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // On failure only the loading indicator is hidden, so the user stays on the login screen.
        if (!result) {
            if (callback != null) {
                callback.hideLoading();
            }
            return;
        }

        // The pattern has no regex characters, so matches succeeds only when the whole status is
        // exactly "banned"; the dialog is posted through runOnUiThread.
        if (result && loginResponse.getStatus().matches("banned") && activity != null) {
            if (callback != null) {
                callback.hideLoading();
            }
            activity.runOnUiThread(new AlertDialogRunnable(this));
        } else if (result && loginResponse.getStatus().matches("success")) {
            LoginActivity.retryCount = 0;
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
            SharedPreferences.Editor editor = sharedPreferences.edit();

            ApiClient.setAuthToken(token);
            ApiClient.setUserId(loginResponse.getUserId());
            ApiClient.setUsername(loginResponse.getUsername());
            ApiClient.setGlobalId(loginResponse.getGlobalId());

            // Any value other than 1 stores false.
            if (loginResponse.getIsCashbackAccount() == 1) {
                editor.putBoolean("cashback_account_shared_pref", true);
            } else {
                editor.putBoolean("cashback_account_shared_pref", false);
            }

            editor.putBoolean("cashback_enabled_shared_pref", loginResponse.isCashbackEnabled());

            if (loginResponse.getCashbackAccountCompleted() != null) {
                ApiClient.setAccountStatus(loginResponse.getCashbackAccountCompleted());
            }

            // For email login the token can be null; Android's putString treats null as removing
            // the key.
            editor.putString("token_shared_pref", token);
            editor.putString("last_login_provider_shared_pref", loginProvider);
            if (email != null) {
                editor.putString("email_shared_pref", email);
                ApiClient.setEmail(email);
            }
            if (password != null) {
                PasswordStore.put(editor, password);
                ApiClient.setPassword(password);
            }
            ApiClient.setLoginType(loginProvider);
            editor.putBoolean("logout_flag", false);
            // commit writes synchronously, so the session is on disk before saveLoginInfo and the
            // callbacks run.
            editor.commit();
            // A timeout of zero or less leaves ApiClient's current timeout unchanged.
            if (loginResponse.getTimeout() > 0) {
                ApiClient.setTimeoutMillis(loginResponse.getTimeout());
            }
            saveLoginInfo();
            // The referral, retention and warning values are set before onLoggedIn, so the screen
            // already has them when it continues.
            if (callback != null) {
                callback.setCanSetReferralCode(loginResponse.isCanSetReferralCode());
                callback.setCheckRetention(loginResponse.isCheckRetention());
                callback.setWarning(loginResponse.getWarningData());
                callback.onLoggedIn(loginResponse.getGlobalId());
            }
        } else if (result && loginResponse.getStatus().equals("authentification_failed")) {
            if (callback != null) {
                callback.hideLoading();
                callback.returnToLogin(true);
            }
            activity.runOnUiThread(new ErrorToastRunnable(this));
        } else if (result && loginResponse.getStatus().equals("token_exp")) {
            // An expired token sets logout_flag to true and hands over to the callback; with no
            // callback, nothing happens.
            if (callback != null) {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("logout_flag", true);
                editor.apply();
                callback.onTokenExpired();
            }
        } else {
            if (callback != null) {
                callback.hideLoading();
                // returnToLogin gets true for the provider logins and false for email login.
                callback.returnToLogin(!loginProvider.equals("login_email"));
            }
            activity.runOnUiThread(new LoginErrorRunnable(this));
        }
    }

    @Override
    protected void onCancelled() {
        if (callback != null) {
            callback.hideLoading();
        }
    }

}
