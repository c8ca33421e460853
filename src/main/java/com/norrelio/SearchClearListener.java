/*
 * Routes a tap on the clear button to the activity's search state handling with the SEARCH_CLEAR
 * event, passing the activity's own search field, progress bar and button.
 */
package com.norrelio;

import android.view.View;

import com.norrelio.search.SearchEvent;

/**
 * Listen for click on the toolbar button: it clears the query, which resets the three lists.
 */
class SearchClearListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchClearListener(SearchActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.applySearchState(SearchEvent.SEARCH_CLEAR, activity.searchEditText, activity.progressBar, activity.searchButton);
    }
}
