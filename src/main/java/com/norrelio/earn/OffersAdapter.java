/*
 * Binds a filtered subset of an offers response to RecyclerView rows. The constructor filters the
 * full response by section into filteredOffers, dropping blacklisted campaigns and, for install
 * offers, apps already on the device. Each bind attaches an OfferClickListener and an
 * OfferCloseClickListener that carry the row position. A tap shows a wait dialog and hands the
 * offer to an OfferManager. A removal keeps the removed offer in pendingOffer so restoreOffer can
 * put it back. filteredOffers has package access because those listener classes read it directly.
 */
package com.norrelio.earn;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrelio.OverviewNorreLio;
import com.norrelio.R;
import com.norrelio.callbacks.OffersListener;
import com.norrelio.callbacks.OffersScreen;
import com.norrelio.cashback.AppUtils;
import com.norrelio.cashback.UrlImageViewHelper;
import com.norrelio.cashback.OfferManager;
import com.norrelio.messages.NorreLioOffersResponseMessage;

public class OffersAdapter extends RecyclerView.Adapter<OffersAdapter.OfferViewHolder> {

    /**
     * Looks up each child view once, when the row is created, so every later bind reuses the same
     * references instead of searching the view tree again.
     */
    public class OfferViewHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final FrameLayout chipLayout;
        private final ImageButton closeButton;
        private final TextView coinsView;
        private final TextView descriptionView;
        private final ImageView iconView;
        private final TextView titleView;
        private final ProgressBar progressBar;
        private final TextView featuredLabel;

        public OfferViewHolder(View itemView) {

            super(itemView);

            this.itemView = itemView;

            iconView = itemView.findViewById(R.id.image_view_p4c_app_icon);
            titleView = itemView.findViewById(R.id.text_view_p4c_app_title);
            descriptionView = itemView.findViewById(R.id.text_view_p4c_app_instructions);
            coinsView = itemView.findViewById(R.id.text_view_p4c_chip_button_text);
            closeButton = itemView.findViewById(R.id.image_view_p4c_app_x);
            chipLayout = itemView.findViewById(R.id.frame_lay_p4c_chip_button_play);
            featuredLabel = itemView.findViewById(R.id.text_app_of_week);

            progressBar = itemView.findViewById(R.id.loading_progressbar);

        }

        public View getItemView() {
            return itemView;
        }

        public FrameLayout getChipLayout() {
            return chipLayout;
        }

        public TextView getCoinsView() {
            return coinsView;
        }

        public TextView getDescriptionView() {
            return descriptionView;
        }

        public ImageView getIconView() {
            return iconView;
        }

        public TextView getTitleView() {
            return titleView;
        }

        public ProgressBar getProgressBar() {
            return progressBar;
        }

        public ImageButton getCloseButton() {
            return closeButton;
        }

