/*
 * Shows one reward group and its goals. newInstance packs RewardDetailsData into the arguments,
 * and onCreateView prefers saved state over the arguments before setupTabs builds a single tab
 * titled with the group and calls bindGroup. bindGroup fills the header views, wires the set-goal,
 * redeem and invite buttons, inflates one tagged button per goal and then selects goal 0.
 * selectGoal restyles the buttons by tag, shows the chosen goal's value and price and stores its
 * index in selectedGoal, which the redeem and set-goal listeners read when clicked.
 */
package com.norrelio.rewards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norrelio.R;
import com.norrelio.cashback.AppUtils;
import com.norrelio.data.GoalProgress;
import com.norrelio.data.RewardDetailsData;
import com.norrelio.data.RewardGroup;
import com.google.android.material.tabs.TabLayout;

public class RewardDetailsFragment extends Fragment {

    private LinearLayout goalsContainer;
    private RewardDetailsData details;
    private Button redeemButton, setGoalButton, inviteButton;
    private TextView goalNameView, goalValueView, goalCoinsView, inviteTextView;
    private ImageView goalImageView;
    /**
     * Index into the group's goal list; package-private so the click listeners can read it;
     * bindGroup sets it back to 0 through selectGoal.
     */
    int selectedGoal = 0;


    /**
     * Stores the details under the same key that onCreateView and onSaveInstanceState use.
     */
    static public Fragment newInstance(RewardDetailsData details) {

        Fragment fragment = new RewardDetailsFragment();

        Bundle args = new Bundle();
        args.putParcelable("extra_reward_details", details);

        fragment.setArguments(args);

        return fragment;
    }


    /**
     * Clears the TabLayout and adds one tab showing the group title, so the strip acts as a title
     * bar; the new tab is created before removeAllTabs but added after it, so it survives the
     * clear.
     */
    private void setupTabs(final LayoutInflater inflater, final View rootView,  RewardDetailsData details) {

        final TabLayout tabLayout = rootView.findViewById(R.id.tab_layout);

        //make a new tab
        TabLayout.Tab newtab = tabLayout.newTab();

        //set the tab to CustomView
        newtab.setCustomView(R.layout.merchant_fragment_tab_title);

        // update the title, in the custom view's text
        ((TextView) newtab.getCustomView().findViewById(R.id.merchant_name)).setText(details.getRewardGroup().getGroupTitle());

        //remove all tabs
        tabLayout.removeAllTabs();

        //add the tab to the custom tablayout
        tabLayout.addTab(newtab);

        // bind Data
        bindGroup(rootView, details.getRewardGroup(), details.getGoalProgress());


    }


