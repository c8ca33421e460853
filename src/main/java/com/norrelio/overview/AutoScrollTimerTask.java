/*
 * Timer job that hands each tick to the UI thread, where InfoBoxAutoScrollTask moves the info box
 * pager.
 */
package com.norrelio.overview;

import java.util.TimerTask;

class AutoScrollTimerTask extends TimerTask {
    final OverviewFragment fragment;

    AutoScrollTimerTask(OverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.getActivity().runOnUiThread(new InfoBoxAutoScrollTask(this));
    }
}
