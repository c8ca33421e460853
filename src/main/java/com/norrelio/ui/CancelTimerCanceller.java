/*
 * Dialog cancel listener holding the animation's Timer; on cancel it calls
 * PlayForCashUtil.cancelTimer, the same call the dismiss listener makes.
 */
package com.norrelio.ui;

import android.content.DialogInterface;

import java.util.Timer;

/**
 * Stops the switch animation when the permission dialog is cancelled.
 */
class CancelTimerCanceller implements DialogInterface.OnCancelListener {

    final Timer timer;

    CancelTimerCanceller(Timer timer) {
        this.timer = timer;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        PlayForCashUtil.cancelTimer(timer);
    }
}
