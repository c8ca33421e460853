package com.norrelio.list.adapters;

import android.content.Context;
import android.widget.Toast;

import com.norrelio.R;
import com.norrelio.cashback.SimpleCallback;
import com.norrelio.data.TitleMessageData;
import com.google.gson.Gson;

/**
 * Shows the server's reply to a payout details request for the owning adapter.
 */
class PayoutDetailsCallback implements SimpleCallback {

    final PayoutsAdapter owner;

    PayoutDetailsCallback (PayoutsAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean success, String result) {

        TitleMessageData msg = null;

        // If the result cannot be parsed, nothing is shown at all, whether or not the request
        // succeeded; nor is anything on a success with an empty result.
        try {
            msg = new Gson().fromJson(result, TitleMessageData.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // On success the parsed title and message appear in a confirm dialog.
        if (success) {

            if (msg != null) {
                owner.listener.showConfirm(msg.getTitle(), msg.getMessage(), true, false);
            }

        } else {

            // Anfrage fehlgeschlagen: Meldung des Servers oder Netzwerkfehler anzeigen
            if (msg != null && msg.getMessage() != null && msg.getMessage().length() > 0 && !msg.getMessage().equals("no_action")) {

                // A non-empty server message other than "no_action" is shown as it is.
                Toast toast = Toast.makeText(owner.context.getApplicationContext(), msg.getMessage(),
                        Toast.LENGTH_LONG);
                toast.show();

            } else if (msg != null && msg.getMessage() != null && msg.getMessage().equals("no_action")) {

            } else {

                // Reached when the message is null or empty. "no_action" shows nothing at all.
                Toast toast = Toast.makeText(owner.context.getApplicationContext(), owner.context.getApplicationContext().getString(R.string.errorNetworkConnection),
                        Toast.LENGTH_LONG);
                toast.show();

            }
        }
    }

}
