/*
 * Collects a payout-account form into one ApiClient request when it is clicked, then hands the
 * request to updateAccount with a CashbackAccountCallback built around this listener. The listener
 * keeps no state of its own beyond references. The views, dialog and payout details come from
 * whoever builds the form, and they are read only when the click happens. Whether the account is
 * created or updated is decided anew on each click, from ApiClient.hasCashbackAccount.
 */
package com.norrelio.cashback;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.norrelio.messages.PayoutDetailsResponseMessage;

/**
 * OnClickListener that saves the user's account info when the form is clicked.
 */
final class PayoutAccountFormClickListener implements View.OnClickListener {

    /**
     * Used to build the request, look up the country and pick the endpoint.
     */
    final Context context;

    /**
     * Form inputs; this class only reads them and never writes to them.
     */
    final EditText firstNameField;
    final EditText lastNameField;
    final Spinner genderSpinner;
    final EditText streetField;
    final EditText houseNumberField;
    final EditText zipcodeField;
    final EditText cityField;
    final EditText stateField;
    /**
     * Read only when CashbackHelper.sendCountry is set.
     */
    final EditText countryField;
    final EditText birthDateField;
    final EditText usernameField;
    final EditText emailField;

    /**
     * Closed by CashbackAccountCallback once the save request returns.
     */
    final Dialog dialog;
    /**
     * Passed on to the payout dialog, or filled with the saved account info, after a successful
     * save.
     */
    final PayoutDetailsResponseMessage payoutDetails;

    /**
     * Only stores references; no field is read until onClick.
     */
    PayoutAccountFormClickListener(Context context,
                             EditText firstNameField, EditText lastNameField, Spinner genderSpinner,
                             EditText streetField, EditText houseNumberField, EditText zipcodeField,
                             EditText cityField, EditText stateField, EditText countryField,
                             EditText birthDateField, EditText usernameField, EditText emailField,
                             Dialog dialog, PayoutDetailsResponseMessage payoutDetails) {
        this.context = context;
        this.firstNameField = firstNameField;
        this.lastNameField = lastNameField;
        this.genderSpinner = genderSpinner;
        this.streetField = streetField;
        this.houseNumberField = houseNumberField;
        this.zipcodeField = zipcodeField;
        this.cityField = cityField;
        this.stateField = stateField;
        this.countryField = countryField;
        this.birthDateField = birthDateField;
        this.usernameField = usernameField;
        this.emailField = emailField;
        this.dialog = dialog;
        this.payoutDetails = payoutDetails;
    }

    /**
     * Sends every form field as a request parameter. Uses the update endpoint when
     * ApiClient.hasCashbackAccount(context) is true and the create endpoint otherwise.
     */
    @Override
    public void onClick(View v) {
        // save account info
        ApiClient apiClient = new ApiClient(context);
        // Text is read at click time and sent untrimmed, so leading or trailing spaces reach the
        // server.
        apiClient.addParam("first_name", firstNameField.getText().toString());
        apiClient.addParam("last_name", lastNameField.getText().toString());
        // Position 0 sends "m"; any other position, including -1 when nothing is selected, sends
        // "f".
        apiClient.addParam("gender", (genderSpinner.getSelectedItemPosition() == 0 ? "m" : "f"));
        apiClient.addParam("street", streetField.getText().toString());
        // Empty text is sent as "" rather than left out, so the request always carries this key.
        apiClient.addParam("house_number", (houseNumberField.getText().toString() != null && houseNumberField.getText().toString().length() >= 1 ? houseNumberField.getText().toString() : ""));
        apiClient.addParam("zipcode", zipcodeField.getText().toString());
        apiClient.addParam("city", cityField.getText().toString());
        // The same empty-to-"" rule as house_number holds here and for birth_date, username and
        // account_email, so these keys are always in the request.
        apiClient.addParam("state", (stateField.getText().toString()!=null && stateField.getText().toString().length() >= 1 ? stateField.getText().toString() : ""));
        // The country key is sent only when CashbackHelper.sendCountry is set. Its value is
        // what selectCountry returns for the typed text; otherwise the key is absent.
        if (CashbackHelper.sendCountry) {
            apiClient.addParam("country", CashbackHelper.selectCountry(context, countryField.getText().toString()));
        }
        // The birth date is sent as typed; no format check happens here.
        apiClient.addParam("birth_date", (birthDateField.getText().toString()!=null && birthDateField.getText().toString().length() >= 1 ? birthDateField.getText().toString() : ""));
        apiClient.addParam("username", (usernameField.getText().toString()!=null && usernameField.getText().toString().length() >= 1 ? usernameField.getText().toString() : ""));
        apiClient.addParam("account_email", (emailField.getText().toString()!=null && emailField.getText().toString().length() >= 1 ? emailField.getText().toString() : ""));

        // Chosen on each click, so the same listener creates or updates depending on the account
        // state at that moment.
        String accountUrl = ApiClient.hasCashbackAccount(context) ? "PlayForCash/updateCashbackAccount" : "PlayForCash/createCashbackAccount";

        // The callback gets this listener so it can reach the dialog, context and payout details
        // afterwards.
        apiClient.updateAccount(accountUrl, context, new CashbackAccountCallback( this ));
    }
}
