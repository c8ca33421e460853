/*
 * Binds a featured offers list to RecyclerView cards. Each card shows an icon, a title, short and
 * long HTML descriptions, a feature graphic sized from the screen width, an optional rating and a
 * coin amount. Rows are read straight from the response's offers list. The dismiss path mutates
 * that same list, so binding, item counting and the click listeners all share it. Each holder
 * installs a card-tap listener that reserves the offer, and a close-button listener that goes
 * through the offer screen before calling removeOffer.
 */
package com.norrelio.offers;

import android.content.Context;
import android.graphics.Point;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrelio.OverviewNorreLio;
import com.norrelio.R;
import com.norrelio.callbacks.OffersScreen;
import com.norrelio.cashback.UrlImageViewHelper;
import com.norrelio.messages.NorreLioOffersResponseMessage;

public class FeaturedOffersAdapter extends RecyclerView.Adapter<FeaturedOffersAdapter.FeaturedOfferViewHolder> {

    /**
     * Only the ratio of these two values matters: onBindViewHolder scales the feature image height
     * so the image keeps a 1280:720 (16:9) shape at the screen's width.
     */
    private final int referenceWidth = 1280;
    private final int referenceHeight = 720;

    /**
     * Package-visible so the click listeners and dismiss callbacks in this package can read the
     * context, the shared offers list and the screen directly.
     */
    Context context;
    NorreLioOffersResponseMessage response;
    OffersScreen offersScreen;

    public FeaturedOffersAdapter(Context context, NorreLioOffersResponseMessage response) {
        this.context = context;
        this.response = response;
        // The context doubles as the OffersScreen, so passing any Context that is not an
        // OverviewNorreLio throws ClassCastException here.
        offersScreen = (OverviewNorreLio) context;
    }

    /**
     * Remove entry from list of tiles if clicked on close (X) button
     */
    final void removeOffer(NorreLioOffersResponseMessage response, int position) {
        // A position outside the list makes get() throw before anything is removed; a null
        // response, list or entry leaves everything unchanged.
        if (null != response
                && null != response.getOffers()
                && null != response.getOffers().get(position)) {

            response.getOffers().remove(position);
            // A full refresh rebinds every card, so each holder's position matches the list again
            // after the later entries shift down by one.
            notifyDataSetChanged();
        }
    }

    /**
     * Non-static inner class, so it can hand the enclosing adapter to its listeners through
     * FeaturedOffersAdapter.this.
     */
    public class FeaturedOfferViewHolder extends RecyclerView.ViewHolder {

        private final ImageView icon;
        private final TextView title;
        private final TextView shortDescription;
        private final ImageView featureImage;
        private final TextView description;
        private final RatingBar ratingBar;
        private final TextView coins;
        private final ImageButton closeButton;
        private final ProgressBar progressBar;
        private final ProgressBar featureProgressBar;

        public FeaturedOfferViewHolder(View rowView) {
            super(rowView);

            // These IDs are looked up in the play_for_cash_new_app_item layout inflated by
            // onCreateViewHolder; without image_view_p4c_app_x, closeButton is null and the
            // setOnClickListener call below throws.
            this.icon = rowView.findViewById(R.id.image_view_p4c_app_icon);
            this.title = rowView.findViewById(R.id.text_view_p4c_app_title);
            this.shortDescription = rowView.findViewById(R.id.text_view_p4c_app_short_desc);
            this.featureImage = rowView.findViewById(R.id.image_view_p4c_app_feature_graphic);
            this.description = rowView.findViewById(R.id.text_view_p4c_description);
            this.ratingBar = rowView.findViewById(R.id.ratingBar_p4c);
            this.coins = rowView.findViewById(R.id.text_view_p4c_chip_button_text);
            this.closeButton = rowView.findViewById(R.id.image_view_p4c_app_x);
            this.progressBar = rowView.findViewById(R.id.loading_progressbar);
            this.featureProgressBar = rowView.findViewById(R.id.loading_progressbarFeature);

            // One listener pair per holder, created once; they read the position only when
            // clicked, so a recycled holder needs no new listeners.
            rowView.setOnClickListener(new FeaturedItemClickListener(
                    FeaturedOfferViewHolder.this, FeaturedOffersAdapter.this));

            closeButton.setOnClickListener(new FeaturedDismissClickListener(FeaturedOfferViewHolder.this, FeaturedOffersAdapter.this));
        }

        public TextView getCoins() {
            return coins;
        }

