/*
 * Click listener that dismisses the dialog it was built with whenever its view is clicked.
 */
package com.norrelio.overview;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final Dialog dialog;

    final CompareFragment fragment;

    DismissDialogClickListener(CompareFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
