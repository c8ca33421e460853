package com.norrelio;

import android.os.AsyncTask;

import java.util.TimerTask;

class ProductsReloadTask extends TimerTask {

    final SearchActivity activity;

    ProductsReloadTask(SearchActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {
        // Only start a new search once the previous one is no longer pending or running
        if (activity.shopsTask == null || (activity.shopsTask != null &&
                        (!activity.shopsTask.getStatus().equals(AsyncTask.Status.PENDING)
                                && !activity.shopsTask.getStatus().equals(AsyncTask.Status.RUNNING)))) {

            // The query is recorded before the search starts, so lastShopsQuery matches the
            // request now in flight.
            activity.lastShopsQuery = activity.currentQuery;
            activity.searchShops(activity.currentQuery);
        }
    }
}
