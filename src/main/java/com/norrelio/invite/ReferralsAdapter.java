/*
 * Shows a header row with the level-1 and level-2 referral counts, followed by one row per
 * referral. Position 0 is always the header, with view type 0, so the referral at list index i
 * sits at adapter position i + 1. The list and both counts are read once from a
 * FriendsResponseMessage at construction. A null referral list leaves only the header.
 */
package com.norrelio.invite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrelio.R;
import com.norrelio.cashback.ApiClient;
import com.norrelio.cashback.UrlImageViewHelper;
import com.norrelio.callbacks.MarkerListener;
import com.norrelio.messages.FriendsResponseMessage;
import com.norrelio.messages.ReferralsResponseMessage;

import java.util.ArrayList;

public class ReferralsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this initial empty list with the message's list, which may be null.
     * getItemCount allows for that.
     */
    private ArrayList<ReferralsResponseMessage.ReferralData> referrals = new ArrayList<ReferralsResponseMessage.ReferralData>();
    private MarkerListener listener;
    private int level1Count = 0;
    private int level2Count = 0;
    private boolean isLoading = false;
    private Context context;

    public ReferralsAdapter(FriendsResponseMessage friendsMessage, Context context, MarkerListener listener) {

        this.referrals = friendsMessage.getReferrals();

        this.context = context;
        this.listener = listener;
        this.level1Count = friendsMessage.getLevel_1_referrals();
        this.level2Count = friendsMessage.getLevel_2_referrals();

    }

    public class ReferralViewHolder extends RecyclerView.ViewHolder {

        private final ImageView avatarView;
        private final TextView coinsView;
        private final TextView nameView;

        public ReferralViewHolder(View itemView) {
            super(itemView);

            avatarView = itemView.findViewById(R.id.image_referral_item_userimage);
            nameView = itemView.findViewById(R.id.text_referral_item_username);
            coinsView = itemView.findViewById(R.id.text_referral_item_coins);

        }

        public ImageView getAvatarView() {
            return avatarView;
        }

        public TextView getCoinsView() {
            return coinsView;
        }

        public TextView getNameView() {
            return nameView;
        }

    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final TextView level1View;
        private final TextView level2View;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            level1View = itemView.findViewById(R.id.textView_referrals_level_1);
            level2View = itemView.findViewById(R.id.textView_referrals_level_2);

        }

        public TextView getLevel1View() {
            return level1View;
        }

        public TextView getLevel2View() {
            return level2View;
        }

    }

    /**
     * The extra item is the header. For example, 3 referrals give 4 items, and a null list gives
     * only the header.
     */
    @Override
    public int getItemCount() {

        if(referrals == null) {
            return 1;
        } else {
            return referrals.size() + 1;
        }

    }

    /**
     * View type 0 marks the header and 1 marks a referral row. onCreateViewHolder inflates the
     * matching layout for each type.
     */
    @Override
    public int getItemViewType(int position) {

        if(position == 0) {
            return 0;
        }

        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if(position == 0) {
            ReferralsAdapter.HeaderViewHolder headerViewHolder = (ReferralsAdapter.HeaderViewHolder) holder;

            headerViewHolder.getLevel1View().setText(Integer.toString(level1Count));
            headerViewHolder.getLevel2View().setText(Integer.toString(level2Count));

        } else {
            // Subtracts the header row. For example, adapter position 1 maps to the referral at
            // index 0.
            final int referralPosition = position - 1;

            // The number shown is the referral's own coins plus its sub-coins. For example, 10 and
            // 4 are shown as "+14".
            int referralCoins = referrals.get(referralPosition).getCoins() + referrals.get(referralPosition).getSubCoins();

            ReferralViewHolder itemViewHolder = (ReferralViewHolder) holder;

            itemViewHolder.getCoinsView().setText("+" + Integer.toString(referralCoins));

            itemViewHolder.getNameView().setText(referrals.get(referralPosition).getName());

            if(referrals.get(referralPosition).isHasAvatar()) {
                // The avatar URL is built from ApiClient.baseUrl and the referral's id. A ts query
                // of the current time is appended, so no two binds request exactly the same URL.
                UrlImageViewHelper.showImage(
                        itemViewHolder.getAvatarView(),
                        ApiClient.baseUrl +
                                "files/avatars/" +
                                referrals.get(referralPosition).getId() +
                                ".jpg?ts=" +
                                System.currentTimeMillis(),
                        R.drawable.contact_picture);
            } else {
                // Without an avatar the default contact picture is set explicitly, because a
                // recycled row may still show an earlier referral's image.
                itemViewHolder.getAvatarView().setImageDrawable(context.getApplicationContext().getResources().getDrawable(R.drawable.contact_picture));
            }

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = null;

        // Type 1 inflates a referral row. Any other type, in practice 0 at position 0, inflates
        // the header.
        if(viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_referral_new, parent, false);
            return new ReferralsAdapter.ReferralViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.referral_header_new, parent, false);
            return new ReferralsAdapter.HeaderViewHolder(view);
        }

    }

}