        public TextView getDescription() {
            return description;
        }

        public ImageView getFeatureImage() {
            return featureImage;
        }

        public ImageView getIcon() {
            return icon;
        }

        public RatingBar getRatingBar() {
            return this.ratingBar;
        }

        public TextView getShortDescription() {
            return shortDescription;
        }

        public TextView getTitle() {
            return title;
        }

        public ProgressBar getProgressBar() {
            return this.progressBar;
        }

        public ProgressBar getFeatureProgressBar() {
            return this.featureProgressBar;
        }
    }

    @Override
    public void onBindViewHolder(FeaturedOfferViewHolder holder, int position) {
        // Get device size
        if (null != response.getOffers().get(position).getFeatureGraphic()
                && response.getOffers().get(position).getFeatureGraphic().length() > 0) {
            // Runs only when the offer has a feature graphic URL, so a recycled card for an offer
            // without one keeps its earlier height. Example: a 1080-pixel-wide screen gives
            // scaleFactor 1080 / 1280 = 0.84375, so the height is round(0.84375 * 720) =
            // round(607.5) = 608.
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int screenWidth = size.x;
            int screenHeight = size.y;
            float scaleFactor = screenWidth / (float)referenceWidth;

            // The cast requires the feature image to sit in a RelativeLayout; only the height is
            // changed, and the width stays as the layout defines it.
            RelativeLayout.LayoutParams rlp = ((RelativeLayout.LayoutParams) holder.getFeatureImage().getLayoutParams());
            rlp.height = Math.round(scaleFactor * referenceHeight);
            holder.getFeatureImage().setLayoutParams(rlp);
        }

        // Load icon
        UrlImageViewHelper.showImageWithProgress(
                holder.getIcon(),
                response.getOffers().get(position).getIcon(),
                context.getResources().getDrawable(R.drawable.default_transparent_image_96_x_96),
                holder.getProgressBar());

        // Set text
        holder.getTitle().setText(response.getOffers().get(position).getTitle());
        if (null != response.getOffers().get(position).getShortDescription()
                && response.getOffers().get(position).getShortDescription().length() > 0) {
            // Html.fromHtml renders markup tags in the text; the else branch blanks the view so a
            // recycled card does not keep the previous offer's short text.
            holder.getShortDescription().setText(Html.fromHtml(response.getOffers().get(position).getShortDescription()));
        }
        else {
            holder.getShortDescription().setText("");
        }

        // Load feature image
        try {
            // Any exception thrown while loading the feature graphic is swallowed, so the
            // description, rating and coins below are still bound.
            UrlImageViewHelper.showImageWithProgress(
                    holder.getFeatureImage(),
                    response.getOffers().get(position).getFeatureGraphic(),
                    context.getResources().getDrawable(R.drawable.default_transparent_image_1280_x_720),
                    holder.getFeatureProgressBar());
        }
        catch (Exception ignored) {

        }

        // A missing or empty description clears the text, so a recycled card shows no other offer's.
        if (null != response.getOffers().get(position).getDescription()
                && response.getOffers().get(position).getDescription().length() > 0) {
            holder.getDescription().setText(Html.fromHtml(response.getOffers().get(position).getDescription()));
        } else {
            holder.getDescription().setText("");
        }

        // Hide / show rating bar
        if (response.getOffers().get(position).getRating() < 1.0f) {
            // A rating under 1.0 hides the bar but keeps its space (INVISIBLE rather than GONE).
            // Resetting it to 0 keeps a recycled bar from holding stale stars. For example, 0.5
            // hides the bar, while 1.0 shows one star.
            holder.getRatingBar().setVisibility(View.INVISIBLE);
            holder.getRatingBar().setRating(0.0f);
        }
        else {
            holder.getRatingBar().setVisibility(View.VISIBLE);
            holder.getRatingBar().setRating(response.getOffers().get(position).getRating());
        }

        // Set text
        holder.getCoins().setText(context.getString(R.string.up_to) + Integer.toString(response.getOffers().get(position).getCoins()));
    }

    @Override
    public int getItemCount() {
        // Counts the same list that removeOffer mutates, so the count falls by one as soon as a
        // dismissal goes through.
        return response.getOffers().size();
    }

    @Override
    public FeaturedOfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed for layout params, but attachToRoot is false because RecyclerView
        // attaches the row itself.
        View rowView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.play_for_cash_new_app_item, parent, false);

        return new FeaturedOfferViewHolder(rowView);
    }
}
