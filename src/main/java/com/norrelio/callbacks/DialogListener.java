/*
 * Two callbacks: dismiss a given progress dialog, and receive a tagged action with its data.
 */
package com.norrelio.callbacks;

import android.app.ProgressDialog;

public interface DialogListener {
    void dismissProgressDialog(ProgressDialog dialog);

    void onEventDispatched(String tag, Object action, Object data);
}
