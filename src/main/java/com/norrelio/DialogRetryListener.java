/*
 * Handles a click on any dialog button by calling the overview's finishScreen.
 */
package com.norrelio;

import android.content.DialogInterface;

class DialogRetryListener implements DialogInterface.OnClickListener {

    final OverviewNorreLio owner;

    DialogRetryListener(OverviewNorreLio owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.finishScreen();
    }
}
