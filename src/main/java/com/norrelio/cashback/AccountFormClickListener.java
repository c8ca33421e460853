/*
 * Sends the cashback account form to the server when its save button is clicked. The constructor
 * captures the form's input views together with the dialog, merchant, offer URL and result
 * listener. onClick copies each field into an ApiClient as a request parameter and passes itself
 * to AccountSaveCallback, which later reads the dialog, context, merchant, offerUrl and
 * resultListener back from these fields to pick the next screen. Whether a country is sent depends
 * on the static CashbackHelper.sendCountry flag, which the country picker listeners set.
 */
package com.norrelio.cashback;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.norrelio.callbacks.OffersScreen;
import com.norrelio.messages.Merchant;

final class AccountFormClickListener implements View.OnClickListener {
    final Context context;
    final EditText firstName;
    final EditText lastName;
    final Spinner gender;
    final EditText street;
    final EditText houseNumber;
    final EditText zipcode;
    final EditText city;
    final EditText state;
    final EditText country;
    final EditText birthDate;
    final EditText username;
    final EditText accountEmail;
    final Dialog dialog;
    /**
     * merchant, offerUrl and resultListener are not read in this class; AccountSaveCallback uses
     * them after the save to decide between the requirements dialog, the account data dialog or a
     * page reload.
     */
    final Merchant merchant;
    final String offerUrl;
    final OffersScreen resultListener;

    AccountFormClickListener(Context context, EditText firstName, EditText lastName, Spinner gender,
                             EditText street, EditText houseNumber, EditText zipcode, EditText city,
                             EditText state, EditText country, EditText birthDate, EditText username,
                             EditText accountEmail, Dialog dialog, Merchant merchant, String offerUrl,
                             OffersScreen resultListener) {
        this.context = context;
        this.firstName = firstName;
        this.lastName = lastName;
        this.gender = gender;
        this.street = street;
        this.houseNumber = houseNumber;
        this.zipcode = zipcode;
        this.city = city;
        this.state = state;
        this.country = country;
        this.birthDate = birthDate;
        this.username = username;
        this.accountEmail = accountEmail;
        this.dialog = dialog;
        this.merchant = merchant;
        this.offerUrl = offerUrl;
        this.resultListener = resultListener;
    }

    @Override
    public void onClick(View v) {
        ApiClient client = new ApiClient(context);
        client.addParam("first_name", firstName.getText().toString());
        client.addParam("last_name", lastName.getText().toString());
        // Spinner position 0 sends "m" and every other position sends "f", so the spinner's first
        // item must stay the one that maps to "m".
        client.addParam("gender", gender.getSelectedItemPosition() == 0 ? "m" : "f");
        client.addParam("street", street.getText().toString());
        // An empty field yields the empty string, so house_number is always sent, even when blank;
        // state, birth_date, username and account_email below are built the same way.
        String val = houseNumber.getText().toString() != null && houseNumber.getText().toString().length() >= 1 ? houseNumber.getText().toString() : "";
        client.addParam("house_number", val);
        client.addParam("zipcode", zipcode.getText().toString());
        client.addParam("city", city.getText().toString());
        val = state.getText().toString() != null && state.getText().toString().length() >= 1 ? state.getText().toString() : "";
        client.addParam("state", val);
        // country is sent only once a picker has set the static sendCountry flag. The flag is not
        // reset here, so it stays set for later forms in the same process. The typed name is
        // passed through CashbackHelper.selectCountry before it is sent.
        if (CashbackHelper.sendCountry) {
            client.addParam("country", CashbackHelper.selectCountry(context, country.getText().toString()));
        }

        val = birthDate.getText().toString() != null && birthDate.getText().toString().length() >= 1 ? birthDate.getText().toString() : "";
        client.addParam("birth_date", val);
        val = username.getText().toString() != null && username.getText().toString().length() >= 1 ? username.getText().toString() : "";
        client.addParam("username", val);
        val = accountEmail.getText().toString() != null && accountEmail.getText().toString().length() >= 1 ? accountEmail.getText().toString() : "";
        client.addParam("account_email", val);
        // Calls the update endpoint when ApiClient.hasCashbackAccount is true, otherwise the create
        // endpoint; the response goes to AccountSaveCallback.
        client.updateAccount(ApiClient.hasCashbackAccount(context) ? "PlayForCash/updateCashbackAccount" : "PlayForCash/createCashbackAccount", context, new AccountSaveCallback(this));
    }
}
