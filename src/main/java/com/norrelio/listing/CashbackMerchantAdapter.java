/*
 * Shows cashback merchants from a CashbackResponseMessage in a RecyclerView list, one row per
 * merchant, or a single no_shops row when the response or its merchant list is missing or empty.
 * onBindViewHolder fills each merchant row with logo, name, categories, an HTML description and
 * the cashback label. It then attaches three listeners, each holding the adapter and the row
 * position. The row click and the shop button both lead to openMerchant, which sends analytics
 * events and hands the merchant to SearchActivity. The share button opens a share dialog for a
 * merchant from the same response.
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
import com.norrelio.SearchActivity;
import com.norrelio.analytics.EventTracker;
import com.norrelio.cashback.CashbackHelper;
import com.norrelio.cashback.UrlImageViewHelper;
import com.norrelio.messages.CashbackResponseMessage;

public class CashbackMerchantAdapter extends RecyclerView.Adapter<CashbackMerchantAdapter.MerchantViewHolder> {
    /**
     * Two distinct arbitrary markers returned by getItemViewType; onCreateViewHolder tests only
     * for merchantViewType, so any other value gets the no_shops layout.
     */
    private int merchantViewType = 123;
    private int emptyViewType = 345;
    /**
     * Package-private so MerchantShareListener can read the context and the response straight from
     * the adapter.
     */
    Context context;
    CashbackResponseMessage cashbackResponse;







    /**
     * Looks up each child view once when a row is inflated, so binding only calls the getters. The
     * same holder also wraps the no_shops layout, which onBindViewHolder leaves unfilled.
     */
    public class MerchantViewHolder extends RecyclerView.ViewHolder {
        private final TextView categoryView;
        private final TextView descView;
        private final ImageView logoView;
        private final TextView nameView;
        private final TextView offerView;
        private final ProgressBar loadingBar;
        private final ImageButton shareButton;
        private final Button shopButton;
        private final View rootView;

        public MerchantViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            logoView = itemView.findViewById(R.id.image_cashback_merchant_item_logo);
            nameView = itemView.findViewById(R.id.text_cashback_merchant_name);
            categoryView = itemView.findViewById(R.id.text_cashback_merchant_category);
            descView = itemView.findViewById(R.id.text_cashback_merchant_desc);
            offerView = itemView.findViewById(R.id.text_cashback_merchant_offer);
            loadingBar = itemView.findViewById(R.id.loading_progressbar);
            shareButton = itemView.findViewById(R.id.image_button_share);
            shopButton = itemView.findViewById(R.id.button_shop);
        }

        public View getRootView() { return  rootView; }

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

        public ProgressBar getLoadingBar() {
            return loadingBar;
        }

        public ImageButton getShareButton() {
            return shareButton;
        }

        public Button getShopButton() {
            return shopButton;
        }



    }




    public CashbackMerchantAdapter(Context context, CashbackResponseMessage cashbackResponseMessage) {
        this.context = context;
        this.cashbackResponse = cashbackResponseMessage;
    }

    /**
     * Called by both MerchantOpenListener and MerchantDetailsListener with the position captured
     * at bind time. The context must be a SearchActivity for the cast to succeed; the null check
     * only skips the work when no context was given. Three analytics events go out before the shop
     * list opens: a general merchant event, one carrying the merchant's id, and a first-offer
     * event passed to trackEventOnce.
     */
    final void openMerchant(int position) {

        SearchActivity activity = (SearchActivity)this.context;
        if (activity!=null){
            new EventTracker().trackEventWithId(this.context, "aufrufe_merchants", activity.analytics, null);
            new EventTracker().trackEventWithId(this.context, "aufrufe_merchant_id", activity.analytics, Integer.valueOf(cashbackResponse.getMerchants().get(position).getId()));
            new EventTracker().trackEventOnce(this.context, "event_cb_first_offer_click", activity.analytics);

            activity.openShopList(cashbackResponse.getMerchants().get(position), cashbackResponse.getUserInfo());
        }
    }

    @Override
    public void onBindViewHolder(MerchantViewHolder viewHolder, final int position) {
        // Same empty test as getItemCount and getItemViewType; when it holds, the single
        // placeholder row stays as inflated.
        if (!(this.cashbackResponse == null || this.cashbackResponse.getMerchants() == null || this.cashbackResponse.getMerchants().size() < 1)) {
            // The loading bar is handed over with the logo URL, and the transparent drawable
            // serves as the placeholder image.
            UrlImageViewHelper.showImageWithProgress(viewHolder.getLogoView(), cashbackResponse.getMerchants().get(position).getLocale().getLogo(), context.getResources().getDrawable(R.drawable.default_transparent_image_96_x_96), viewHolder.getLoadingBar());

            // A null name is written as an empty string so a recycled row does not keep the
            // previous merchant's name.
            if (this.cashbackResponse.getMerchants().get(position).getName()!=null) {
                viewHolder.getNameView().setText(cashbackResponse.getMerchants().get(position).getName());
            } else {
                viewHolder.getNameView().setText("");
            }
            viewHolder.getCategoryView().setText(CashbackHelper.getCategoriesText(cashbackResponse.getMerchants().get(position)));
            TextView textView = null;
            CharSequence fromHtml;
            // A non-empty short_description wins; otherwise description_app is used if non-empty;
            // otherwise the text is empty. For example, an empty short_description with
            // description_app "<b>Sale</b>" shows a bold Sale rendered from HTML.
            if (cashbackResponse.getMerchants().get(position).getLocale().getShort_description() != null && cashbackResponse.getMerchants().get(position).getLocale().getShort_description().length() > 0) {
                textView = viewHolder.getDescView();
                fromHtml = Html.fromHtml(cashbackResponse.getMerchants().get(position).getLocale().getShort_description());
            } else if (cashbackResponse.getMerchants().get(position).getLocale().getDescription_app() == null || cashbackResponse.getMerchants().get(position).getLocale().getDescription_app().length() <= 0) {
                textView = viewHolder.getDescView();
                fromHtml = "";
            } else {
                textView = viewHolder.getDescView();
                fromHtml = Html.fromHtml(cashbackResponse.getMerchants().get(position).getLocale().getDescription_app());
            }
            textView.setText(fromHtml);
            viewHolder.getOfferView().setText(CashbackHelper.getCashbackLabel(this.context, cashbackResponse.getMerchants().get(position),false,true));
            // Each listener keeps the position from this bind; the row and the shop button share
            // openMerchant, while the share button opens the share dialog.
            viewHolder.getRootView().setOnClickListener(new MerchantOpenListener(this,position));
            viewHolder.getShopButton().setOnClickListener(new MerchantDetailsListener(this,position));
            viewHolder.getShareButton().setOnClickListener(new MerchantShareListener(this,position));

        }
    }



    @Override
    public int getItemCount() {
        // A missing or empty merchant list still reports one row so the no_shops placeholder can
        // be shown.
        if (this.cashbackResponse == null || this.cashbackResponse.getMerchants() == null || this.cashbackResponse.getMerchants().size() < 1) {
            return 1;
        }
        return this.cashbackResponse.getMerchants().size();
    }

    @Override
    public int getItemViewType(int i) {
        if (this.cashbackResponse == null || this.cashbackResponse.getMerchants() == null || this.cashbackResponse.getMerchants().size() < 1) {
            return this.emptyViewType;
        }
        return this.merchantViewType;
    }



    @Override
    public MerchantViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        // Only merchantViewType inflates a merchant row; getItemViewType returns emptyViewType for
        // every row when there are no merchants.
        if (viewType == this.merchantViewType) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cashback_merchant_item, viewGroup, false);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.no_shops, viewGroup, false);
        }
        return new MerchantViewHolder(view);
    }
}
