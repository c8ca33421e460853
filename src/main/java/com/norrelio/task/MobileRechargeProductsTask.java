/*
 * Fetches the mobile recharge products for one phone number and passes the parsed reply to a
 * MobileRechargeListener. doInBackground turns every exception into false. onPostExecute acts only
 * when the activity is a RewardDetailsActivity. Only a "success" status reaches the listener.
 * authentification_failed and token_exp end with no feedback, and every other outcome shows the
 * network error toast and dismisses the progress dialog.
 */
package com.norrelio.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.norrelio.R;
import com.norrelio.RewardDetailsActivity;
import com.norrelio.cashback.ApiClient;
import com.norrelio.callbacks.MobileRechargeListener;
import com.norrelio.messages.MobileRechargeResponseMessage;
import com.google.gson.Gson;

public class MobileRechargeProductsTask extends AsyncTask<String, Void, Boolean> {

    private Activity activity;
    private String phoneNumber;
    private MobileRechargeListener callback;
    private ProgressDialog progressDialog;
    private MobileRechargeResponseMessage mobileRechargeResponse;

    public MobileRechargeProductsTask(Activity context, String phoneNumber, MobileRechargeListener callback, ProgressDialog progressDialog) {
        this.activity = context;
        this.phoneNumber = phoneNumber;
        this.callback = callback;
        this.progressDialog = progressDialog;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        try {

            ApiClient api = new ApiClient(activity);
            // The phone number is sent exactly as given; it is not checked here.
            api.addParam("phone_number", this.phoneNumber);
            String responseJson = api.sendRequest("NorreLio/mobile_recharge_product_list");
            Gson gson = new Gson();
            mobileRechargeResponse = gson.fromJson(responseJson, MobileRechargeResponseMessage.class);


        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // A null or different activity gets no feedback, and its progress dialog is left as it is.
        if (activity == null|| !(activity instanceof RewardDetailsActivity) ) {
            return;
        }

        // Breaking out of this block falls through to the network error handling below
        statusCheck: {
            // A failed request, a missing reply or a missing status all jump to the toast below.
            if ((!result)|| mobileRechargeResponse == null || mobileRechargeResponse.getStatus() == null) break statusCheck;

            // These two statuses return without dismissing the progress dialog.
            if (mobileRechargeResponse.getStatus().equals("authentification_failed")) {
                return;
            } else if (mobileRechargeResponse.getStatus().equals("token_exp")) {
                return;
            } else if (mobileRechargeResponse.getStatus().equals("success")) {
                if ((!result)|| isCancelled() || !(mobileRechargeResponse.getStatus().equals("success"))) {
                    callback.onRechargeFailure(mobileRechargeResponse);
                } else {
                    callback.onRechargeSuccess(mobileRechargeResponse);
                }
                return;
            }


            // Any other status, such as "failed", falls through to the network error toast.
            break statusCheck;
        }
        // Uses the application context, so showing the toast does not depend on the activity's
        // window.
        Toast.makeText(activity.getApplicationContext(), activity.getApplicationContext().getString(R.string.errorNetworkConnection), Toast.LENGTH_LONG).show();
        ((RewardDetailsActivity) activity).dismissProgressDialog(progressDialog);


    }

    @Override
    protected void onCancelled() {
    }
}
