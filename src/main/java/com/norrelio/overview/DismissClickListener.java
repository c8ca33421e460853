/*
 * Close-button handler that dismisses the merchant details dialog it was built with.
 */
package com.norrelio.overview;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final MerchantDetailsDialogFragment dialog;

    DismissClickListener(MerchantDetailsDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
