package com.norrelio;

import android.app.Dialog;
import android.view.View;

/**
 * Sends the news confirmation through OfferManager, then closes the dialog this listener was built
 * for.
 */
class ClaimDialogListener implements View.OnClickListener {

    final OverviewNorreLio panda;
    final Dialog dialog;

    ClaimDialogListener(OverviewNorreLio panda, Dialog dialog) {
        this.panda = panda;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View view) {
        new com.norrelio.cashback.OfferManager(panda).sendNewsConfirmation();
        dialog.dismiss();
    }
}
