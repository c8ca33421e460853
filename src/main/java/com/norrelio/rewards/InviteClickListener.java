/*
 * Click handler for the invite button; it asks the hosting RewardDetailsActivity to start its
 * progress task.
 */
package com.norrelio.rewards;

import android.view.View;

import com.norrelio.RewardDetailsActivity;

class InviteClickListener implements View.OnClickListener {
    final RewardDetailsFragment fragment;

    InviteClickListener(RewardDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The cast fails with ClassCastException in any other activity type; a detached fragment
        // yields null and the click does nothing.
        RewardDetailsActivity activity = (RewardDetailsActivity) this.fragment.getActivity();
        if (activity != null) {
            activity.startProgressTask();
        }
    }
}