    /**
     * Looks up the header views, fills them, attaches the three button listeners and fills
     * goalsContainer with one button per goal, then selects the first goal.
     */
    private void bindGroup(final View rootView, final RewardGroup group, final GoalProgress goalProgress) {

        goalsContainer = rootView.findViewById(R.id.lin_lay_fragment_rewards_sub_premium_level);

        goalNameView = rootView.findViewById(R.id.text_rewards_item_goal_name);
        goalValueView = rootView.findViewById(R.id.text_rewards_item_goal_value);
        goalCoinsView = rootView.findViewById(R.id.text_rewards_item_goal_for_coins);
        inviteTextView = rootView.findViewById(R.id.text_rewards_item_goal_invite_text);
        goalImageView = rootView.findViewById(R.id.image_rewards_item_goal_image);

        goalNameView.setText(group.getGroupTitle());
        // With 250 granted coins this reads part 1 + " 250 " + part 2; the number is the coins
        // already granted, not a goal price.
        inviteTextView.setText(getString(R.string.goal_rewards_invite_part_1)+
                " " + Integer.toString(goalProgress.getGrantedCoins()) + " " +
                getString(R.string.goal_rewards_invite_part_2));
        AppUtils.loadAppIcon(getContext(), group.getGroupImage(), goalImageView);

        setGoalButton = rootView.findViewById(R.id.button_rewards_item_set_goal);
        // The listeners keep the group bound here; the goal they act on is chosen at click time
        // through selectedGoal.
        setGoalButton.setOnClickListener(new SetGoalClickListener(this, group));

        redeemButton = rootView.findViewById(R.id.button_rewards_item_redeem);
        redeemButton.setOnClickListener(new RedeemClickListener(this, group, goalProgress));

        inviteButton = rootView.findViewById(R.id.button_rewards_item_invite_friends);
        inviteButton.setOnClickListener(new InviteClickListener(this));


        // Each button is tagged "button_tag_" + i, which is the tag selectGoal looks up, so tags
        // must keep matching list positions.
        for(int i=0; i< group.getGoalDatas().size(); i++) {

            // Inflated with a null parent, so the XML root's layout params are dropped and are set
            // by hand below.
            View goalContainer = getActivity().getLayoutInflater().inflate(R.layout.item_rewards_sub_premium, null);
            LinearLayout.LayoutParams parameters = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // Weight 1 gives every goal an equal share of spare space along the container's
            // orientation.
            parameters.weight = 1.0f;
            goalContainer.setLayoutParams(parameters);

            Button goalButton = goalContainer.findViewById(R.id.button_rewards_sub_id);

            goalButton.setTag("button_tag_" + Integer.toString(i));
            // A goal without a value keeps the button text from the layout.
            if(group.getGoalDatas().get(i).getValue() != null)
                goalButton.setText(group.getGoalDatas().get(i).getValue().toString());
            goalButton.setOnClickListener(new GoalItemClickListener(this, group, i));

            goalsContainer.addView(goalContainer);

        }
        // Expects at least one goal, since selectGoal reads get(0).
        selectGoal(group, 0);

    }


    /**
     * Goes through positions 0 to size-1, finds each button by tag and gives position i a solid
     * blue background with white text and every other button an outlined background with dark-grey
     * text. It then shows goal i's value and a price line; a 500-coin goal gives for_coins + " 500
     * " + coins.
     */
    final void selectGoal(RewardGroup group, int i) {
        Button button = null;

        int j = 0;
        while(j < group.getGoalDatas().size()) {
            try {
                button = (Button) this.goalsContainer.findViewWithTag("button_tag_" + Integer.toString(j));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A missing button ends the method early, before the texts and selectedGoal are
            // updated.
            if (button == null) {
                return;
            }

            if (i == j) {
                button.setBackgroundResource(R.drawable.rewards_goal_rounded_background_solid_blue);
                button.setTextColor(this.getContext().getResources().getColor(R.color.white));
            } else {
                button.setBackgroundResource(R.drawable.rewards_goal_rounded_background_blue);
                button.setTextColor(this.getContext().getResources().getColor(R.color.p4c_grau_dunkel));
            }
            j++;
        }
        // With a null value both texts are cleared, but selectedGoal still moves to i.
        if( group.getGoalDatas().get(i).getValue() != null) {
            goalValueView.setText(group.getGoalDatas().get(i).getValue());
            goalCoinsView.setText(this.getString(R.string.for_coins) + " " + Integer.toString(group.getGoalDatas().get(i).getCoins()) + " " + this.getString(R.string.coins));
        } else {
            goalValueView.setText("");
            goalCoinsView.setText("");
        }
        this.selectedGoal = i;
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView =
                inflater.inflate(R.layout.fragment_rewards_sub, container, false);

        // Saved state is checked before the arguments; both use the same key.
        if(savedInstanceState != null
                && savedInstanceState.getParcelable("extra_reward_details") != null) {

            details = savedInstanceState.getParcelable("extra_reward_details");

            setupTabs(inflater, rootView, details);

        } else if(getArguments() != null
                && getArguments().getParcelable("extra_reward_details") != null) {

            savedInstanceState = getArguments();
            details = savedInstanceState.getParcelable("extra_reward_details");

            setupTabs(inflater, rootView,  details);
        }

        return rootView;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // If neither bundle had details, null is saved and the next creation falls back to the
        // arguments.
        outState.putParcelable("extra_reward_details", details);
    }

}
