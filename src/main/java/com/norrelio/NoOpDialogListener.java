/*
 * A dialog click listener that holds the overview but ignores every click, since its handler is
 * empty.
 */
package com.norrelio;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {

    final OverviewNorreLio owner;

    NoOpDialogListener(OverviewNorreLio owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
