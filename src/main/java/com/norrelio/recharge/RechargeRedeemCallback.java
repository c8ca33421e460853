/*
 * Handles the answer to a recharge redemption: it always tells the adapter's listener first, then
 * shows a long toast, the processing message on success or the server message on failure.
 */
package com.norrelio.recharge;

import android.widget.Toast;

import com.norrelio.R;
import com.norrelio.cashback.SimpleCallback;

class RechargeRedeemCallback implements SimpleCallback {

    final RechargeProductsAdapter owner;

    RechargeRedeemCallback(RechargeProductsAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean success, String message) {
        this.owner.listener.onRechargeAnswered();

        if (success) {
            Toast.makeText(this.owner.context.getApplicationContext(),
                    this.owner.context.getApplicationContext().getString(R.string.messagePayoutProcessing),
                    Toast.LENGTH_LONG).show();
        } else {
            // A null or empty failure message, such as "", is replaced by the network connection
            // error text.
            if ((message == null) || ((message != null) && (message.length() == 0))) {
                message = this.owner.context.getApplicationContext().
                        getString(R.string.errorNetworkConnection);
            }
            Toast.makeText(this.owner.context.getApplicationContext(), message,
                    Toast.LENGTH_LONG).show();
        }
    }

}
