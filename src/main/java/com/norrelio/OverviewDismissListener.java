/*
 * Dialog button handler that turns the rate prompt off through disableRatePrompt and then
 * dismisses the dialog passed at construction, whichever button was pressed.
 */
package com.norrelio;

import android.app.AlertDialog;
import android.content.DialogInterface;

class OverviewDismissListener implements DialogInterface.OnClickListener {

    final OverviewNorreLio owner;
    final AlertDialog dialog;

    OverviewDismissListener(OverviewNorreLio overviewNorreLio, AlertDialog alertDialog) {

        this.owner = overviewNorreLio;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        owner.disableRatePrompt();
        dialog.dismiss();
    }
}
