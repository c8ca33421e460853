/*
 * A timer task that searches coupons for the activity's current query when no earlier coupon task
 * is still in flight.
 */
package com.norrelio;

import android.os.AsyncTask;

import java.util.TimerTask;

class SearchDebounceTask extends TimerTask {

    final SearchActivity activity;

    SearchDebounceTask(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // This is true only when there is no task yet or its status is FINISHED. It runs on the
        // timer's thread, not the main thread.
        if (this.activity.couponsTask == null || (this.activity.couponsTask != null && !this.activity.couponsTask.getStatus().equals(AsyncTask.Status.PENDING) && !this.activity.couponsTask.getStatus().equals(AsyncTask.Status.RUNNING))) {
            this.activity.lastCouponsQuery = this.activity.currentQuery;
            this.activity.searchCoupons(this.activity.currentQuery);
        }
    }
}
