/*
 * Each public request method wraps one call in an AsyncTask subclass of Request. doInBackground
 * runs the blocking sendRequest and Gson turns the answer into a response type. onPostExecute then
 * hides any progress dialog and hands the result to the caller's callback on the main thread. A
 * failed connection, a non-200 status and unparseable JSON all become a null answer, which each
 * deliver reports as a failure. baseUrl and the session statics must be set, through the setters
 * or restoreSession, before a request is sent. An instance's params map is never cleared, so
 * values added once go out with every later request of that instance.
 */
package com.norrelio.cashback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.norrelio.callbacks.ReservationListener;
import com.norrelio.messages.CashbackUserResponseMessage;
import com.norrelio.messages.NorreLioOffersResponseMessage;
import com.norrelio.messages.ReservationResponseMessage;
import com.norrelio.messages.SimpleResponseMessage;
import com.norrelio.messages.UpdateAccountResponseMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Talks to the backend: a request is a form-encoded POST to baseUrl + "Controller/action" that
 * carries the caller's params and the session (login type, token, e-mail, password, user id, app
 * version, API level), so the server authenticates every call. The session lives in statics that
 * the login sets.
 */
public class ApiClient {

    /**
     * The backend's root, ending in "/"; MyApplication sets it from the api_base_url setting.
     */
    public static String baseUrl;

    /**
     * Session values shared by every instance; sendRequest sends any that are null as empty
     * strings.
     */
    private static String loginType;
    private static String authToken;
    private static String email;
    private static String password;
    private static String appVersion;
    // the user id of the login answer
    private static String userId;
    // the username of the login answer
    private static String username;
    // the global id of the login answer
    private static int globalId;
    private static String accountName;
    /**
     * Applied separately to connecting and to reading, in milliseconds; the default of 30000 is 30
     * seconds.
     */
    private static int timeoutMillis = 30000;
    /**
     * Read once when the class loads and sent with every request as api_level.
     */
    private static final int apiLevel = Build.VERSION.SDK_INT;
    /**
     * Starts as an empty list, so getAccountStatus does not return null unless null was passed to
     * setAccountStatus.
     */
    private static ArrayList<String> accountStatus = new ArrayList<>();
    private static CashbackUserResponseMessage cashbackUser;

    private final Context context;
    /**
     * Insertion-ordered, so the body lists the caller's params first and the session params after
     * them.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    /**
     * Set when a request starts and cleared just before its result is delivered, both on the main
     * thread.
     */
    private boolean taskRunning;

    public ApiClient(Context context) {
        this.context = context;
    }

    public static void setAppVersion(String version) {
        appVersion = version;
    }

    public static void setEmail(String value) {
        email = value;
    }

    public static void setPassword(String value) {
        password = value;
    }

    public static void setLoginType(String type) {
        loginType = type;
    }

    public static void setAuthToken(String token) {
        authToken = token;
    }

    public static void setGlobalId(int id) {
        globalId = id;
    }

