/*
 * Fires on a Timer thread after a products search returns. It hands all three search tasks to
 * runWhenSearchesFinished, then calls scheduleSearch with the finished search's query and the last
 * products query.
 */
package com.norrelio;

import java.util.TimerTask;

class ProductsSearchTask extends TimerTask {

    final ProductsSearchCallback owner;

    ProductsSearchTask(ProductsSearchCallback owner) {

        this.owner = owner;
    }

    @Override
    public void run() {
        SearchActivity activity = owner.activity;
        activity.runWhenSearchesFinished(activity, activity.progressBar, activity.shopsTask, activity.productsTask, activity.couponsTask);
        activity.scheduleSearch(activity, "products_search", false, owner.query, activity.lastProductsQuery, activity.productsTask);
    }
}
