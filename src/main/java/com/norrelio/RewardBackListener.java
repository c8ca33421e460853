/*
 * Sends any click on its view to the reward details activity's onBackPressed, as the back key
 * would.
 */
package com.norrelio;

import android.view.View;

class RewardBackListener implements View.OnClickListener {

    final RewardDetailsActivity activity;

    RewardBackListener(RewardDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
