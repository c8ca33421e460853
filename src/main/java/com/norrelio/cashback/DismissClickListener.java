/*
 * Closes whichever dialog it is attached to when that button is pressed, as in AppUtils' info
 * dialog.
 */
package com.norrelio.cashback;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    DismissClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
