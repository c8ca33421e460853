/*
 * Keeps the activity's currentQuery in step with the search field. After every edit it sets the
 * SEARCH_QUERY_CHANGED state and asks scheduleSearch for the shops, products and coupons searches,
 * in that order. Only afterTextChanged does any work; the other two callbacks are empty.
 */
package com.norrelio;

import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;

import com.norrelio.search.SearchEvent;

/**
 * Each change of the text becomes the current query and schedules the three searches. The time of
 * the change is kept as "last_enter_time", so a change within the debounce window of the previous
 * one waits for the timer instead of searching at once.
 */
class SearchTextWatcher implements TextWatcher {

    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {

        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Set first, so applySearchState and the three scheduleSearch calls see the new text if
        // they read currentQuery.
        activity.currentQuery = s.toString();
        activity.applySearchState(SearchEvent.SEARCH_QUERY_CHANGED, activity.searchEditText, activity.progressBar, activity.searchButton);
        activity.scheduleSearch(activity, "shops_search", true, activity.lastShopsQuery, activity.lastProductsQuery, activity.couponsTask);
        activity.scheduleSearch(activity, "products_search", true, activity.lastShopsQuery, activity.lastProductsQuery, activity.couponsTask);
        activity.scheduleSearch(activity, "coupons_search", true, activity.lastShopsQuery, activity.lastProductsQuery, activity.couponsTask);
        // apply() writes the wall-clock time in milliseconds asynchronously, so the edit path does
        // not wait on storage.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putLong("last_enter_time", System.currentTimeMillis()).apply();
    }
}
