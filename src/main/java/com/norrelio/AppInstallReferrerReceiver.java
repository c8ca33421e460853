package com.norrelio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import java.net.URLDecoder;

// Receiver class to capture referral tracking params
public class AppInstallReferrerReceiver extends BroadcastReceiver {

    private com.norrelio.cashback.LoginTrackingInfo advertisingInfo;

    @Override
    public void onReceive(Context context, Intent intent) {

        ReferrerTrackingTask task = new ReferrerTrackingTask();
        task.context = context;
        // keeps the broadcast, and so the process, alive until the request is done
        task.pendingResult = goAsync();
        task.execute(intent);
    }


    /**
     * Does the referrer parsing and the network call off the main thread. The result is always
     * true; after it the broadcast is finished.
     */
    private class ReferrerTrackingTask extends AsyncTask<Intent, Void, Boolean> {
        public Context context;
        PendingResult pendingResult;

        private ReferrerTrackingTask() {
        }


        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(Intent... intents) {

            advertisingInfo = new com.norrelio.cashback.LoginTrackingInfo(context);
            String[] referrerPairs;

            try {
                Intent intent = intents[0];

                if (intent.hasExtra("referrer")) {

                    com.norrelio.cashback.ApiClient client = new com.norrelio.cashback.ApiClient(context);

                    // Advertising fields are added only when the id is enabled. The limit flag is
                    // sent as the string "true" or "false".
                    if (advertisingInfo.isAdvertisingIdEnabled()) {
                        client.addParam("advertising_id", advertisingInfo.getAdvertisingId());
                        client.addParam("advertising_id_limited", advertisingInfo.isAdvertisingIdLimited() ? "true" : "false");
                    }

                    referrerPairs = intent.getStringExtra("referrer").split("&");

                    // Each key=value pair is URL-decoded, so "a=b%20c" becomes key "a" and value
                    // "b c". A pair with no value ("a=" or "a") is sent with an empty one.
                    for (String tag : referrerPairs) {
                        String[] pair = tag.split("=");
                        client.addParam(URLDecoder.decode(pair[0]), pair.length > 1 ? URLDecoder.decode(pair[1]) : "");
                    }

                    client.sendRequest("RewardApp/install_receiver_rewardapp");
                }
            } catch (Exception e) {
                //noop
            }

            return true;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(Boolean success) {
            if (pendingResult != null) {
                pendingResult.finish();
            }
        }
    }
}
