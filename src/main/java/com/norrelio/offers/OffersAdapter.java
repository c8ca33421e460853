/*
 * Binds the offers list to RecyclerView rows. Each row shows an icon, a title, HTML instructions,
 * a play chip tinted with the offer's colour, an optional label and the remaining payout count.
 * The offers list is read directly by binding and counting, and it is mutated by removeOffer when
 * a dismissal goes through. Each holder wires an OfferItemClickListener for row taps and a
 * DismissClickListener for its close button. Those listeners reach back into this adapter's
 * package-visible fields.
 */
package com.norrelio.offers;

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
import com.norrelio.callbacks.OffersScreen;
import com.norrelio.cashback.UrlImageViewHelper;
import com.norrelio.messages.NorreLioOffersResponseMessage;

public class OffersAdapter extends RecyclerView.Adapter<OffersAdapter.OfferViewHolder> {

    private final int maxItems = 10;

    /**
     * Package-visible so the click listeners and DismissCallback in this package can use the
     * context, the offers list and the screen.
     */
    Context context;
    NorreLioOffersResponseMessage response;
    OffersScreen offersScreen;

    public OffersAdapter(Context context, NorreLioOffersResponseMessage response) {
        this.context = context;
        this.response = response;
        // The context must be an OverviewNorreLio. It serves as both the Context and the
        // OffersScreen used by the click handlers.
        offersScreen = (OverviewNorreLio) context;
    }

    /**
     * Remove entry from list of tiles if clicked on close (X) button
     */
    final void removeOffer(NorreLioOffersResponseMessage response, int position) {
        // A negative position is rejected up front. A position past the end still makes get()
        // throw, and a null entry leaves the list untouched.
        if (position > -1
                && null != response
                && null != response.getOffers()
                && null != response.getOffers().get(position)) {

            response.getOffers().remove(position);
            // Rebinding all rows also reapplies the extra top margin to whichever offer is now
            // first.
            notifyDataSetChanged();
        }
    }

    /**
     * Inner class, so its listeners receive the enclosing adapter as OffersAdapter.this.
     */
    public class OfferViewHolder extends RecyclerView.ViewHolder {

        private final ImageView icon;
        private final TextView title;
        private final TextView instructions;
        private final TextView buttonText;
        private final ImageButton closeButton;
        private final FrameLayout playButton;
        private final TextView appOfWeek;
        private final ProgressBar progressBar;

        public OfferViewHolder(View rowView) {
            super(rowView);

            // The IDs must exist in play_for_cash_activ_app_item. The close button must be
            // present, or the listener call below throws on null.
            this.icon = rowView.findViewById(R.id.image_view_p4c_app_icon);
            this.title = rowView.findViewById(R.id.text_view_p4c_app_title);
            this.instructions = rowView.findViewById(R.id.text_view_p4c_app_instructions);
            this.buttonText = rowView.findViewById(R.id.text_view_p4c_chip_button_text);
            this.closeButton = rowView.findViewById(R.id.image_view_p4c_app_x);
            this.playButton = rowView.findViewById(R.id.frame_lay_p4c_chip_button_play);
            this.appOfWeek = rowView.findViewById(R.id.text_app_of_week);
            this.progressBar = rowView.findViewById(R.id.loading_progressbar);

            // Both listeners read the holder's position only at click time, so they stay valid
            // when the holder is recycled.
            rowView.setOnClickListener(new OfferItemClickListener(OfferViewHolder.this, OffersAdapter.this));

            closeButton.setOnClickListener(new DismissClickListener(OfferViewHolder.this, OffersAdapter.this));
        }

        public FrameLayout getPlayButton() {
            return this.playButton;
        }

        public TextView getButtonText() {
            return this.buttonText;
        }

        public TextView getInstructions() {
            return this.instructions;
        }

        public ImageView getIcon() {
            return this.icon;
        }

        public TextView getTitle() {
            return this.title;
        }

        public ProgressBar getProgressBar() {
            return this.progressBar;
        }

        public TextView getAppOfWeek() {
            return appOfWeek;
        }
    }

