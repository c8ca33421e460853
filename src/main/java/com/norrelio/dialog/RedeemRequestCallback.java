package com.norrelio.dialog;

import android.content.Context;
import android.widget.Toast;

import com.norrelio.R;
import com.norrelio.cashback.SimpleCallback;

class RedeemRequestCallback implements SimpleCallback {

    final RedeemRewardDialog dialog;

    /** Taken while the dialog is shown, as the result may come after it was closed or detached. */
    final Context context;

    RedeemRequestCallback(RedeemRewardDialog dialog) {
        this.dialog = dialog;
        this.context = dialog.getActivity().getApplicationContext();
    }

    @Override
    public void onResult(boolean ok, String error) {

        // Success replaces any error text with the processing message, and an empty error falls
        // back to the network message. The dialog closes either way, if it is still attached.
        if (ok) {
            error = context.getString(R.string.messagePayoutProcessing);
        } else if (error == null || error.length() <= 0) {
            error = context.getString(R.string.errorNetworkConnection);
        }

        Toast.makeText(context, error, Toast.LENGTH_LONG).show();
        if (dialog.isAdded()) {
            dialog.dismiss();
        }
    }
}
