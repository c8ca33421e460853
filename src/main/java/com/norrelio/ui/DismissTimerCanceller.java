/*
 * Dismiss counterpart of CancelTimerCanceller: both end in PlayForCashUtil.cancelTimer on the same
 * Timer, so the animation stops however the dialog closes.
 */
package com.norrelio.ui;

import android.content.DialogInterface;

import java.util.Timer;

/**
 * Stops the switch animation when the permission dialog is dismissed.
 */
class DismissTimerCanceller implements DialogInterface.OnDismissListener {

    final Timer timer;

    DismissTimerCanceller(Timer timer) {
        this.timer = timer;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        PlayForCashUtil.cancelTimer(timer);
    }
}
