/*
 * Handles the set-goal button. On click it takes the goal at the detail fragment's current
 * selectedGoal in the group's goal list and passes that goal's id and name to a new OfferManager
 * created with the fragment's activity.
 */
package com.norrelio.rewards;

import android.view.View;

import com.norrelio.cashback.OfferManager;
import com.norrelio.data.RewardGroup;

class SetGoalClickListener implements View.OnClickListener {
    final RewardDetailsFragment fragment;
    final RewardGroup rewardGroup;

    SetGoalClickListener(RewardDetailsFragment fragment, RewardGroup rewardGroup) {
        this.fragment = fragment;
        this.rewardGroup = rewardGroup;
    }

    @Override
    public void onClick(View v) {
        // The index is read at click time, so the goal that is set is the one selectGoal last
        // highlighted.
        new OfferManager(this.fragment.getActivity()).setGoal(this.rewardGroup.getGoalDatas().get(this.fragment.selectedGoal).getId(), this.rewardGroup.getGoalDatas().get(this.fragment.selectedGoal).getName());
    }
}
