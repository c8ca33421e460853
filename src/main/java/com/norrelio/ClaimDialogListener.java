/*
 * Creates an offer manager for the owning overview and sends the news confirmation on a click,
 * then closes the dialog it was built with.
 */
package com.norrelio;

import android.app.Dialog;
import android.view.View;

class ClaimDialogListener implements View.OnClickListener {

    final OverviewNorreLio owner;
    final Dialog dialog;

    ClaimDialogListener(OverviewNorreLio owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View view) {
        new com.norrelio.cashback.OfferManager(owner).sendNewsConfirmation();
        dialog.dismiss();
    }
}
