/*
 * A runnable that takes the search screen out of its progress state through applySearchState. The
 * edit text and search button are read from the activity when it runs, not when it is built.
 */
package com.norrelio;

import android.widget.ProgressBar;

import com.norrelio.search.SearchEvent;

class SearchProgressStopRunnable implements Runnable {

    final SearchActivity activity;
    final ProgressBar progressBar;

    SearchProgressStopRunnable(SearchActivity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public void run() {
        this.activity.applySearchState(SearchEvent.SEARCH_PROGRESS_STOP,
                this.activity.searchEditText,
                this.progressBar,
                this.activity.searchButton);
    }
}
