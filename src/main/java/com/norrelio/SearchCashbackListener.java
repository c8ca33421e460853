/*
 * Handles the result of a shops search started by SearchActivity.searchShops: it broadcasts
 * cashback_merchants_search_event with an extras bundle saying whether the activity's current
 * query is empty. It then starts a one-shot Timer that runs SearchTimerTask after 100 ms.
 */
package com.norrelio;

import android.content.Intent;
import android.os.Bundle;

import com.norrelio.callbacks.CashbackListener;
import com.norrelio.messages.CashbackResponseMessage;

import java.util.Timer;

class SearchCashbackListener implements CashbackListener {
    final SearchActivity activity;
    final String query;

    SearchCashbackListener(SearchActivity searchActivity, String str) {
        this.activity = searchActivity;
        this.query = str;
    }

    @Override
    public void onCashbackLoaded(CashbackResponseMessage cashbackResponse) {
        if (this.activity != null) {
            Intent broadCastIntent;
            Bundle broadCastDataBundle;
            boolean isEmptyMerchantsQuery = false;
            // True only for a non-null, empty currentQuery; a null query counts as non-empty. The
            // activity's current query is read, not the query this search was started with.
            if (this.activity.currentQuery != null && (this.activity.currentQuery.equals("") || this.activity.currentQuery.length() < 1)) {
                isEmptyMerchantsQuery = true;
            }
            if (isEmptyMerchantsQuery) {
                broadCastIntent = new Intent("cashback_merchants_search_event");
                broadCastDataBundle = new Bundle();
            } else {
                broadCastIntent = new Intent("cashback_merchants_search_event");
                broadCastDataBundle = new Bundle();
            }
            broadCastDataBundle.putBoolean("cashback_coupons_search_init", isEmptyMerchantsQuery);
            broadCastIntent.putExtra("cashback_merchants_search_extras", broadCastDataBundle);
            this.activity.sendBroadcast(broadCastIntent);

            // Each result creates its own Timer; the delay is in milliseconds.
            Timer reloadTimer = new Timer();
            reloadTimer.schedule(new SearchTimerTask(this), 100);
        }
    }
}
