/*
 * Loads the offers overview for the current user and can attach device readings and the stored
 * advertising ID. On success it publishes the reply app-wide and starts third-party SDKs once per
 * process. LoginTrackingInfo decides which extra parameters are sent. onPostExecute clears the
 * cached cashback user, then branches on the status. On success it stores the reply in
 * MyApplication.overviewResponse and tracks user progress. It initialises AyetSdk, and PollFish
 * when pollfish is the survey provider, using MyApplication.startedSdks as the guard. Finally it
 * gives the reply to the OffersScreen with code 120.
 */
package com.norrelio.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.widget.Toast;

import com.selnetia.publishersdk.AyetSdk;
import com.norrelio.MyApplication;
import com.norrelio.R;
import com.norrelio.analytics.EventTracker;
import com.norrelio.callbacks.OffersScreen;
import com.norrelio.cashback.ApiClient;
import com.norrelio.cashback.DeviceInfo;
import com.norrelio.cashback.LoginTrackingInfo;
import com.norrelio.messages.OverviewResponseMessage;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.pollfish.main.PollFish;

public class OverviewTask extends AsyncTask<String, Void, Boolean> {

    private Activity activity;
    private OffersScreen overviewCallback;
    private ProgressDialog progressDialog;
    private OverviewResponseMessage overviewResponse;

    public OverviewTask(Activity context, ProgressDialog progressDialog) {
        this.activity = context;
        this.progressDialog = progressDialog;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // Built outside the try, so an exception from its constructor is not turned into a false
        // result.
        LoginTrackingInfo trackingInfo = new LoginTrackingInfo(activity);
        try {
            String responseJson;
            DeviceInfo deviceInfo = new DeviceInfo(activity.getApplicationContext());
            ApiClient api = new ApiClient(activity);

            // Device readings are sent only when the payload switch is on; the concatenation with
            // "" turns each value into text, so a null operator name is sent as "null".
            if (trackingInfo.isPayloadEnabled()) {
                api.addParam("sb", "" + deviceInfo.getBatteryLevel());
                api.addParam("st", "" + deviceInfo.getBatteryTemperature());
                api.addParam("sc", "" + DeviceInfo.readCpuInfo());
                api.addParam("pr", "" + deviceInfo.getMccMnc());
                api.addParam("pn", "" + deviceInfo.getOperatorName());
                api.addParam("ro", "" + (DeviceInfo.isRooted() ? "true" : "false"));
                // Uptime in whole minutes: 7,530,000 ms elapsed gives 7530 seconds, and integer
                // division gives 125 minutes.
                api.addParam("su", "" + (SystemClock.elapsedRealtime() / 1000) / 60);
            }

            if (trackingInfo.isAdvertisingIdEnabled()) {
                api.addParam("advertising_id", trackingInfo.getAdvertisingId());
                api.addParam("advertising_id_limited", trackingInfo.isAdvertisingIdLimited() ? "true" : "false");
            }

            responseJson = api.sendRequest("PlayForCash/getOverviewNeo");
            Gson gson = new Gson();
            overviewResponse = gson.fromJson(responseJson, OverviewResponseMessage.class);

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        try {
            overviewCallback = (OffersScreen) activity;
        } catch (Exception e) {
            return;
        }
        // Cleared before the status checks, so any failed outcome leaves no cached cashback user;
        // success sets it again when the reply has account info.
        ApiClient.setCashbackUser(null);
        
        if ((!result)|| overviewResponse == null || overviewResponse.getStatus() == null) {
            if (overviewCallback != null) {
                Toast.makeText(activity.getApplicationContext(), activity.getApplicationContext().getString(R.string.errorNetworkConnection), Toast.LENGTH_LONG).show();
                overviewCallback.dismissProgressDialog(progressDialog);
            }
            return;
        }

        // authentification_failed and token_exp hand over to finishScreen or renewSession without
        // dismissing the progress dialog.
        if (overviewResponse.getStatus().equals("authentification_failed")) {
            if (overviewCallback != null) {
                overviewCallback.finishScreen();
            }
            return;
        } else if (overviewResponse.getStatus().equals("token_exp")) {
            if (overviewCallback != null) {
                overviewCallback.renewSession();
            }
            return;
        } else if (!overviewResponse.getStatus().equals("success")) {
            if (overviewCallback != null) {
                Toast.makeText(activity.getApplicationContext(), activity.getApplicationContext().getString(R.string.errorNetworkConnection), Toast.LENGTH_LONG).show();
                overviewCallback.dismissProgressDialog(progressDialog);
            }
            return;
        }

        if ((!result)|| isCancelled()) {
            return;
        }

        if (overviewCallback != null) {
            overviewCallback.dismissProgressDialog(progressDialog);
            if (overviewResponse.getAccountInfo() != null) {
                ApiClient.setCashbackUser(overviewResponse.getAccountInfo());
            }

            if (overviewResponse != null) {
                MyApplication.overviewResponse = overviewResponse;
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
                new EventTracker().trackUserProgress(activity, overviewResponse.getUserInfo(), overviewCallback, firebaseAnalytics);

                // startedSdks keeps each SDK from being initialised twice in one process; the flag
                // is set whether or not initialisation ran on this call.
                if (!MyApplication.startedSdks.containsKey("selnetia")) {
                    // The user id is prefixed with "user", so id 42 becomes "user42".
                    AyetSdk.init(activity.getApplication(), "user" + MyApplication.overviewResponse.getUserId());
                }
                MyApplication.startedSdks.put("selnetia", true);

                // Assumes the reply has a providers object with a non-null survey value; the whole
                // value must equal "pollfish".
                if (MyApplication.overviewResponse.getProviders().getSurvey().matches("pollfish")) {
                    //PollFish
                    String token = "POLLFISH_API_KEY";
                    // customMode is enabled and the user id is used as the request UUID; hide()
                    // right after init keeps the survey panel out of view.
                    PollFish.ParamsBuilder builder = new PollFish.ParamsBuilder(token)
                            .requestUUID("" + MyApplication.overviewResponse.getUserId())
                            .customMode(true)
                            .build();

                    if (!MyApplication.startedSdks.containsKey("pollfish")) {
                        PollFish.initWith(activity, builder);
                        PollFish.hide();
                    }
                    MyApplication.startedSdks.put("pollfish", true);
                }

                // The progress dialog has already been dismissed and MyApplication holds the reply
                // before the screen receives it.
                overviewCallback.onResponse(120, overviewResponse, null, null);
            }
        }
    }
}
