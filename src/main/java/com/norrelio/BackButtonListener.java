package com.norrelio;

import android.view.View;

/**
 * Listen for click on the back button
 */
class BackButtonListener implements View.OnClickListener {

    final SearchActivity activity;

    BackButtonListener(SearchActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Same path as the system back key: nested search screens, then the query, then the screen.
        activity.onBackPressed();
    }
}
