/*
 * Shows the shops of one category in a RecyclerView, one cashback merchant card per entry in
 * categoryShops.getCategoryShops(). onCreateViewHolder inflates the card and the holder looks up
 * its views once; onBindViewHolder fills them and attaches three listeners that carry the row
 * position. Row and shop-button taps reach onMerchantClicked, which records analytics and opens
 * the shop list, while the share button opens a share dialog directly. The listeners read context
 * and categoryShops straight from this adapter, so both fields are shared state.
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

import com.norrelio.R;
import com.norrelio.ShopByCategoryActivity;
import com.norrelio.analytics.EventTracker;
import com.norrelio.cashback.CashbackHelper;
import com.norrelio.cashback.ShopListLauncher;
import com.norrelio.cashback.UrlImageViewHelper;
import com.norrelio.data.CategoryShops;

public class CategoryShopsAdapter extends RecyclerView.Adapter<CategoryShopsAdapter.CategoryShopViewHolder> {

    /**
     * Caches the card's child views so binding does not search the layout again for each row.
     */
    public class CategoryShopViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final TextView nameView;
        private final TextView categoryView;
        private final TextView descView;
        private final TextView offerView;
        private final ImageView logoView;
        private final ProgressBar progressBar;
        private final ImageButton shareButton;
        private final Button shopButton;

        public CategoryShopViewHolder(View rootView) {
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
     * Package-visible so the share listener can reach it; onMerchantClicked casts it to
     * ShopByCategoryActivity, so the adapter must be created with that activity.
     */
    Context context;
    /**
     * Must not be null: getItemCount and every bind dereference it, and only the list inside it is
     * checked for null.
     */
    CategoryShops categoryShops = null;

    public CategoryShopsAdapter(Context context, CategoryShops categoryShops) {
        this.context = context;
        this.categoryShops = categoryShops;
    }

    /**
     * Records three tracking events first, then opens the shop list for the tapped shop with the
     * category's user info. The position indexes the current list, so it must still be in range
     * when the tap arrives.
     */
    final void onMerchantClicked(int position) {
        new EventTracker().trackEventWithId(context, "aufrufe_merchants",
                ((ShopByCategoryActivity) context).analytics, null);
        new EventTracker().trackEventWithId(context, "aufrufe_merchant_id",
                ((ShopByCategoryActivity) context).analytics, this.categoryShops.getCategoryShops().get(position).getId());
        new EventTracker().trackEventOnce(context, "event_cb_first_offer_click",
                ((ShopByCategoryActivity) context).analytics);

        ShopListLauncher.openShopList(this.context, this.categoryShops.getCategoryShops().get(position), this.categoryShops.getUserInfo());
    }

    /**
     * Every view is set on each call, including empty text for missing fields, because
     * RecyclerView reuses holders and a skipped view would keep the previous row's content.
     */
    @Override
    public void onBindViewHolder(CategoryShopViewHolder holder, int position) {
        // The logo loads from the locale's URL with a transparent placeholder, and the holder's
        // progress bar is passed along for the loading phase.
        UrlImageViewHelper.showImageWithProgress(holder.getLogoView(),
                this.categoryShops.getCategoryShops().get(position).getLocale().getLogo(),
                context.getResources().getDrawable(R.drawable.default_transparent_image_96_x_96),
                holder.getProgressBar());
        if (this.categoryShops.getCategoryShops().get(position).getName() != null) {
            holder.getNameView().setText(this.categoryShops.getCategoryShops().get(position).getName());
        } else {
            holder.getNameView().setText("");
        }
        holder.getCategoryView().setText(CashbackHelper.getCategoriesText(this.categoryShops.getCategoryShops().get(position)));
        // Prefer the short description, fall back to the app description
        if (this.categoryShops.getCategoryShops().get(position).getLocale().getShort_description() != null &&
                this.categoryShops.getCategoryShops().get(position).getLocale().getShort_description().length() > 0) {
            // The text is parsed as HTML, so markup such as bold tags renders instead of showing
            // literally.
            holder.getDescView().setText( Html.fromHtml(this.categoryShops.getCategoryShops().get(position).getLocale().getShort_description()) );
        } else if (this.categoryShops.getCategoryShops().get(position).getLocale().getDescription_app() != null &&
                this.categoryShops.getCategoryShops().get(position).getLocale().getDescription_app().length() > 0){
            holder.getDescView().setText( Html.fromHtml(this.categoryShops.getCategoryShops().get(position).getLocale().getDescription_app()) );
        } else {
            // Both descriptions null or empty, for example short_description "" and
            // description_app null, leaves the field blank.
            holder.getDescView().setText("");
        }
        holder.getOfferView().setText(CashbackHelper.getCashbackLabel(context, this.categoryShops.getCategoryShops().get(position), false, true));

        // New listeners are created on every bind so each one captures the position this holder
        // now shows.
        holder.getRootView().setOnClickListener(new CategoryRowClickListener(this, position));
        holder.getShopButton().setOnClickListener(new CategoryShopClickListener(this, position));
        holder.getShareButton().setOnClickListener(new CategoryShareClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        // A null shop list counts as empty, giving zero rows.
        if (this.categoryShops.getCategoryShops() == null) {
            return 0;
        } else {
            return this.categoryShops.getCategoryShops().size();
        }
    }

    @Override
    public CategoryShopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item itself; the parent is still
        // passed so the layout params are resolved.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cashback_merchant_item, parent, false);
        return new CategoryShopViewHolder(itemView);
    }

}
