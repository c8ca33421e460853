package com.norrelio;

import android.view.View;

/**
 * Listen for click on the back button
 */
class CompareBackListener implements View.OnClickListener {

    final CompareActivity activity;

    CompareBackListener(CompareActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The toolbar arrow takes the same path as the system back key.
        activity.onBackPressed();
    }
}