    public static int getGlobalId() {
        return globalId;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setUsername(String name) {
        username = name;
    }

    public static String getUsername() {
        return username;
    }

    public static void setCashbackUser(CashbackUserResponseMessage user) {
        cashbackUser = user;
    }

    public static void setAccountStatus(ArrayList<String> status) {
        accountStatus = status;
    }

    public static ArrayList<String> getAccountStatus() {
        return accountStatus;
    }

    public static void setTimeoutMillis(int millis) {
        timeoutMillis = millis;
    }

    public static void setAccountName(String name) {
        accountName = name;
    }

    public static int getApiLevel() {
        return apiLevel;
    }

    /**
     * True when the user has a cashback account, so its form is an update.
     */
    public static boolean hasCashbackAccount(Context context) {
        // The flag defaults to false, so a device that never stored it reports no account.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("cashback_account_shared_pref", false);
    }

    /**
     * Refills the session from what the last login stored; false when logged out or never logged in.
     */
    public static boolean restoreSession(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String provider = prefs.getString("last_login_provider_shared_pref", null);
        // logout_flag defaults to true, so a device that never stored it counts as logged out; on
        // either early return the statics are left unchanged. For example, logout_flag false with
        // a stored provider restores the session and returns true.
        if (prefs.getBoolean("logout_flag", true) || provider == null) {
            return false;
        }
        // userId is not restored here and keeps whatever value it already had.
        loginType = provider;
        // A missing token stays null and is later sent as an empty value, while a missing e-mail
        // becomes an empty string right away.
        authToken = prefs.getString("token_shared_pref", null);
        email = prefs.getString("email_shared_pref", "");
        password = PasswordStore.get(prefs, "");
        return true;
    }

    public void addParam(String key, String value) {
        // Null becomes empty so URLEncoder never receives a null value; a repeated key replaces
        // the earlier value but keeps its original position in the body.
        params.put(key, value == null ? "" : value);
    }

    public boolean isTaskRunning() {
        return taskRunning;
    }

    /**
     * Synchronous; the answer's text. A failed request (no connection, an HTTP error) throws, so
     * the caller's failure branch runs.
     */
    public String sendRequest(String endpoint) throws IOException {
        // putIfAbsent keeps any value already in params, whether the caller added it or an earlier
        // request on this instance did, so only the missing session fields are filled in from the
        // statics.
        params.putIfAbsent("login_type", loginType == null ? "" : loginType);
        params.putIfAbsent("token", authToken == null ? "" : authToken);
        params.putIfAbsent("email", email == null ? "" : email);
        params.putIfAbsent("password", password == null ? "" : password);
        params.putIfAbsent("user_id", userId == null ? "" : userId);
        params.putIfAbsent("app_version", appVersion == null ? "" : appVersion);
        params.putIfAbsent("api_level", Integer.toString(apiLevel));
        HttpURLConnection connection = null;
        try {
            // Builds key=value pairs joined by &, with both sides form-encoded; for example a=1
            // and b=x y become a=1&b=x+y.
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            // The encoded body is plain ASCII, so its byte count is also the fixed length declared
            // below.
            byte[] data = body.toString().getBytes("UTF-8");
            // If baseUrl is still null the address becomes "null" followed by the endpoint, which
            // fails as a malformed URL and reaches the caller as an IOException.
            connection = (HttpURLConnection) new URL(baseUrl + endpoint).openConnection();
            connection.setConnectTimeout(timeoutMillis);
            connection.setReadTimeout(timeoutMillis);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // Fixed-length mode streams the body with its length known in advance instead of
            // buffering it, so exactly data.length bytes must be written.
            connection.setFixedLengthStreamingMode(data.length);
            // Closing the stream finishes sending the body before the response code is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(data);
            }
            // Any status other than 200, including other 2xx codes, is treated as a failed
            // request.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                // Collects the whole answer in 4096-byte chunks and decodes it as UTF-8 only at
                // the end, so a multi-byte character split across two chunks still decodes
                // correctly.
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    text.write(buffer, 0, n);
                }
                return text.toString("UTF-8");
            }
        } catch (RuntimeException e) {
            // Runtime errors during the request are rethrown as IOException, so callers handle a
            // single exception type and answer() turns every failure into null.
            throw new IOException(e);
        } finally {
            // Runs on success and on every failure path, so the connection is always released.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Asynchronous, no UI: the callback gets success and the answer's data on the main thread.
     */
    public void sendRequest(String endpoint, SimpleCallback callback) {
        // Passes a null context on, so no progress dialog is shown.
        requestSilently(endpoint, callback);
    }

    public void requestSilently(String endpoint, SimpleCallback callback) {
        // A null context makes showProgress return null, so the request runs without a dialog.
        new SimpleRequest(endpoint, null, callback).execute();
    }

    /**
     * As requestSilently, with a progress dialog on the activity while the request runs.
     */
    public void requestWithProgress(String endpoint, Context ctx, SimpleCallback callback) {
        // A dialog appears only when ctx is an Activity that is not finishing; any other context
        // runs the request without one.
        new SimpleRequest(endpoint, ctx, callback).execute();
    }

    /**
     * Reserves an offer: the listener gets success, the answer's text, whether the link is to be
     * checked, the package the link must lead to, the check's timeout and the campaign id.
     */
    public void requestWithOffer(String endpoint, Context ctx, NorreLioOffersResponseMessage.OfferData offer,
                                 ReservationListener listener) {
        // The same dialog rule as requestWithProgress applies to ctx.
        new OfferRequest(endpoint, ctx, listener).execute();
    }

    /**
     * Sends a cashback account form: on success the callback gets the account status list as
     * JSON array text, otherwise the error text.
     */
    public void updateAccount(String endpoint, Context ctx, AccountCallback callback) {
        // Also shows a progress dialog under the same Activity rule as requestWithProgress.
        new AccountRequest(endpoint, ctx, callback).execute();
    }

    private static ProgressDialog showProgress(Context ctx) {
        // A dialog needs a live Activity window, so a non-Activity context, a null one or an
        // Activity already finishing gets no dialog.
        if (!(ctx instanceof Activity) || ((Activity) ctx).isFinishing()) {
            return null;
        }
        return AppUtils.createProgressDialog(ctx);
    }

    private static void hideProgress(ProgressDialog dialog) {
        // Accepts the null that showProgress may return, as well as a dialog that is already
        // closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Malformed JSON yields null, the same as a failed request, so deliver needs only one null
     * check.
     */
    private static <T> T parse(String json, Class<T> type) {
        try {
            return new Gson().fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Shared frame for all three request kinds: subclasses supply doInBackground, through answer,
     * and deliver, while this class handles the running flag and the dialog.
     */
    private abstract class Request<T> extends AsyncTask<Void, Void, T> {
        final String endpoint;
        final Context ctx;
        private ProgressDialog progress;

        Request(String endpoint, Context ctx) {
            this.endpoint = endpoint;
            this.ctx = ctx;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so the flag and the dialog are in
            // place before the network call starts.
            taskRunning = true;
            progress = showProgress(ctx);
        }

        @Override
        protected void onPostExecute(T response) {
            // The flag is cleared and the dialog hidden before deliver, so a callback that starts
            // another request sees taskRunning false.
            taskRunning = false;
            hideProgress(progress);
            deliver(response);
        }

        /**
         * Called on the main thread, with null when the request or the parsing failed.
         */
        abstract void deliver(T response);

        /**
         * The answer parsed as type, or null when the request failed.
         */
        T answer(Class<T> type) {
            try {
                // Runs on the background thread; sendRequest blocks until the answer arrives or a
                // timeout passes.
                return parse(sendRequest(endpoint), type);
            } catch (IOException e) {
                return null;
            }
        }
    }

    /**
     * The plain request, whose answer has a status and a data string.
     */
    private class SimpleRequest extends Request<SimpleResponseMessage> {
        private final SimpleCallback callback;

        SimpleRequest(String endpoint, Context ctx, SimpleCallback callback) {
            super(endpoint, ctx);
            this.callback = callback;
        }

        @Override
        protected SimpleResponseMessage doInBackground(Void... voids) {
            return answer(SimpleResponseMessage.class);
        }

        @Override
        void deliver(SimpleResponseMessage response) {
            // A failed request reports false with null data.
            if (response == null) {
                callback.onResult(false, null);
            } else {
                // Only the exact status "success" counts; any other value, or none, reports false
                // together with whatever data came back.
                callback.onResult("success".equals(response.getStatus()), response.getData());
            }
        }
    }

    private class OfferRequest extends Request<ReservationResponseMessage> {
        private final ReservationListener listener;

        OfferRequest(String endpoint, Context ctx, ReservationListener listener) {
            super(endpoint, ctx);
            this.listener = listener;
        }

        @Override
        protected ReservationResponseMessage doInBackground(Void... voids) {
            return answer(ReservationResponseMessage.class);
        }

        @Override
        void deliver(ReservationResponseMessage response) {
            if (response == null) {
                // On failure the listener gets neutral values: no message, no link check, no
                // package, and zero for both the timeout and the campaign id.
                listener.onReservationAnswer(false, null, false, null, 0, 0);
            } else {
                // The campaign id arrives as the listener's surveyId argument.
                listener.onReservationAnswer("success".equals(response.getStatus()), response.getData(),
                        response.isLinkCheck(), response.getPackageName(), response.getCheckerTimeout(),
                        response.getCampaignId());
            }
        }
    }

    private class AccountRequest extends Request<UpdateAccountResponseMessage> {
        private final AccountCallback callback;

        AccountRequest(String endpoint, Context ctx, AccountCallback callback) {
            super(endpoint, ctx);
            this.callback = callback;
        }

        @Override
        protected UpdateAccountResponseMessage doInBackground(Void... voids) {
            return answer(UpdateAccountResponseMessage.class);
        }

        @Override
        void deliver(UpdateAccountResponseMessage response) {
            if (response == null) {
                callback.onAccountResult(false, null, null);
            } else {
                // As in SimpleRequest, only the exact status "success" counts, and data and
                // account pass through unchanged either way.
                callback.onAccountResult("success".equals(response.getStatus()), response.getData(),
                        response.getAccount());
            }
        }
    }
}
