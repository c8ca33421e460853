/*
 * Counterpart of SwitchOffRunnable that checks the Switch; like it, it must run on the UI thread.
 */
package com.norrelio.ui;

import android.widget.Switch;

/**
 * Turns the permission dialog's switch on (on the UI thread).
 */
class SwitchOnRunnable implements Runnable {

    final Switch mySwitch;

    SwitchOnRunnable(Switch mySwitch) {
        this.mySwitch = mySwitch;
    }

    @Override
    public void run() {
        mySwitch.setChecked(true);
    }
}
