package com.norrelio.rewards;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.norrelio.R;
import com.norrelio.RewardDetailsActivity;
import com.norrelio.data.GoalProgress;
import com.norrelio.data.RewardGroup;
import com.norrelio.messages.PayoutsResponseMessage;

/**
 * Redeems the selected goal once enough coins have been granted.
 */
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
        Context context;
        // A price equal to the granted coins is enough. Only a strictly higher price is refused.
        if (((PayoutsResponseMessage.GoalData) this.rewardGroup.getGoalDatas().get(this.fragment.selectedGoal)).getCoins() > this.goalProgress.getGrantedCoins()) {
            context = this.fragment.getActivity();
            Toast.makeText(context, this.fragment.getActivity().getApplicationContext().getString(R.string.dont_have_enough_coins), 1).show();
        } else if (this.fragment.getActivity() != null && (this.fragment.getActivity() instanceof RewardDetailsActivity)) {
            // Only one load task runs at a time. A click while one runs just shows a wait message.
            if (((RewardDetailsActivity) this.fragment.getActivity()).isLoadTaskRunning()) {
                context = this.fragment.getActivity().getApplicationContext();
                Toast.makeText(context, this.fragment.getActivity().getApplicationContext().getString(R.string.please_wait), 1).show();
                return;
            }
            ((RewardDetailsActivity) this.fragment.getActivity()).startLoadTask(((PayoutsResponseMessage.GoalData) this.rewardGroup.getGoalDatas().get(this.fragment.selectedGoal)).getId());
        }
    }
}
