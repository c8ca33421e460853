/*
 * Handles keys on the offerwall dialog: back dismisses the dialog and posts the activity's back
 * press to the UI thread through BackPressedRunnable.
 */
package com.selnetia.publishersdk;

import android.content.DialogInterface;
import android.view.KeyEvent;

class OfferwallKeyListener implements DialogInterface.OnKeyListener {
    final OfferwallActivity activity;

    OfferwallKeyListener(OfferwallActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            dialog.dismiss();
            activity.runOnUiThread(new BackPressedRunnable(this));
        }
        // Returning true consumes every key, so keys other than back do nothing.
        return true;
    }
}
