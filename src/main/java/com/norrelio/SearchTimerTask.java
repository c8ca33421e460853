/*
 * Runs on the Timer's own thread, not the main thread, and reads the owning
 * SearchCashbackListener's activity and query only when it runs.
 */
package com.norrelio;

import java.util.TimerTask;

/**
 * Timer task run after a shops search returns. It updates the progress once all searches are
 * done, then hands the query to scheduleSearch, which searches again if the text changed meanwhile.
 */
class SearchTimerTask extends TimerTask {

    final SearchCashbackListener owner;

    SearchTimerTask(SearchCashbackListener owner) {

        this.owner = owner;
    }

    @Override
    public void run() {
        SearchActivity activity = owner.activity;
        activity.runWhenSearchesFinished(activity, activity.progressBar, activity.shopsTask, activity.productsTask, activity.couponsTask);
        // Passes false and the owner's query, where the text watcher passes true.
        activity.scheduleSearch(activity, "shops_search", false, owner.query, activity.lastShopsQuery, activity.shopsTask);
    }
}
