/*
 * TimerTask run on the Timer's own thread for each animation tick; it delegates the switch update
 * to PlayForCashUtil.updateSwitch.
 */
package com.norrelio.ui;

import android.app.Activity;
import android.content.Context;
import android.widget.Switch;

import java.util.Timer;
import java.util.TimerTask;

/**
 * One tick of the permission dialog's switch animation. The timer stops once the activity is gone.
 */
class SwitchTimerTask extends TimerTask {

    final Timer timer;
    final Context context;
    final Switch timerSwitch;

    SwitchTimerTask(Timer timer, Context context, Switch timerSwitch) {
        this.timer = timer;
        this.context = context;
        this.timerSwitch = timerSwitch;
    }

    @Override
    public void run() {
        // The context must be an Activity, or this cast throws. Stopping on isFinishing keeps
        // ticks from touching a closing screen.
        if (((Activity) context).isFinishing()) {
            PlayForCashUtil.cancelTimer(timer);
            return;
        }
        PlayForCashUtil.updateSwitch(context, timerSwitch);
    }
}
