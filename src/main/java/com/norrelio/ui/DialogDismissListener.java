/*
 * Holds the dialog and a context. Dismissing before leaving for the settings screen also runs any
 * dismiss listener on the dialog, such as DismissTimerCanceller stopping the animation timer.
 */
package com.norrelio.ui;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * The permission dialog's button: closes the dialog and opens the usage-access settings.
 */
class DialogDismissListener implements View.OnClickListener {

    final AlertDialog dialog;
    final Context context;

    DialogDismissListener(AlertDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        PlayForCashUtil.openUsageAccessSettings(context);
    }
}
