package com.norrelio;

import android.content.DialogInterface;

class DialogRetryListener implements DialogInterface.OnClickListener {

    final OverviewNorreLio panda;

    DialogRetryListener(OverviewNorreLio panda) {
        this.panda = panda;
    }


    /**
     * Any button on this dialog ends the overview screen via finishScreen.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        panda.finishScreen();
    }
}
