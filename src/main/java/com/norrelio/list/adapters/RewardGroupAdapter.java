/*
 * Supplies a list view with one row per reward group, built once in the constructor from the goals
 * of the payouts response. A goal is kept only when its country list contains the given country
 * code, goals with the same group title are merged into one RewardGroup, and the groups are then
 * reordered so paypal comes first, amazon next and recharge last. Each row shows the group's
 * title, minimum coins, goal count and image. A click goes to a RewardClickListener built from
 * this adapter and the row position.
 */
package com.norrelio.list.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrelio.R;
import com.norrelio.callbacks.MessageListener;
import com.norrelio.callbacks.OffersScreen;
import com.norrelio.cashback.AppUtils;
import com.norrelio.data.GoalProgress;
import com.norrelio.data.RewardGroup;
import com.norrelio.data.UserInfo;
import com.norrelio.messages.PayoutsResponseMessage;

import java.util.ArrayList;
import java.util.Collections;

public class RewardGroupAdapter extends BaseAdapter {

    private Context context;
    private PayoutsResponseMessage payouts;
    private String countryCode = "ZZ";

    ArrayList<RewardGroup> rewardGroups;

    OffersScreen host = null;
    private MessageListener callback;
    GoalProgress goalProgress;
    UserInfo userInfo;

    public RewardGroupAdapter(Context context, PayoutsResponseMessage payouts, String countryCode, final MessageListener callback, final GoalProgress goalProgress,
                              final UserInfo userInfo) {
        this.context = context;
        this.payouts = payouts;
        this.countryCode = countryCode;
        // The result is null when the response has no goal list, and getCount then reports zero
        // rows.
        this.rewardGroups = buildRewardGroups(payouts, countryCode);
        this.callback = callback;
        this.goalProgress = goalProgress;
        this.userInfo = userInfo;

        // When the context is not an OffersScreen, the ClassCastException is swallowed and host
        // stays null.
        try {
            host = (OffersScreen) context;
        } catch (Exception e) {
        }
    }

    /**
     * A new group is created only when no existing title matches, so titles stay unique and each
     * matching goal updates exactly one group. For example, with code DE, goals A and B titled X
     * for DE and goal C titled Y for AT give one group X built from A and then updated with B, and
     * C is dropped. Null goals and goals without a country list are skipped.
     */
    private ArrayList<RewardGroup> buildRewardGroups(PayoutsResponseMessage payoutsResponseMessage, String countryCode) {
        ArrayList<RewardGroup> rewardGroups;

        if (payoutsResponseMessage.getGoals() == null) {
            return null;
        } else {
            rewardGroups = new ArrayList<>();
        }

        for (int i = 0; i < payoutsResponseMessage.getGoals().size(); i++) {
            if (payoutsResponseMessage.getGoals().get(i) != null && payoutsResponseMessage.getGoals().get(i).getCountries() != null
                   && payoutsResponseMessage.getGoals().get(i).getCountries().contains(countryCode)) {

                boolean wasAdded = false;
                for (int j = 0; j < rewardGroups.size(); j++) {
                    if (rewardGroups.get(j).getGroupTitle().equals(payoutsResponseMessage.getGoals().get(i).getGroup_title())) {
                        rewardGroups.get(j).updateRewardGroup(payoutsResponseMessage.getGoals().get(i));
                        wasAdded = true;
                    }
                }
                if (!wasAdded) {
                    // The first goal seen for a title supplies the group's title, image and coin
                    // value, and is then added through updateRewardGroup like every later goal
                    // with that title.
                    RewardGroup rewardGroup = new RewardGroup(payoutsResponseMessage.getGoals().get(i).getGroup_title(), payoutsResponseMessage.getGoals().get(i).getGroup_image()
                            ,payoutsResponseMessage.getGoals().get(i).getCoins());
                    rewardGroup.updateRewardGroup(payoutsResponseMessage.getGoals().get(i));
                    rewardGroups.add(rewardGroup);
                }
            }
        }
        sortRewardGroups(rewardGroups);
        return rewardGroups;
    }

    /**
     * Each group's type is read from its first goal, and any type containing "amazon_" counts as
     * amazon. If several groups share a type, the last index found is the one used. The list is
     * reordered in place, and groups of other types stay put unless a swap displaces them.
     */
    private ArrayList<RewardGroup> sortRewardGroups(ArrayList<RewardGroup> rewardGroups) {
       int recharge = -1;
       int paypal = -1;
       int amazon = -1;

       for (int i = 0; i < rewardGroups.size(); i++) {
            String type = rewardGroups.get(i).getGoalDatas().get(0).getGroup_type();
            if (type.contains("amazon_")) {
                type = "amazon";
            }

            switch (type) {
                case "recharge":
                    recharge = i;
                    break;
                case "paypal":
                    paypal = i;
                    break;
                case "amazon":
                    amazon = i;
                    break;
            }
        }
        // Recharge is swapped into the last slot and paypal into slot 0. Amazon goes into slot 1,
        // or into slot 0 when there is no paypal group.
        // A group that a swap moves is followed to its new slot.
        if (recharge > -1) {
           // Example: the order recharge, amazon_x, paypal sets recharge 0, amazon 1 and paypal 2.
           // The first swap gives paypal, amazon_x, recharge and moves paypal's index to 0, so the
           // later swaps leave everything in place.
           Collections.swap(rewardGroups, rewardGroups.size() - 1, recharge);
           paypal = paypal == rewardGroups.size() - 1 ? recharge : paypal;
           amazon = amazon == rewardGroups.size() - 1 ? recharge : amazon;
        }
        if (paypal > -1) {
            Collections.swap(rewardGroups, 0, paypal);
            amazon = amazon == 0 ? paypal : amazon;
        }
        if (amazon > -1) {
            if (paypal > -1) {
                Collections.swap(rewardGroups, 1, amazon);
            } else {
                Collections.swap(rewardGroups, 0, amazon);
            }
        }
        return rewardGroups;
    }

    @Override
    public int getCount() {
        if (rewardGroups == null) {
            return 0;
        }
        return rewardGroups.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.playforcash_rewards_item, null);
        }

        TextView textView_rewards_item_rewards_name = convertView.findViewById(R.id.textView_rewards_item_rewards_name);
        ImageView imageView_rewards_item_rewards_image = convertView.findViewById(R.id.imageView_rewards_item_rewards_image);
        TextView textView_rewards_item_rewards_coins = convertView.findViewById(R.id.textView_rewards_item_rewards_coins);
        TextView textView_rewards_item_rewards_bullet = convertView.findViewById(R.id.textView_rewards_item_rewards_bullet);

        textView_rewards_item_rewards_name.setText(this.rewardGroups.get(position).getGroupTitle());
        // Coins show the group's minimum coin value followed by the localized coins word, and the
        // bullet shows how many goals the group holds.
        textView_rewards_item_rewards_coins.setText(Integer.toString(this.rewardGroups.get(position).getGroupMinCoins()) + " " + context.getString(R.string.coins_new));
        textView_rewards_item_rewards_bullet.setText(Integer.toString(this.rewardGroups.get(position).getGoalDatas().size()));
        AppUtils.loadAppIcon(this.context, this.rewardGroups.get(position).getGroupImage(), imageView_rewards_item_rewards_image);

        // A new listener is set on every bind so that a recycled row view carries the position it
        // currently shows.
        convertView.setOnClickListener(new RewardClickListener(this, position));
        return convertView;
    }
}
