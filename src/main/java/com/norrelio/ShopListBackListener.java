package com.norrelio;

import android.view.View;

/**
 * Listen for click on the back button
 */
class ShopListBackListener implements View.OnClickListener {

    final ShopListActivity activity;

    ShopListBackListener(ShopListActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Uses the activity's onBackPressed, so the slide-out animation applies here too.
        activity.onBackPressed();
    }
}
