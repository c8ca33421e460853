package com.norrelio.cashback;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.norrelio.R;
import com.norrelio.messages.AccountResponseMessage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Handles the save response: on success it stores the flag and account status and opens the next
 * step; on failure it shows a toast and closes the form.
 */
class AccountSaveCallback implements AccountCallback {
    final AccountFormClickListener owner;

    AccountSaveCallback(AccountFormClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAccountResult(boolean success, String data, AccountResponseMessage response) {
        if (success) {
            this.owner.dialog.dismiss();
            Context appContext = this.owner.context.getApplicationContext();
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("cashback_account_shared_pref", true);
            // commit() blocks until the flag is written.
            editor.commit();
            // On success data is a JSON array of strings; a parse error is printed and
            // setAccountStatus is not called.
            if (data != null) {
                ArrayList<String> ids = new ArrayList<>();

                try {
                    JSONArray array = new JSONArray(data);

                    for (int index = 0; index < array.length(); ++index) {
                        ids.add(array.getString(index));
                    }

                    ApiClient.setAccountStatus(ids);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // With completed status and an offer URL the requirements dialog opens; without
            // completed status the data dialog opens; with no merchant only tab 106 is removed.
            if (this.owner.merchant != null && CashbackHelper.hasCompletedStatus() && this.owner.offerUrl != null) {
                CashbackHelper.showRequirementsDialog(this.owner.context, this.owner.merchant, this.owner.offerUrl);
            } else if (this.owner.merchant != null && !CashbackHelper.hasCompletedStatus()) {
                CashbackHelper.showAccountDataDialog(this.owner.context, this.owner.merchant, response, this.owner.offerUrl, this.owner.resultListener);
            } else if (this.owner.resultListener != null) {
                this.owner.resultListener.reloadPage(106);
            }
        } else {
            // On failure data carries the message to show; null or empty shows the generic
            // network error.
            if (data != null && data.length() > 0) {
                Toast.makeText(owner.context.getApplicationContext(), data, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(owner.context.getApplicationContext(), owner.context.getApplicationContext().getString(R.string.networkErrorShort), Toast.LENGTH_LONG).show();
            }

            this.owner.dialog.dismiss();
        }

    }
}
