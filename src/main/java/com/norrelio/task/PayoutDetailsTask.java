/*
 * Fetches the payout details for one goal, then opens the payout dialog or asks the user to
 * complete their cashback account. Call setGoalId before execute, because doInBackground reads the
 * goal id and it defaults to 0. onPostExecute needs a live RewardDetailsActivity and branches on
 * the status. On success, handlePayoutDetails checks the list of missing account fields.
 * showMissingFieldsToast is static and turns the first missing field into a localized message.
 */
package com.norrelio.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.norrelio.R;
import com.norrelio.RewardDetailsActivity;
import com.norrelio.cashback.ApiClient;
import com.norrelio.cashback.AppUtils;
import com.norrelio.cashback.CashbackHelper;
import com.norrelio.messages.PayoutDetailsResponseMessage;
import com.google.gson.Gson;

import java.util.ArrayList;

public class PayoutDetailsTask extends AsyncTask<Void, Void, Boolean> {

    private Activity activity;
    private ProgressDialog progressDialog;
    private int goalId;
    private PayoutDetailsResponseMessage payoutDetailsResponse;

    public PayoutDetailsTask(Activity context, ProgressDialog progressDialog) {
        this.activity = context;
        this.progressDialog = progressDialog;
    }

    /**
     * A null or empty list shows nothing, and so does a list whose single entry is
     * cashback_not_allowed, completed or account_missing, in any case. Otherwise only the first
     * entry is reported: ["city","zipcode"] shows missing_city.
     */
    static public void showMissingFieldsToast(Context context, ArrayList<String> missingFields) {
        if (missingFields == null || missingFields.size() == 0) {
            return;
        }

        if (missingFields.size() == 1 && (missingFields.get(0).equalsIgnoreCase("cashback_not_allowed")
                || missingFields.get(0).equalsIgnoreCase("completed")
                || missingFields.get(0).equalsIgnoreCase("account_missing")
        )) {
            return;
        }

        String missingErrorMessage = "";
        // Unlike the check above, the switch is case-sensitive, so "EMAIL" gets missing_default.
        switch (missingFields.get(0)) {
            case "email":
                missingErrorMessage = context.getString(R.string.missing_email);
                break;
            case "first_name":
                missingErrorMessage = context.getString(R.string.missing_first_name);
                break;
            case "last_name":
                missingErrorMessage = context.getString(R.string.missing_last_name);
                break;
            case "street":
                missingErrorMessage = context.getString(R.string.missing_street);
                break;
            case "zipcode":
                missingErrorMessage = context.getString(R.string.missing_zipcode);
                break;
            case "city":
                missingErrorMessage = context.getString(R.string.missing_city);
                break;
            case "gender":
                missingErrorMessage = context.getString(R.string.missing_gender);
                break;
            case "country":
                missingErrorMessage = context.getString(R.string.missing_country);
                break;
            default:
                missingErrorMessage = context.getString(R.string.missing_default);
                break;
        }

        Toast.makeText(context, missingErrorMessage, Toast.LENGTH_LONG).show();
    }

    /**
     * Reads the field rather than the parameter; from onPostExecute both are the same object. For
     * example, ["email"] with account info present shows missing_email and then the details
     * dialog.
     */
    private void handlePayoutDetails(PayoutDetailsResponseMessage response) {
        if (payoutDetailsResponse.getCashbackAccount() != null && payoutDetailsResponse.getAccountInfo() != null) {
            // These comparisons are case-sensitive, and a single account_missing is not among
            // them, so it reaches the else branch: no toast appears, but the details dialog opens.
            if ((payoutDetailsResponse.getCashbackAccount().size() == 1 && payoutDetailsResponse.getCashbackAccount().get(0).equals("cashback_not_allowed"))
                    || (payoutDetailsResponse.getCashbackAccount().size() == 1 && payoutDetailsResponse.getCashbackAccount().get(0).equals("completed"))
                    || (payoutDetailsResponse.getCashbackAccount().size() <= 0)
            ) {
                ((RewardDetailsActivity) activity).showPayoutDialog(payoutDetailsResponse);
            } else {
                showMissingFieldsToast(activity, payoutDetailsResponse.getCashbackAccount());
                CashbackHelper.showPayoutDetailsDialog(activity, response);
            }
        } else {
            ((RewardDetailsActivity) activity).showPayoutDialog(payoutDetailsResponse);
        }
    }

    /**
     * Returns this so the call can be chained before execute.
     */
    public PayoutDetailsTask setGoalId(int goalId) {
        this.goalId = goalId;
        return this;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            String responseJson;
            ApiClient api = new ApiClient(activity);
            // Sends 0 when setGoalId was never called.
            api.addParam("goal_id", "" + this.goalId);
            responseJson = api.sendRequest("NorreLio/payout_details_norrelio");
            Gson gson = new Gson();
            payoutDetailsResponse = gson.fromJson(responseJson, PayoutDetailsResponseMessage.class);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Ends silently when the activity is missing, not a RewardDetailsActivity, or finishing.
        if (null == activity || !(activity instanceof RewardDetailsActivity) || activity.isFinishing()) {
            return;
        }

        // Breaking out of this block falls through to the network error handling below
        statusCheck: {
            if ((!result) || payoutDetailsResponse == null || payoutDetailsResponse.getStatus() == null)
                break statusCheck;

            // authentification_failed and token_exp return without dismissing the progress dialog.
            if (payoutDetailsResponse.getStatus().equals("authentification_failed")) {
                return;
            } else if (payoutDetailsResponse.getStatus().equals("failed")) {
                // A "failed" status shows the info dialog only when the message is non-empty, and
                // the progress dialog is dismissed either way.
                if (payoutDetailsResponse.getMessage() != null && payoutDetailsResponse.getMessage().length() > 0) {
                    AppUtils.showInfoDialog(activity, payoutDetailsResponse.getTitle(), payoutDetailsResponse.getMessage());
                }
                ((RewardDetailsActivity) activity).dismissProgressDialog(progressDialog);
                return;
            } else if (payoutDetailsResponse.getStatus().equals("token_exp")) {
                return;
            } else if (payoutDetailsResponse.getStatus().equals("success")) {
                if ((!result) || isCancelled()) {
                    ((RewardDetailsActivity) activity).showMessageDialog(payoutDetailsResponse);
                } else {
                    handlePayoutDetails(payoutDetailsResponse);
                }
                return;
            }
        }
        // Reached after a network or parse failure, a missing status, or an unknown status.
        Toast.makeText(activity.getApplicationContext(), activity.getApplicationContext().getString(R.string.errorNetworkConnection), Toast.LENGTH_LONG).show();

        ((RewardDetailsActivity) activity).dismissProgressDialog(progressDialog);
    }

    @Override
    protected void onCancelled() {
    }
}
