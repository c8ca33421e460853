/*
 * A runnable that puts the search screen into its in-progress state through applySearchState. The
 * edit text and search button are read from the activity when it runs, not when it is built.
 */
package com.norrelio;

import android.widget.ProgressBar;

import com.norrelio.search.SearchEvent;

class SearchProgressStartRunnable implements Runnable {

    final SearchActivity activity;
    final ProgressBar progressBar;

    SearchProgressStartRunnable(SearchActivity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public void run() {
        this.activity.applySearchState(SearchEvent.SEARCH_IN_PROGRESS,
                this.activity.searchEditText,
                this.progressBar,
                this.activity.searchButton);
    }
}
