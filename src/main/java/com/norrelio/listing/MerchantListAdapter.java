/*
 * Lists cashback merchants in a RecyclerView from a plain merchant list plus the user's info,
 * using the same card layout and binding rules as the category shop list. The constructor keeps
 * the context as an OffersScreen when it is one; row and shop-button taps reach onMerchantClicked,
 * which tracks the click and hands the merchant to that screen. Share taps go to
 * MerchantShareClickListener, which reads context, merchants and userInfo from this adapter, and
 * so work whether or not an OffersScreen is present.
 */
package com.norrelio.listing;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrelio.OverviewNorreLio;
import com.norrelio.R;
import com.norrelio.analytics.EventTracker;
import com.norrelio.callbacks.OffersScreen;
import com.norrelio.cashback.CashbackHelper;
import com.norrelio.cashback.UrlImageViewHelper;
import com.norrelio.data.UserInfo;
import com.norrelio.messages.Merchant;

import java.util.ArrayList;

public class MerchantListAdapter extends RecyclerView.Adapter<MerchantListAdapter.MerchantViewHolder> {

    /**
     * Holds the card's child views, found once when the card is inflated.
     */
    public class MerchantViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final TextView nameView;
        private final TextView categoryView;
        private final TextView descView;
        private final TextView offerView;
        private final ImageView logoView;
        private final ProgressBar progressBar;
        private final ImageButton shareButton;
        private final Button shopButton;

        public MerchantViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.logoView = rootView.findViewById(R.id.image_cashback_merchant_item_logo);
            this.nameView = rootView.findViewById(R.id.text_cashback_merchant_name);
            this.categoryView = rootView.findViewById(R.id.text_cashback_merchant_category);
            this.descView = rootView.findViewById(R.id.text_cashback_merchant_desc);
            this.offerView = rootView.findViewById(R.id.text_cashback_merchant_offer);
            this.progressBar = rootView.findViewById(R.id.loading_progressbar);
            this.shareButton = rootView.findViewById(R.id.image_button_share);
            this.shopButton = rootView.findViewById(R.id.button_shop);
        }

        public View getRootView() {
            return rootView;
        }

        public TextView getCategoryView() {
            return categoryView;
        }

        public TextView getDescView() {
            return descView;
        }

        public ImageView getLogoView() {
            return logoView;
        }

        public TextView getNameView() {
            return nameView;
        }

        public TextView getOfferView() {
            return offerView;
        }

        public ProgressBar getProgressBar() {
            return progressBar;
        }

        public ImageButton getShareButton() {
            return shareButton;
        }

        public Button getShopButton() {
            return shopButton;
        }

    }

    /**
     * Package-visible because the share listener reads these fields directly at tap time.
     */
    Context context;
    ArrayList<Merchant> merchants;
    /**
     * Supplies both the invite code for sharing and the second argument to openMerchant.
     */
    UserInfo userInfo;

    /**
     * Null when the context is not an OffersScreen, which turns row and shop-button taps into
     * no-ops, tracking included.
     */
    private OffersScreen listener = null;

    public MerchantListAdapter(Context context, ArrayList<Merchant> merchants, UserInfo userInfo) {
        this.context = context;
        this.merchants = merchants;
        this.userInfo = userInfo;

        // Merchant clicks are only handled when the hosting screen implements OffersScreen
        try {
            // A failed cast throws ClassCastException, which is caught so the adapter still shows
            // the list without click handling.
            this.listener = (OffersScreen)context;
        } catch (Exception e) {
            this.listener = null;
        }
    }

    /**
     * Reached from the row and shop button listeners. The three tracking events fire before the
     * merchant opens. They assume the context is an OverviewNorreLio, so any other OffersScreen
     * host fails here with ClassCastException.
     */
    final void onMerchantClicked(int position) {
        if (this.listener != null) {
            new EventTracker().trackEventWithId(context, "aufrufe_merchants",
                    ((OverviewNorreLio) context).analytics, null);
            new EventTracker().trackEventWithId(context, "aufrufe_merchant_id",
                    ((OverviewNorreLio) context).analytics, this.merchants.get(position).getId());
            new EventTracker().trackEventOnce(context, "event_cb_first_offer_click",
                    ((OverviewNorreLio) context).analytics);

            // Hands the merchant at the tapped position and the stored user info to the screen,
            // which decides how to open it.
            this.listener.openMerchant(this.merchants.get(position), this.userInfo);
        }
    }

    /**
     * Every view is overwritten on each bind, empty text included, because holders are recycled
     * and would otherwise keep an earlier merchant's values.
     */
    @Override
    public void onBindViewHolder(MerchantViewHolder holder, int position) {
        UrlImageViewHelper.showImageWithProgress(holder.getLogoView(),
                this.merchants.get(position).getLocale().getLogo(),
                context.getResources().getDrawable(R.drawable.default_transparent_image_96_x_96),
                holder.getProgressBar());
        // A null name is written as empty text rather than left unset.
        if (this.merchants.get(position).getName() != null) {
            holder.getNameView().setText(this.merchants.get(position).getName());
        } else {
            holder.getNameView().setText("");
        }
        holder.getCategoryView().setText(CashbackHelper.getCategoriesText(this.merchants.get(position)));
        // Prefer the short description, fall back to the app description
        if (this.merchants.get(position).getLocale().getShort_description() != null &&
                this.merchants.get(position).getLocale().getShort_description().length() > 0) {
            // Html.fromHtml renders the description's markup; with short_description null or empty
            // and description_app "<b>Sale</b>", the second branch shows a bold Sale.
            holder.getDescView().setText( Html.fromHtml(this.merchants.get(position).getLocale().getShort_description()) );
        } else if (this.merchants.get(position).getLocale().getDescription_app() != null &&
                this.merchants.get(position).getLocale().getDescription_app().length() > 0){
            holder.getDescView().setText( Html.fromHtml(this.merchants.get(position).getLocale().getDescription_app()) );
        } else {
            holder.getDescView().setText("");
        }
        // The label comes from CashbackHelper with the flags false and true, the same pair the
        // category list uses, so both lists format offers alike.
        holder.getOfferView().setText(CashbackHelper.getCashbackLabel(context, this.merchants.get(position), false, true));

        // Row and shop button share one path through onMerchantClicked; the share button takes its
        // own listener.
        holder.getRootView().setOnClickListener(new MerchantRowClickListener(this, position));
        holder.getShopButton().setOnClickListener(new MerchantShopClickListener(this, position));
        holder.getShareButton().setOnClickListener(new MerchantShareClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        // A null merchant list yields zero rows rather than a NullPointerException.
        if (this.merchants == null) {
            return 0;
        } else {
            return this.merchants.size();
        }
    }

    @Override
    public MerchantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching; RecyclerView adds the view itself, and the parent only
        // supplies layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cashback_merchant_item, parent, false);
        return new MerchantViewHolder(itemView);
    }

}
