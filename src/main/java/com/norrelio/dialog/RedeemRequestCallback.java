package com.norrelio.dialog;

import android.content.Context;
import android.widget.Toast;

import com.norrelio.R;
import com.norrelio.cashback.SimpleCallback;

class RedeemRequestCallback implements SimpleCallback {

    final RedeemRewardDialog dialog;

    RedeemRequestCallback(RedeemRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(boolean ok, String error) {
        Context context = dialog.getActivity().getApplicationContext();

        // Success replaces any error text with the processing message, and an empty error falls
        // back to the network message. The dialog closes either way.
        if (ok) {
            error = context.getString(R.string.messagePayoutProcessing);
        } else if (error == null || error.length() <= 0) {
            error = context.getString(R.string.errorNetworkConnection);
        }

        Toast.makeText(context, error, Toast.LENGTH_LONG).show();
        dialog.dismiss();
    }
}
