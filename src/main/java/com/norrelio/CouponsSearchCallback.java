/*
 * Handles a finished coupons search. A successful response with a non-empty query is announced by
 * broadcast. In every case a CouponsSearchTask is scheduled 100 ms later on a new Timer to finish
 * up and possibly start another search.
 */
package com.norrelio;

import android.content.Intent;

import com.norrelio.callbacks.CouponsSearchListener;
import com.norrelio.messages.CouponsSearchResponseMessage;

import java.util.Timer;

class CouponsSearchCallback implements CouponsSearchListener {

    final SearchActivity activity;
    final String query;

    CouponsSearchCallback(SearchActivity activity, String oldQuery) {

        this.activity = activity;
        this.query = oldQuery;
    }

    @Override
    public void onCouponsSearched(CouponsSearchResponseMessage result) {

        if (activity == null) {
            return;
        }

        Intent intent = null;
        if (result != null && result.getStatus() != null && result.getStatus().equals("success") && result.getQuery() != null && !result.getQuery().equals("")) {
            intent = new Intent("cashback_coupons_search_event");

            activity.sendBroadcast(intent);
        }


        // The task reads this callback's activity and query when it fires.
        new Timer().schedule(new CouponsSearchTask(this), 100);
    }
}
