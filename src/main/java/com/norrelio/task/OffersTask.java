/*
 * Loads offers from getOffersPlayForCash in the background and, on the UI thread, routes the reply
 * by a mode chosen from the first argument. "refresh" and "refresh_pfc" show the list directly.
 * "play_for_cash" delivers it with code 10, and "101", "102" or "103" deliver it with that code.
 * The activity must be an AppCompatActivity that implements OffersScreen. The optional
 * OffersUpdateListener gets null after a failed or cancelled refresh while the relevant fragment
 * is visible.
 */
package com.norrelio.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.norrelio.R;
import com.norrelio.cashback.ApiClient;
import com.norrelio.cashback.DeviceInfo;
import com.norrelio.cashback.LoginTrackingInfo;
import com.norrelio.callbacks.OffersScreen;
import com.norrelio.callbacks.OffersUpdateListener;
import com.norrelio.messages.NorreLioOffersResponseMessage;
import com.google.gson.Gson;

/**
 * Supports two modes (Refresh and Play for Cash)
 * Handles offers list response
 *
 * @see com.norrelio.callbacks.OffersScreen
 */
public class OffersTask extends AsyncTask<String, Void, Boolean> {
    /**
     * Set to "/" plus the first argument when that argument names no mode and is not "101". For
     * example, "102" gives "/102".
     */
    public String path = "";
    private Activity activity;
    private ProgressDialog progressDialog;
    private OffersUpdateListener callback;
    private NorreLioOffersResponseMessage response;
    private OffersScreen listener;
    private boolean refreshMode = false;
    private boolean playForCashMode = false;
    private LoginTrackingInfo trackingInfo;
    /**
     * Holds the first argument when it is non-empty, and onPostExecute matches it against the
     * refresh names and the codes 101 to 103.
     */
    private String action = "";

    public OffersTask(Activity activity, OffersUpdateListener listener, ProgressDialog progressDialog) {
        this.activity = activity;
        this.callback = listener;
        this.progressDialog = progressDialog;
    }

