/*
 * Fires on a Timer thread after a coupons search returns. It hands all three search tasks to
 * runWhenSearchesFinished, then calls scheduleSearch with the finished search's query and the last
 * coupons query.
 */
package com.norrelio;

import java.util.TimerTask;

class CouponsSearchTask extends TimerTask {

    final CouponsSearchCallback owner;

    CouponsSearchTask(CouponsSearchCallback owner) {

        this.owner = owner;
    }

    @Override
    public void run() {
        SearchActivity activity = owner.activity;
        activity.runWhenSearchesFinished(activity, activity.progressBar, activity.shopsTask, activity.productsTask, activity.couponsTask);
        activity.scheduleSearch(activity, "coupons_search", false, owner.query, activity.lastCouponsQuery, activity.couponsTask);
    }


}
