/*
 * Runnable that unchecks the given Switch; setChecked touches a view, so it must be posted to the
 * UI thread.
 */
package com.norrelio.ui;

import android.widget.Switch;

/**
 * Turns the permission dialog's switch off (on the UI thread).
 */
class SwitchOffRunnable implements Runnable {

    final Switch mySwitch;

    SwitchOffRunnable(Switch mySwitch) {
        this.mySwitch = mySwitch;
    }

    @Override
    public void run() {
        mySwitch.setChecked(false);
    }
}
