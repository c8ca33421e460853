/*
 * Timer task that sends a KeepAliveTask unless tab 2 is current, then calls scheduleRefresh(false)
 * on the overview in either case.
 */
package com.norrelio;

import com.norrelio.task.KeepAliveTask;

import java.util.TimerTask;

class OverviewLoadTask extends TimerTask {

    final OverviewNorreLio owner;

    OverviewLoadTask(OverviewNorreLio owner) {

        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.currentTab != 2) {
            new KeepAliveTask(owner, "", owner).execute("");
        }
        owner.scheduleRefresh(false);
    }
}
