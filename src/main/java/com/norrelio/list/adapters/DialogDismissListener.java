/*
 * Dismisses the AlertDialog it was built with when that dialog's button is clicked, as used for
 * the OK button of the earnings details dialog.
 */
package com.norrelio.list.adapters;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    final EarningsListAdapter owner;

    final AlertDialog dialog;

    DialogDismissListener(EarningsListAdapter owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.dismiss();
    }
}
