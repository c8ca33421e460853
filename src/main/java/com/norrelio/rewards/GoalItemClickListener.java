/*
 * Click handler for one goal button. It remembers the detail fragment, the reward group and the
 * button's position, and on click asks the fragment to highlight that goal and show its value.
 */
package com.norrelio.rewards;

import android.view.View;

import com.norrelio.data.RewardGroup;

class GoalItemClickListener implements View.OnClickListener {
    final RewardDetailsFragment fragment;
    /**
     * Index into rewardGroup.getGoalDatas(), equal to the loop index bindGroup used when tagging
     * the button.
     */
    final int goalIndex;
    final RewardGroup rewardGroup;

    GoalItemClickListener(RewardDetailsFragment fragment, RewardGroup rewardGroup, int goalIndex) {
        this.fragment = fragment;
        this.rewardGroup = rewardGroup;
        this.goalIndex = goalIndex;
    }

    @Override
    public void onClick(View v) {
        this.fragment.selectGoal(this.rewardGroup, this.goalIndex);
    }
}
