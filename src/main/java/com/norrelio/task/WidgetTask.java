/*
 * Loads the widget offer for a WidgetListener off the UI thread. doInBackground requires a
 * restored ApiClient session and records the app's version name on ApiClient. It adds device
 * readings and the advertising ID only when LoginTrackingInfo enables them, then sends the request
 * and parses the reply with Gson into the response field. onPostExecute turns the outcome into one
 * success flag and reports it together with that response.
 */
package com.norrelio.task;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.norrelio.callbacks.WidgetListener;
import com.norrelio.cashback.ApiClient;
import com.norrelio.cashback.DeviceInfo;
import com.norrelio.cashback.LoginTrackingInfo;
import com.norrelio.messages.WidgetResponseMessage;
import com.google.gson.Gson;

public class WidgetTask extends AsyncTask<String, Void, Boolean> {

    private static String tag = "WidgetTask";

    private Context context;
    private WidgetListener callback;
    public String  statusText = "";
    private WidgetResponseMessage response;

    private LoginTrackingInfo deviceIds;

    public WidgetTask(Context context, WidgetListener callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        Log.d(tag, "doInBackground");

        deviceIds = new LoginTrackingInfo(context);

        try {
            DeviceInfo info = new DeviceInfo(context.getApplicationContext());
            ApiClient client = new ApiClient(context);

            // Without a restored session no request is made and the task reports false.
            if (!ApiClient.restoreSession(context))
                return false;

            String appVersion = "";
            // A missing package entry leaves the version as the empty string, which is still
            // stored below.
            try {

                PackageManager manager = context.getPackageManager();
                PackageInfo packInfo = manager.getPackageInfo(context.getApplicationContext().getPackageName(), 0);
                appVersion = packInfo.versionName;

            } catch (PackageManager.NameNotFoundException ignored) {
            }

            ApiClient.setAppVersion(appVersion);

            // Besides the readings CashbackTask also sends, this request adds the device maker and
            // model.
            if(deviceIds.isPayloadEnabled()) {


                client.addParam("sb", "" + info.getBatteryLevel());
                client.addParam("st", "" + info.getBatteryTemperature());
                client.addParam("sc", "" + DeviceInfo.readCpuInfo());
                client.addParam("pr", "" + info.getMccMnc());
                client.addParam("pn", "" + info.getOperatorName());
                client.addParam("ro", "" + (DeviceInfo.isRooted() ? "true" : "false"));
                // Uptime in whole minutes: 90,000 ms gives 90 s, then 1 minute, with the remainder
                // dropped.
                client.addParam("su", "" + (SystemClock.elapsedRealtime() / 1000 / 60));

                client.addParam("device_make", Build.MANUFACTURER);
                client.addParam("device_model", Build.MODEL);

            }

            if(deviceIds.isAdvertisingIdEnabled()) {

                client.addParam("advertising_id", deviceIds.getAdvertisingId());
                client.addParam("advertising_id_limited", (deviceIds.isAdvertisingIdLimited() ? "true" : "false"));
            }

            // The OS version is sent whatever the flags say.
            client.addParam("os_version", Build.VERSION.RELEASE);

            String result = client.sendRequest("PlayForCash/getWidgetOffer");
            Gson gson = new Gson();

            response = gson.fromJson(result, WidgetResponseMessage.class);

            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {

        // Starts false and becomes true only when the task succeeded, the status is success and a
        // callback exists.
        boolean success = false;

        if (!result) {
            Log.d(tag, "ERROR ... Task execution FAIL ");

        } else {
            if (response == null || response.getStatus() == null) {
                Log.d(tag, "ERROR ... Response message or Responsemessage.status IS NULL ");
            }else if(!response.getStatus().equals("success")) {
                Log.d(tag, "ERROR ... Task execution SUCCESS but response message status is NOT SUCCESS ");
                if(response.getStatus().equals("authentification_failed")){

                }

            } else {
                // This is the one path that returns before the final report, since there is no
                // callback to call.
                if(callback == null){
                    Log.d(tag, "ERROR ... Widget callback is NULL ");
                    return;
                }
                success = true;
            }
        }

        // Every other outcome passes false, along with whatever response was parsed, which may be
        // null; with no callback nobody is told.
        if (callback != null)
            callback.onWidgetLoaded(success, response);
    }

    @Override
    protected void onCancelled() {
        // AsyncTask calls this instead of onPostExecute after a cancel, so a cancelled task never
        // reaches the listener.
        Log.d(tag, "ERROR ... onCancelled ");
    }
}
