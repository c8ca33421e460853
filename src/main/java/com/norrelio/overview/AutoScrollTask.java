package com.norrelio.overview;

import java.util.TimerTask;

//------------------------------------------------------------------------------------------
/** timer task that scrolls the info box pager
 */
class AutoScrollTask extends TimerTask {
    /**
     * Runs on the Timer thread; getActivity() returns null once the fragment is detached.
     */
    final CashbackHostFragment fragment;


    AutoScrollTask(CashbackHostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
                /* make sure runnable is executed on UI thread */
                fragment.getActivity().runOnUiThread(new AutoScrollRunnable(this));
                }
}
