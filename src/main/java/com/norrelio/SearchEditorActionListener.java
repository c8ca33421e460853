/*
 * Turns any editor action on the search field into the SEARCH_ENTER state, then starts an
 * immediate search of the field's current text.
 */
package com.norrelio;

import android.view.KeyEvent;
import android.widget.TextView;

import com.norrelio.search.SearchEvent;

/**
 * Enter on the keyboard searches shops, products and coupons for the text at once, without the
 * debounce.
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final SearchActivity activity;

    SearchEditorActionListener(SearchActivity activity) {

        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {

        activity.applySearchState(SearchEvent.SEARCH_ENTER, activity.searchEditText, activity.progressBar, activity.searchButton);
        activity.searchAll(view.getText().toString());
        // Returning true marks the action as handled, and this happens for every actionId, not
        // only a search or done action.
        return true;
    }
}