    @Override
    public void onBindViewHolder(OfferViewHolder holder, int position) {
        ViewGroup.MarginLayoutParams params;

        // If first item in list set extra-large top margin
        if (0 == position) {
            // The icon's parent must be a RelativeLayout that is the row itself, so its params are
            // RecyclerView.LayoutParams. The margin is 10 dp converted to pixels, for example
            // round(10 * 2.0) = 20 px at density 2.0, or 30 px at 3.0.
            params = (RecyclerView.LayoutParams) ((RelativeLayout) holder.getIcon().getParent()).getLayoutParams();
            params.topMargin = Math.round(10.0f * Resources.getSystem().getDisplayMetrics().density);
        }
        else {
            params = (RecyclerView.LayoutParams) ((RelativeLayout) holder.getIcon().getParent()).getLayoutParams();
            // Reset to 0 so a holder recycled from the first row drops the extra margin.
            params.topMargin = Math.round(0);
        }
        ((RelativeLayout) holder.getIcon().getParent()).setLayoutParams(params);

        // Load icon
        UrlImageViewHelper.showImageWithProgress(
                holder.getIcon(),
                response.getOffers().get(position).getIcon(),
                context.getResources().getDrawable(R.drawable.default_transparent_image_96_x_96),
                holder.getProgressBar());

        // Set text
        holder.getTitle().setText(response.getOffers().get(position).getTitle());
        holder.getInstructions().setText(Html.fromHtml(response.getOffers().get(position).getDescription()));

        // Set colour of button from the offer, default colour if missing or invalid
        if ((null == response.getOffers().get(position).getBackground_color())
                || (0 == response.getOffers().get(position).getBackground_color().length())) {

            // Restores the default chip drawable and clears any filter, so a recycled button does
            // not keep an earlier offer's tint.
            holder.getPlayButton().setBackgroundResource(R.drawable.chip_button_complete_p4c);
            holder.getPlayButton().getBackground().setColorFilter(null);
        }
        else {
            try {
                // LightingColorFilter(0, color) multiplies every RGB channel by 0 and then adds
                // the parsed colour, while alpha is kept. The chip's visible shape is therefore
                // painted solid in the offer colour; for example, "#00FF00" gives a solid green
                // chip.
                holder.getPlayButton().getBackground().setColorFilter(
                        new LightingColorFilter(0,
                        Color.parseColor(response.getOffers().get(position).getBackground_color())));
            }
            catch (Exception ignored) {
                // Color.parseColor throws IllegalArgumentException for an unparseable string such
                // as "greenish". The default chip is then restored as in the empty case.
                holder.getPlayButton().setBackgroundResource(R.drawable.chip_button_complete_p4c);
                holder.getPlayButton().getBackground().setColorFilter(null);
            }
        }

        // App of the week
        if ((null != response.getOffers().get(position).getButton_text())
                && (0 < response.getOffers().get(position).getButton_text().length())) {
            // The label text is drawn in the offer's background colour. A missing or invalid
            // colour is ignored, and the view keeps whatever text colour it had.
            holder.getAppOfWeek().setVisibility(View.VISIBLE);
            holder.getAppOfWeek().setText(response.getOffers().get(position).getButton_text());

            try {
                holder.getAppOfWeek().setTextColor(Color.parseColor(response.getOffers().get(position).getBackground_color()));
            }
            catch (Exception ignored) {
            }
        }
        else {
            // GONE drops the label's space, so rows without button text are shorter.
            holder.getAppOfWeek().setVisibility(View.GONE);
        }

        // Specify number of remaining downloads
        holder.getButtonText().setText(Integer.toString(response.getOffers().get(position).getCampaign_engagement().getRemainingPayout()) + " " + context.getString(R.string.downloads_remaining));
    }

    @Override
    public int getItemCount() {
        // Shares the list with removeOffer, so each dismissal lowers the count at once.
        return response.getOffers().size();
    }

    @Override
    public OfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Same inflation pattern as the featured adapter, but with the row layout for list offers.
        View rowView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.play_for_cash_activ_app_item, parent, false);

        return new OfferViewHolder(rowView);
    }
}
