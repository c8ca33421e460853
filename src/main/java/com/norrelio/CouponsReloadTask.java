package com.norrelio;

import android.os.AsyncTask;

import java.util.TimerTask;

class CouponsReloadTask extends TimerTask {

    final SearchActivity activity;

    CouponsReloadTask(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only start a new search once the previous one is no longer pending or running
        if (activity.productsTask == null || (activity.productsTask != null &&
                (!activity.productsTask.getStatus().equals(AsyncTask.Status.PENDING)
                        && !activity.productsTask.getStatus().equals(AsyncTask.Status.RUNNING)))) {

            // The query is recorded before the search starts, so lastProductsQuery matches the
            // request now in flight.
            activity.lastProductsQuery = activity.currentQuery;
            activity.searchProducts(activity.currentQuery);
        }
    }
}
