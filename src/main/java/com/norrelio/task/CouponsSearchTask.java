/*
 * Runs a coupon search request in the background. Only when the reply's status is success and a
 * listener exists does it store the reply in MyApplication and pass it to the listener. Every
 * failure is dropped without notice.
 */
package com.norrelio.task;

import android.content.Context;
import android.os.AsyncTask;

import com.norrelio.MyApplication;
import com.norrelio.callbacks.CouponsSearchListener;
import com.norrelio.cashback.ApiClient;
import com.norrelio.messages.CouponsSearchResponseMessage;
import com.google.gson.Gson;

public class CouponsSearchTask extends AsyncTask<String, Void, Boolean> {

    private Context context;
    private CouponsSearchListener callback;
    private CouponsSearchResponseMessage response;
    private String query = "";

    public CouponsSearchTask(Context context, CouponsSearchListener callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(String... params) {

        // A null or empty first argument leaves query as the empty string, which is still sent as
        // the search value.
        if(params[0] != null && !params[0].equals("") && params[0].length() > 0)
            query = params[0];

        try {
            try {
                // Waits half a second before the request; an interrupt just ends the wait early.
                Thread.sleep(500);
            } catch (InterruptedException ignored) {
            }
            ApiClient client = new ApiClient(context);

            client.addParam("search", query);
            String result = client.sendRequest("PlayForCash/searchCoupons");
            Gson gson = new Gson();
            response = gson.fromJson(result, CouponsSearchResponseMessage.class);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {

        // Failure, cancellation, a missing status or a non-success status all fall into empty
        // branches and leave the listener untold.
        if (!result || isCancelled()) {

        } else {
            if (response == null || response.getStatus() == null) {
            } else if (!response.getStatus().equals("success")) {
            } else {
                if (callback != null) {
                    MyApplication.couponsSearchResponse = response;
                    callback.onCouponsSearched(response);
                }
            }
        }
    }
}
