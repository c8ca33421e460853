package com.norrelio.callbacks;

import android.app.ProgressDialog;

public interface DialogListener {
    void showProgressDialog(ProgressDialog dialog);

    void onEventDispatched(String tag, Object action, Object data);
}
