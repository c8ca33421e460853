/*
 * On a tap, packs the reward group at the stored position, the owner's goal progress and its user
 * info into a RewardDetailsData and hands it to the owner's host through navigate; a null host
 * makes the tap do nothing.
 */
package com.norrelio.list.adapters;

import android.view.View;

import com.norrelio.data.RewardDetailsData;

class RewardClickListener implements View.OnClickListener {
    final RewardGroupAdapter owner;

    final int position;

    RewardClickListener(RewardGroupAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (owner.host != null) {
            RewardDetailsData details = new RewardDetailsData();
            details.setRewardGroup(owner.rewardGroups.get(position));
            details.setGoalProgress(owner.goalProgress);
            details.setUserInfo(owner.userInfo);
            owner.host.navigate(112,null,details,null);
        }
    }
}
