/*
 * Dialog button handler that always dismisses the dialog it was built with. Only when constructed
 * with rate true does it first call disableRatePrompt on the overview.
 */
package com.norrelio;

import android.app.AlertDialog;
import android.content.DialogInterface;

class OverviewConditionalDismissListener implements DialogInterface.OnClickListener {

    final OverviewNorreLio owner;
    final boolean rate;
    final AlertDialog dialog;

    OverviewConditionalDismissListener(OverviewNorreLio overviewNorreLio, boolean rate, AlertDialog alertDialog) {

        this.owner = overviewNorreLio;
        this.rate = rate;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        if(rate) {
            owner.disableRatePrompt();
        }
        // Dismisses the stored dialog, not the DialogInterface passed in.
        dialog.dismiss();
    }
}
