/*
 * Handles the redeem button of the detail screen. It compares the coin price of the goal currently
 * selected in RewardDetailsFragment with the coins granted so far and shows a toast when they fall
 * short. Otherwise it asks the hosting RewardDetailsActivity to load the redemption for that
 * goal's id, unless a load is already running.
 */
package com.norrelio.rewards;

import android.view.View;
import android.widget.Toast;

import com.norrelio.R;
import com.norrelio.RewardDetailsActivity;
import com.norrelio.data.GoalProgress;
import com.norrelio.data.RewardGroup;

class RedeemClickListener implements View.OnClickListener {
    final RewardDetailsFragment fragment;
    final GoalProgress goalProgress;
    final RewardGroup rewardGroup;

    RedeemClickListener(RewardDetailsFragment fragment, RewardGroup rewardGroup, GoalProgress goalProgress) {
        this.fragment = fragment;
        this.rewardGroup = rewardGroup;
        this.goalProgress = goalProgress;
    }

    @Override
    public void onClick(View v) {
        // selectedGoal is read at click time, so the price follows the last goal button tapped.
        // For example, a 500-coin goal with 300 granted coins shows the not-enough toast, while
        // 500 granted coins pass because only a strictly higher price blocks.
        if (this.rewardGroup.getGoalDatas().get(this.fragment.selectedGoal).getCoins() > this.goalProgress.getGrantedCoins()) {
            Toast.makeText(this.fragment.getActivity(), this.fragment.getActivity().getApplicationContext().getString(R.string.dont_have_enough_coins), Toast.LENGTH_LONG).show();
        } else if (this.fragment.getActivity() != null && (this.fragment.getActivity() instanceof RewardDetailsActivity)) {
            // Stops a second tap while the load task runs from starting another load.
            if (((RewardDetailsActivity) this.fragment.getActivity()).isLoadTaskRunning()) {
                Toast.makeText(this.fragment.getActivity().getApplicationContext(), this.fragment.getActivity().getApplicationContext().getString(R.string.please_wait), Toast.LENGTH_LONG).show();
                return;
            }
            ((RewardDetailsActivity) this.fragment.getActivity()).startLoadTask(this.rewardGroup.getGoalDatas().get(this.fragment.selectedGoal).getId());
        }
    }
}
