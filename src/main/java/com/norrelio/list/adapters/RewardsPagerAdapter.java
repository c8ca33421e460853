/*
 * Builds each page fragment from one RewardsPageResponseMessage, passing it the part of the
 * response it shows as parcelable arguments, and takes the page titles from string resources
 * through the context. The reward group page gets the payouts response, goal progress and user
 * info. The earnings and payouts pages both get the earnings response.
 */
package com.norrelio.list.adapters;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norrelio.R;
import com.norrelio.messages.RewardsPageResponseMessage;
import com.norrelio.rewards.EarningsFragment;
import com.norrelio.rewards.PayoutsFragment;
import com.norrelio.rewards.RewardGroupFragment;

/**
 * Pager with three fixed pages: reward groups, earnings and payouts. The positions handled in getItem
 * and in getPageTitle must stay in step with pageCount.
 */
public class RewardsPagerAdapter  extends FragmentStatePagerAdapter {

    /**
     * getItem and getPageTitle handle exactly positions 0 to 2, so this count must not go above 3.
     */
    private static int pageCount = 3;
    private Context context;
    /**
     * getItem reads this each time it creates a page, so every recreated page gets its arguments
     * from this same object.
     */
    private RewardsPageResponseMessage rewardsPageResponseMessage;

    public RewardsPagerAdapter(final  FragmentManager fragmentManager, final RewardsPageResponseMessage responseMessage,
                               final Context context) {

        super(fragmentManager);

        this.rewardsPageResponseMessage = responseMessage;
        this.context = context;
    }

    @Override
    public Fragment getItem(final int position) {

        if ( position == 0 ) {

            RewardGroupFragment fragment = new RewardGroupFragment();
            Bundle args = new Bundle();
            args.putParcelable("play_rewards_extra_payouts", rewardsPageResponseMessage.getPayoutsResponseMessage());
            args.putParcelable("play4cash_rewards_sub_extra_goal_progress", rewardsPageResponseMessage.getGoalProgress());
            args.putParcelable("extra_userinfo", rewardsPageResponseMessage.getUserInfo());
            fragment.setArguments(args);

            return fragment;
        }

        if ( position == 1 ) {

            EarningsFragment fragment = new EarningsFragment();
            Bundle args = new Bundle();
            args.putParcelable("play_rewards_extra_earnings", rewardsPageResponseMessage.getEarningsResponseMessage());
            fragment.setArguments(args);

            return fragment;
        }

        if ( position == 2 ) {

            PayoutsFragment fragment = new PayoutsFragment();
            Bundle args = new Bundle();
            // The payouts page receives the earnings response under the same key that page 0 uses
            // for the payouts response.
            args.putParcelable("play_rewards_extra_payouts", rewardsPageResponseMessage.getEarningsResponseMessage());
            fragment.setArguments(args);

            return fragment;
        }

        // Positions outside 0 to 2 give no fragment.
        return null;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(final int position) {

        if ( position == 0 ) {

            return context.getString(R.string.navigation_drawer_pramien);
        }

        if ( position == 1 ) {

            return context.getString(R.string.einnahmen_fragment_einnahmen);
        }

        if ( position == 2 ) {

            return context.getString(R.string.account_fragment_auszahlungen);
        }

        // Positions outside 0 to 2 get an empty title.
        return "";
    }

    @Override
    public int getItemPosition(final Object object) {
        // POSITION_NONE: Seiten bei jeder Aktualisierung neu erzeugen
        return POSITION_NONE;
    }
}
