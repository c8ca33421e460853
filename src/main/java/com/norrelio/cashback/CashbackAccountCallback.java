/*
 * Handles the result of saving the payout account form held by PayoutAccountFormClickListener. On
 * success it closes the form dialog and records in default shared preferences that a cashback
 * account exists. It then reads errorString as the missing account fields. When the form came from
 * RewardDetailsActivity, it either continues to the payout dialog or reports the missing fields
 * and reopens the payout details with the returned account info. On failure it shows the error
 * text, or a generic network message when there is none.
 */
package com.norrelio.cashback;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.norrelio.R;
import com.norrelio.RewardDetailsActivity;
import com.norrelio.messages.AccountResponseMessage;
import com.norrelio.messages.PayoutDetailsResponseMessage;
import com.norrelio.task.PayoutDetailsTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Callback called when account form is saved.
 */
class CashbackAccountCallback implements AccountCallback {

    final PayoutAccountFormClickListener form;

    CashbackAccountCallback(PayoutAccountFormClickListener form) {
        this.form = form;
    }

    @Override
    public void onAccountResult(boolean success, String errorString, AccountResponseMessage message) {
        if (success) {
            form.dialog.dismiss();

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(form.context.getApplicationContext());
            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean("cashback_account_shared_pref", true);
            // commit writes synchronously, so the flag is stored before the dialogs below open.
            edit.commit();

            ArrayList<String> missingFields = new ArrayList<>();
            // On success errorString carries missing field names as a JSON array: ["phone","iban"]
            // yields two entries. A parse failure is only logged, and ApiClient.setAccountStatus
            // is not called.
            if( errorString != null ) {
                try {
                    JSONArray array = new JSONArray(errorString);
                    for (int i = 0; i < array.length(); i++) {
                        missingFields.add(array.getString(i));
                    }
                    ApiClient.setAccountStatus(missingFields);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if( form.context != null && form.context instanceof RewardDetailsActivity) {

                if( CashbackHelper.hasCompletedStatus() ) {
                    // continue with the payout in the reward details activity
                    ((RewardDetailsActivity)form.context).showPayoutDialog( form.payoutDetails );
                }
                else {
                    // show the missing fields toast
                    PayoutDetailsTask.showMissingFieldsToast(form.context, missingFields);

                    Context context = form.context;
                    PayoutDetailsResponseMessage payoutDetails = form.payoutDetails;

                    // copy the account info into the payout details
                    CashbackHelper.copyAccountInfo(payoutDetails, message);

                    // show the payout details dialog
                    CashbackHelper.showPayoutDetailsDialog(context, payoutDetails);
                }
            }
        }
        else {
            // An empty error string counts as no message and falls back to the generic network
            // text.
            if( errorString != null && errorString.length() > 0 ) {
                Toast.makeText( form.context.getApplicationContext(), errorString, Toast.LENGTH_LONG).show();
            }
            else {
                Toast.makeText( form.context.getApplicationContext(), form.context.getApplicationContext().getString(R.string.networkErrorShort), Toast.LENGTH_LONG).show();
            }
        }
        form.dialog.dismiss();
    }
}