        public TextView getFeaturedLabel() { return featuredLabel;}

    }

    private final int maxOffers = 10;
    /**
     * Holds the rows on screen. It is built by filterOffers and changed in place by removeOffer
     * and restoreOffer. It stays null when the constructor gets a null section.
     */
    NorreLioOffersResponseMessage filteredOffers;
    OffersScreen offersScreen;
    private String tag = "EarnMoneyAdapter";
    /**
     * Holds the full, unfiltered response, which only filterOffers reads.
     */
    private NorreLioOffersResponseMessage offers;
    /**
     * Holds the offer taken out by the last removeOffer call. A second removal before a restore
     * overwrites it, so only one offer can be put back.
     */
    private NorreLioOffersResponseMessage.OfferData pendingOffer;
    private Context context;
    private OffersListener offerFilter;
    private String section;

    public OffersAdapter(NorreLioOffersResponseMessage offers, Context context, String section, OffersListener offerFilter, OffersScreen offersScreen) {

        this.offers = offers;
        this.context = context;
        this.section = section;
        this.offerFilter = offerFilter;
        this.offersScreen = offersScreen;

        // With a null section no filtering runs, filteredOffers stays null, and getItemCount
        // reports zero rows.
        if(section != null) {
            filterOffers(section);
        }

    }

    /**
     * Shows the reservation wait dialog first, then passes the offer and its row view to a new
     * OfferManager, which carries out the reservation itself.
     */
    void reserveOffer(NorreLioOffersResponseMessage.OfferData offer, View offerItemView) {
        // The context must be an OverviewNorreLio, or this cast throws ClassCastException. The
        // null check only covers a null context.
        OverviewNorreLio activity = (OverviewNorreLio) context;
        if (activity != null) {
            activity.showWaitDialog(context.getString(R.string.progress_dialog_offer_reservation_title), context.getString(R.string.progress_dialog_offer_reservation_message));
        }
        OfferManager manager = new OfferManager(this.context, offerItemView);
        manager.reserveOffer(offer);
    }

    void removeOffer(NorreLioOffersResponseMessage offerResponse, int position){

        // The position must lie within 0 to size minus 1, because get is called on it in this
        // condition. A null entry at that position leaves the list unchanged.
        if(offerResponse != null &&
                offerResponse.getOffers() != null &&
                offerResponse.getOffers().get(position) != null &&
                position > -1) {

            // Removes in place from the given response and keeps the offer for restoreOffer.
            // notifyDataSetChanged then rebinds every row, which also renews the positions
            // captured by the click listeners.
            pendingOffer = offerResponse.getOffers().remove(position);
            notifyDataSetChanged();
        }

    }

    // Keeps the offers of the given section that are neither installed already nor listed elsewhere
    private void filterOffers(String section) {

        // Starts from a fresh response, so each call replaces the earlier filtered list instead of
        // adding to it.
        filteredOffers = new NorreLioOffersResponseMessage();

        for(int i = 0; i < offers.getOffers().size(); i++) {

                // This branch is for install offers with a positive campaign id and a package name
                // that is still non-empty after AppUtils.stripReferrer. The installed check uses
                // the stripped name. For example, an install offer with campaign id 0 fails here
                // and is tested by the next branch instead.
                if(section.equals("installs") && offers.getOffers().get(i).getSection().equals(section) && offers.getOffers().get(i).getCampaignId() > 0 && offers.getOffers().get(i).getAndroidPackage() != null && AppUtils.stripReferrer(offers.getOffers().get(i).getAndroidPackage()).length() > 0) {

                    if(!AppUtils.isPackageInstalled(AppUtils.stripReferrer(offers.getOffers().get(i).getAndroidPackage()), context)) {

                        if(!isDuplicateCampaign(offers.getOffers().get(i))) {  // No duplicate here
                            filteredOffers.getOffers().add(offers.getOffers().get(i));
                        }

                    } else { // Track installed offers
                        // An app that is already installed is not listed. It is passed to
                        // AppUtils.trackOffer instead.
                        AppUtils.trackOffer(context, offers.getOffers().get(i));
                    }

                } else  {

                    // This branch catches install offers that failed the test above, either
                    // through a campaign id of 0 or less or an empty stripped package. They
                    // qualify here only if the raw package is neither "unknown" nor empty, and the
                    // installed check then uses the raw, unstripped name.
                    if(section.equals("installs") && offers.getOffers().get(i).getSection().equals(section) && offers.getOffers().get(i).getAndroidPackage() != null && !offers.getOffers().get(i).getAndroidPackage().equals("unknown") && !offers.getOffers().get(i).getAndroidPackage().equals("") && offers.getOffers().get(i).getAndroidPackage().length() > 0) {


                        if(!AppUtils.isPackageInstalled(offers.getOffers().get(i).getAndroidPackage(), context)) {

                            if(!isDuplicateCampaign(offers.getOffers().get(i))) { // No duplicate here
                                filteredOffers.getOffers().add(offers.getOffers().get(i));
                            }

                        } else {
                            AppUtils.trackOffer(context, offers.getOffers().get(i));
                        }
                    } else  {


                        // This branch takes offers from other sections, and also install offers
                        // whose package is null, "unknown" or empty. Such offers are kept whenever
                        // their section matches and their campaign is not blacklisted, with no
                        // installed check.
                        if(offers.getOffers().get(i).getSection().equals(section)) {

                            if(!isDuplicateCampaign(offers.getOffers().get(i))) {
                                filteredOffers.getOffers().add(offers.getOffers().get(i));
                            }

                        }

                    }

                }

        }

    }

    /**
     * Returns true when the offer's campaign id equals the campaign id of any entry in the
     * listener's blacklist, found by a linear scan. A null blacklist excludes nothing. offerFilter
     * must be non-null.
     */
    private boolean isDuplicateCampaign(NorreLioOffersResponseMessage.OfferData offer) {

        if(offerFilter.getBlacklist() == null) {
            return false;
        }

        for(int i = 0; i < offerFilter.getBlacklist().size(); i++) {

            if(offer.getCampaignId() == offerFilter.getBlacklist().get(i).getCampaignId()) {
                return true;
            }

        }

        return false;
    }

    /**
     * Puts the offer removeOffer took last back in, once; does nothing when none is pending. The
     * position must lie within 0 to size, or the insert throws IndexOutOfBoundsException.
     */
    public void restoreOffer(int position) {

        if (pendingOffer != null) {
            filteredOffers.getOffers().add(position, pendingOffer);
            pendingOffer = null;
            // This announces only the one inserted row. Rows after it move down without being
            // rebound.
            notifyItemInserted(position);
        }

    }

    @Override
    public void onBindViewHolder(final OfferViewHolder holder, final int position) {

        RecyclerView.LayoutParams params;

        // Holders are recycled, so every row has its margin set explicitly: 10dp for the first row
        // and zero for the rest. For example, a density of 2.0 gives a first-row margin of
        // round(20.0) = 20 pixels.
        if (position == 0) {
            // The icon's parent must be a RelativeLayout whose layout params are
            // RecyclerView.LayoutParams, so in effect it must be the row root. Otherwise one of
            // these casts throws ClassCastException.
            params = (RecyclerView.LayoutParams) ((RelativeLayout)holder.getIconView().getParent()).getLayoutParams();
            // Top margin of 10dp, converted to pixels
            float dp = Resources.getSystem().getDisplayMetrics().density;
            params.topMargin = Math.round(10 * dp);
            ((RelativeLayout)holder.getIconView().getParent()).setLayoutParams(params);
        } else {
            params = (RecyclerView.LayoutParams) ((RelativeLayout)holder.getIconView().getParent()).getLayoutParams();
            // No top margin for the other items
            float dp = Resources.getSystem().getDisplayMetrics().density;
            params.topMargin = Math.round(0 * dp);
            ((RelativeLayout)holder.getIconView().getParent()).setLayoutParams(params);
        }

        // Loads the icon from its URL, showing the transparent placeholder and the progress bar
        // until the image arrives.
        UrlImageViewHelper.showImageWithProgress(
                holder.getIconView(),
                filteredOffers.getOffers().get(position).getIcon(),
                context.getResources().getDrawable(R.drawable.default_transparent_image_96_x_96),
                holder.getProgressBar());

        holder.getTitleView().setText(filteredOffers.getOffers().get(position).getTitle());
        // The description is read as HTML, so its markup is rendered rather than shown as text.
        holder.getDescriptionView().setText(Html.fromHtml(filteredOffers.getOffers().get(position).getDescription()));

        // A non-empty background colour tints the chip. LightingColorFilter(0, color) multiplies
        // the original RGB by zero and adds the colour, so the chip shows that flat colour. A
        // colour string that Color.parseColor rejects lands in the catch, which restores the
        // default chip drawable with no filter.
        try {

            if (filteredOffers.getOffers().get(position).getBackground_color() != null && filteredOffers.getOffers().get(position).getBackground_color().length() > 0) {
                holder.getChipLayout().getBackground().setColorFilter(new
                        LightingColorFilter(0, Color.parseColor(filteredOffers.getOffers().get(position).getBackground_color())));
            } else {
                // The else branch resets the drawable and clears the filter, because a recycled
                // chip may still carry an earlier row's tint.
                holder.getChipLayout().setBackgroundResource(R.drawable.chip_button_complete_p4c);
                holder.getChipLayout().getBackground().setColorFilter(null);
            }

        } catch(Exception e) {
            holder.getChipLayout().setBackgroundResource(R.drawable.chip_button_complete_p4c);
            holder.getChipLayout().getBackground().setColorFilter(null);
        }

        // A non-empty button text shows the featured label, coloured with the offer's background
        // colour. If that colour does not parse, the label keeps whatever text colour the view
        // already had.
        if (filteredOffers.getOffers().get(position).getButton_text() != null && filteredOffers.getOffers().get(position).getButton_text().length() > 0) {

            holder.getFeaturedLabel().setVisibility(View.VISIBLE);
            holder.getFeaturedLabel().setText(filteredOffers.getOffers().get(position).getButton_text());

            try {
                holder.getFeaturedLabel().setTextColor(Color.parseColor(filteredOffers.getOffers().get(position).getBackground_color()));
            } catch(Exception e) {
                // Do nothing
            }
        } else {
            holder.getFeaturedLabel().setVisibility(View.GONE);
        }


        // An offer with fewer than one coin hides the count and the chip with INVISIBLE, so the
        // row keeps its layout space. For example, 5 coins is shown as "+5".
        if (filteredOffers.getOffers().get(position).getCoins() < 1) {

            holder.getCoinsView().setVisibility(View.INVISIBLE);
            holder.getChipLayout().setVisibility(View.INVISIBLE);

        } else {

            holder.getCoinsView().setVisibility(View.VISIBLE);
            holder.getChipLayout().setVisibility(View.VISIBLE);
            holder.getCoinsView().setText("+" + Integer.toString(filteredOffers.getOffers().get(position).getCoins()));

        }

        // New listeners are made on every bind, so each one carries the position current at that
        // bind.
        holder.getItemView().setOnClickListener(new OfferClickListener(this, position, holder));
        holder.getCloseButton().setOnClickListener(new OfferCloseClickListener(this, position));

    }

    @Override
    public int getItemCount() {

        if(filteredOffers != null && filteredOffers.getOffers() != null) {
            return filteredOffers.getOffers().size();
        } else {
            return 0;
        }

    }

    /**
     * Every row uses the same layout, because the adapter has a single view type.
     */
    @Override
    public OfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.play_for_cash_activ_app_item, parent, false);

        return new OfferViewHolder(view);

    }

}
