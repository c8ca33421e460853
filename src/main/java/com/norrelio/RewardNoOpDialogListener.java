/*
 * A dialog click listener tied to the reward details activity, whose onClick is empty, so clicks
 * have no effect of their own.
 */
package com.norrelio;

import android.content.DialogInterface;

class RewardNoOpDialogListener implements DialogInterface.OnClickListener {

    final RewardDetailsActivity activity;

    RewardNoOpDialogListener(RewardDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