    @Override
    protected Boolean doInBackground(String... arg) {
        // A non-null first argument is required, because the equals calls below run outside the
        // try block.
        trackingInfo = new LoginTrackingInfo(activity);

        if (arg[0] != null && !arg[0].equals("") && arg[0].length() > 0)
            action = arg[0];

        if (arg[0].equals("refresh_pfc") || arg[0].equals("refresh")) {
            refreshMode = true;
        } else if (arg[0].equals("play_for_cash")) {
            playForCashMode = true;
        } else if (!arg[0].equals(Integer.toString(101)) && !arg.equals("") && arg != null) {
            path = "/" + arg[0];
        }

        try {
            DeviceInfo deviceInfo = new DeviceInfo(activity.getApplicationContext());
            ApiClient api = new ApiClient(activity);

            // Device details are sent only when the tracking info enables the payload. Each value
            // is turned into text with + "", so a null getter result is sent as "null".
            if (trackingInfo.isPayloadEnabled()) {
                api.addParam("sb", deviceInfo.getBatteryLevel() + "");
                api.addParam("st", deviceInfo.getBatteryTemperature() + "");
                api.addParam("sc", DeviceInfo.readCpuInfo() + "");
                api.addParam("pr", deviceInfo.getMccMnc() + "");
                api.addParam("pn", deviceInfo.getOperatorName() + "");
                api.addParam("ro", DeviceInfo.isRooted() ? "true" : "false");
                // Uptime in whole minutes: elapsedRealtime counts milliseconds since boot, so
                // 7,260,000 ms gives 121.
                api.addParam("su", "" + SystemClock.elapsedRealtime() / 1000 / 60);
                api.addParam("device_make", Build.MANUFACTURER);
                api.addParam("device_model", Build.MODEL);
            }

            if (trackingInfo.isAdvertisingIdEnabled()) {
                api.addParam("advertising_id", trackingInfo.getAdvertisingId());
                api.addParam("advertising_id_limited", trackingInfo.isAdvertisingIdLimited() ? "true" : "false");
            }

            // The OS version is sent on every request, whatever the tracking switches are.
            api.addParam("os_version", Build.VERSION.RELEASE);

            String jString = api.sendRequest("PlayForCash/getOffersPlayForCash");
            response = new Gson().fromJson(jString, NorreLioOffersResponseMessage.class);
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (activity == null)
            return;
        listener = (OffersScreen) activity;

        // A failed refresh returns before any toast. The callback gets null only while the
        // earn-money tab host is visible, or, when that fragment is absent, while the play
        // fragment is visible.
        if (!result && refreshMode) {
            if (callback != null) {
                if (activity != null
                        && (((AppCompatActivity) activity).getSupportFragmentManager().findFragmentByTag(
                        "fragment_earn_money_tab_host") != null ? ((AppCompatActivity) activity)
                        .getSupportFragmentManager().findFragmentByTag("fragment_earn_money_tab_host").isVisible()
                        : ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentByTag(
                        "tag_fragment_play") != null
                        && ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentByTag(
                        "tag_fragment_play").isVisible())) {
                    callback.onOffersUpdated(null);
                }
            }
            return;
        }
        // A failed non-refresh request, or a reply without a status, falls to the final else,
        // which shows the network toast and dismisses the dialog.
        if (result && response != null && response.getStatus() != null) {
            if (response.getStatus().equals("authentification_failed")) {
                listener.finishScreen();
            } else if (response.getStatus().equals("token_exp")) {
                if (listener != null)
                    listener.renewSession();
            } else if (response.getStatus().equals("success")) {
                // refreshMode is set only for "refresh" and "refresh_pfc", so this path always
                // ends in showOffersList when a listener exists.
                if (refreshMode) {
                    if (activity != null) {
                        if (action.equals("refresh") || action.equals("refresh_pfc")) {
                            if (listener != null)
                                listener.showOffersList(response);
                        }
                    }
                } else if (playForCashMode) {
                    if (listener != null) {
                        if (progressDialog != null)
                            listener.dismissProgressDialog(progressDialog);
                        // Code 10 marks a play-for-cash reply for the screen's onResponse.
                        listener.onResponse(10, response, null, null);
                    } else {
                        if (progressDialog != null)
                            listener.dismissProgressDialog(progressDialog);
                    }
                } else if (result && !isCancelled()) {
                    if (progressDialog != null)
                        listener.dismissProgressDialog(progressDialog);

                    // the action carries the request code that is passed on to the screen
                    int code;
                    // For example, the action "102" gives code 102. Any other action returns
                    // without calling onResponse, after the dialog has already been dismissed.
                    if (action.equalsIgnoreCase(Integer.toString(101)))
                        code = 101;
                    else if (action.equalsIgnoreCase(Integer.toString(102)))
                        code = 102;
                    else if (action.equalsIgnoreCase(Integer.toString(103)))
                        code = 103;
                    else
                        return;
                    listener.onResponse(code, response, null, null);
                } else {
                    if (progressDialog != null)
                        listener.dismissProgressDialog(progressDialog);
                }
            } else {
                // Statuses other than the handled ones are treated as network errors.
                Toast.makeText(activity, activity.getResources().getString(R.string.errorNetworkConnection),
                        Toast.LENGTH_LONG).show();
                if (progressDialog != null)
                    listener.dismissProgressDialog(progressDialog);
            }
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.errorNetworkConnection),
                    Toast.LENGTH_LONG).show();
            if (progressDialog != null)
                listener.dismissProgressDialog(progressDialog);
        }
    }

    @Override
    protected void onCancelled() {
        // In refresh mode only the earn-money tab host is checked here, not the play fragment that
        // a failed refresh also considers.
        if (refreshMode) {
            if (callback != null) {
                if (activity != null
                        && ((AppCompatActivity) activity).getSupportFragmentManager()
                        .findFragmentByTag("fragment_earn_money_tab_host") != null
                        && ((AppCompatActivity) activity).getSupportFragmentManager()
                        .findFragmentByTag("fragment_earn_money_tab_host").isVisible()) {
                    callback.onOffersUpdated(null);
                }
            }
        } else {
            // onPostExecute, which sets the listener otherwise, does not run for a cancelled task
            listener = (OffersScreen) activity;
            if (listener != null) {
                if (progressDialog != null)
                    listener.dismissProgressDialog(progressDialog);
            }
        }
    }

}
