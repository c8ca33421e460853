/*
 * Feeds a RecyclerView with a header row followed by one row per earning in the server response,
 * where position 0 is always the header and position p shows earning p - 1. getItemViewType
 * returns 0 for the header, 2 for earnings whose partner is exactly "cashback" and 1 for the rest.
 * onCreateViewHolder turns those types into three layouts and holder classes, and onBindViewHolder
 * casts holders by the same partner test, so the type choice and the bind branches must stay in
 * step. Cashback rows get an EarningClickListener that opens a details dialog, whose OK button
 * closes it through DialogDismissListener.
 */
package com.norrelio.list.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrelio.R;
import com.norrelio.cashback.AppUtils;
import com.norrelio.messages.EarningsResponseMessage;
import com.norrelio.rewards.RewardsHostFragment;

import java.text.NumberFormat;

/**
 * class that implements RecyclerView.Adapter to manage behavior of received "Einnahmen" items and list/page
 */
public class EarningsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** context of the list/page*/
    Context context;

    /** server response message of earnings (items), includes earnings and additional data*/
    EarningsResponseMessage response;

    /**
     * constructor, instantiates an earnings list adapter
     * @param response server response message of earnings (items), includes earnings and additional data
     * @param context context of the activity
     */
    public EarningsListAdapter(EarningsResponseMessage response, Context context) {
        // response may be null: getItemCount then reports the header only, and binding the header
        // returns before reading it.
        this.context = context;
        this.response = response;
    }

    /**
     * method to apply the desired date format
     * @param date date itself
     * @return altered date string in desired format
     */
    private String formatDate(String date) {

        String ret = date;

        // Strings of 10 characters or fewer come back unchanged, e.g. a bare "yyyy-MM-dd"; a null
        // date throws NullPointerException at length().
        if(date.length() > 10) {

            // Takes characters 0-3 as year, 5-6 as month and 8-9 as day, so "yyyy-MM-ddThh:mm"
            // becomes "dd.MM.yyyy"; whatever sits at indexes 4 and 7 is dropped.
            ret = date.substring(8, 10) + "." + date.substring(5, 7) + "." + date.substring(0, 4);

        }

        return ret;
    }

    /**
     * method to create and show details of an earning
     * @param context context of the app
     * @param earning earning object, including data (such as "Zahlung erhalten am" status etc.)
     */
    final void showDetailsDialog(Context context, EarningsResponseMessage.Earning earning) {

        AlertDialog detailsDialog = new AlertDialog.Builder(context).create();

        // context is cast to Activity to reach its layout inflater, so a context that is not an
        // Activity throws ClassCastException here. The layout is inflated without a parent, so the
        // root's XML layout parameters are not applied.
        detailsDialog.setView(((Activity) context).getLayoutInflater().inflate(R.layout.cashback_earnings_details, null));

        // The positive button, labelled with R.string.ok, only dismisses the dialog through
        // DialogDismissListener.
        detailsDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.ok), new DialogDismissListener(this, detailsDialog));

        detailsDialog.show();
    }

    /**
     * method to create and show an icon corresponding to the earnings source
     * @param partner earnings source, name of the publisher
     * @return corresponding Drawable object
     */
    private Drawable partnerDrawable(String partner) {

        // Every branch below assigns ret, so it does not stay null once the name has been
        // lower-cased.
        Drawable ret = null;

        // Lower-casing makes the match case-insensitive, e.g. "Fyber" and "SPONSORPAY" both reach
        // the fyber icon; a null partner throws NullPointerException here.
        partner = partner.toLowerCase();

        if(partner.equals("supersonic")) {
            ret = context.getApplicationContext().getResources().getDrawable(R.drawable.partner_supersonic_x48);
        } else if(partner.equals("sponsorpay") || partner.equals("fyber")) {
            ret = context.getApplicationContext().getResources().getDrawable(R.drawable.partner_fyber_x48);
        } else if(partner.equals("trialpay")) {
            ret = context.getApplicationContext().getResources().getDrawable(R.drawable.partner_trialpay_x48);
        } else if(partner.equals("aarki")) {
            ret = context.getApplicationContext().getResources().getDrawable(R.drawable.partner_aarki_x48);
        } else if(partner.equals("bonus")) {
            ret = context.getApplicationContext().getResources().getDrawable(R.drawable.partner_bonus_x48);
        } else if(partner.equals("virool")) {
            ret = context.getApplicationContext().getResources().getDrawable(R.drawable.partner_virool_x48);
        } else if(partner.equals("radiumone")) {
            ret = context.getApplicationContext().getResources().getDrawable(R.drawable.partmer_radiumone_x48);
        } else if(partner.equals("cashpirate") || partner.equals("norrelio") || partner.equals("gift panda") || partner.equals("selnetia")) {
            ret = context.getApplicationContext().getResources().getDrawable(R.drawable.partner_cashpirate_x48);
        } else if(partner.equals("adcolony")) {
            ret = context.getApplicationContext().getResources().getDrawable(R.drawable.partner_adcolony_x48);
        } else if(partner.equals("flurry")) {
            ret = context.getApplicationContext().getResources().getDrawable(R.drawable.partner_flurry_x48);
        } else if(partner.equals("adscendmedia")) {
            ret = context.getApplicationContext().getResources().getDrawable(R.drawable.partner_adscendmedia_x48);
        } else if(partner.equals("peanutlabs")) {
            ret = context.getApplicationContext().getResources().getDrawable(R.drawable.partner_peanutlabs_x48);
        } else { //all others use the cashpirate icon
            ret = context.getApplicationContext().getResources().getDrawable(R.drawable.partner_cashpirate_x48);
        }

        return ret;

    }

    /**
     * method to create and show an icon relevant for a status ("granted", "pending", "temporary", "rejected")
     * @param status status the icon shall be showing
     * @return corresponding Drawable object
     */
    private Drawable statusDrawable(String status) {
        // Matching here is exact and case-sensitive, unlike partnerDrawable, so "Pending" finds no
        // icon.
        Drawable ret = null;

        if(status.equals("rejected")) {
            ret = context.getApplicationContext().getResources().getDrawable(R.drawable.rejected);
        } else if(status.equals("pending")) {
            ret = context.getApplicationContext().getResources().getDrawable(R.drawable.pending);
        } else if(status.equals("granted")) {
            ret = context.getApplicationContext().getResources().getDrawable(R.drawable.checkmark);
        } else if(status.equals("temporary")) {
            ret = context.getApplicationContext().getResources().getDrawable(R.drawable.pending);//"temporary" is shown like "pending"
        }

        // Any unmatched status returns null, and setImageDrawable(null) then leaves the status
        // image empty.
        return ret;
    }

    @Override
    public int getItemCount() {

        // One row more than there are earnings: 3 earnings give 4 rows, and a null response or
        // list gives the header alone.
        return ((response != null && response.getEarnings() != null) ? response.getEarnings().size() + 1 : 1); //add 1, as the first item is the header
    }

    @Override
    public int getItemViewType(int position) {

        // 0 stays for position 0, and onCreateViewHolder maps it to the header layout.
        int ret = 0;

        //gets the item View type, 0 == Header, 1 == earning, 2 == cashback earning
        if(position != 0) {
            // Only positions above 0 get here, and those exist only when response and its list are
            // non-null; the "cashback" test is exact and case-sensitive.
            ret = ((response.getEarnings().get(position - 1).getPartner().equals("cashback") ? 2 : 1));
        }

        return ret;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if(position == 0) {//setting the value for the header of the recyclerview
            // Without a response the header keeps the texts of its layout.
            if(response == null) {
                return;
            }
            // Total is earned plus bonus coins, e.g. 500 total and 20 bonus show 520, while
            // balance and pending are shown as received. Each small view shows its figure divided
            // by RewardsHostFragment.getCoefficient(), in the currency format of the same locale.
            int earningsTotal = response.getCoinsTotal() + response.getCoinsBonus();
            int earningsPending = response.getCoinsPending();
            int earningsCurrent = response.getCoinsCurrent();

            ((HeaderViewHolder) holder).getBalanceView().setText(NumberFormat.getIntegerInstance(AppUtils.parseLocale(RewardsHostFragment.getCurrencyLocale())).format(earningsCurrent));
            ((HeaderViewHolder) holder).getPendingView().setText(NumberFormat.getIntegerInstance(AppUtils.parseLocale(RewardsHostFragment.getCurrencyLocale())).format(earningsPending));
            ((HeaderViewHolder) holder).getTotalView().setText(NumberFormat.getIntegerInstance(AppUtils.parseLocale(RewardsHostFragment.getCurrencyLocale())).format(earningsTotal));

            ((HeaderViewHolder) holder).getBalanceSmallView().setText(NumberFormat.getCurrencyInstance(AppUtils.parseLocale(RewardsHostFragment.getCurrencyLocale())).format(earningsCurrent / RewardsHostFragment.getCoefficient()));
            ((HeaderViewHolder) holder).getPendingSmallView().setText(NumberFormat.getCurrencyInstance(AppUtils.parseLocale(RewardsHostFragment.getCurrencyLocale())).format(earningsPending / RewardsHostFragment.getCoefficient()));
            ((HeaderViewHolder) holder).getTotalSmallView().setText(NumberFormat.getCurrencyInstance(AppUtils.parseLocale(RewardsHostFragment.getCurrencyLocale())).format(earningsTotal / RewardsHostFragment.getCoefficient()));

        } else { //setting the value for the partners
            // Uses the same partner test as getItemViewType, so this branch receives a
            // CashbackViewHolder and the else branch an EarningViewHolder.
            if(response.getEarnings().get(position - 1).getPartner().equals("cashback")) {
                // The listener keeps the adapter position, from which EarningClickListener
                // subtracts one. Setting it on every bind replaces the listener a recycled holder
                // carried for its previous row.
                holder.itemView.setOnClickListener(new EarningClickListener(this, position));

                // "pending" and "temporary" share the pending chip, "rejected" has its own, and
                // any other status, "granted" included, gets the complete chip; the chip goes on
                // the container holding both amount texts.
                if(response.getEarnings().get(position - 1).getStatus().equals("pending") || response.getEarnings().get(position - 1).getStatus().equals("temporary")) {
                    ((CashbackViewHolder) holder).getAmountLayout().setBackgroundResource(R.drawable.chip_pending_complete);
                } else if(response.getEarnings().get(position - 1).getStatus().equals("rejected")) {
                    ((CashbackViewHolder) holder).getAmountLayout().setBackgroundResource(R.drawable.chip_rejected_complete);
                } else {
                    ((CashbackViewHolder) holder).getAmountLayout().setBackgroundResource(R.drawable.chip_button_complete_p4c);
                }

                ((CashbackViewHolder) holder).getDateView().setText(formatDate(response.getEarnings().get(position - 1).getCreated()));
                ((CashbackViewHolder) holder).getPartnerView().setText(response.getEarnings().get(position - 1).getVerification());
                ((CashbackViewHolder) holder).getStatusImage().setImageDrawable(statusDrawable(response.getEarnings().get(position - 1).getStatus()));
                ((CashbackViewHolder) holder).getAmountView().setText("+" + NumberFormat.getIntegerInstance(AppUtils.parseLocale(RewardsHostFragment.getCurrencyLocale())).format(response.getEarnings().get(position - 1).getCoins()));
                ((CashbackViewHolder) holder).getAmountSmallView().setText(NumberFormat.getCurrencyInstance(AppUtils.parseLocale(RewardsHostFragment.getCurrencyLocale())).format(response.getEarnings().get(position - 1).getCoins() / RewardsHostFragment.getCoefficient()));

            } else {
                // Same status-to-chip rule as the cashback branch, applied to the amount text
                // itself. These rows show a partner icon instead of the verification text, a "+ "
                // prefix with plain Integer.toString digits and no locale grouping, and no
                // currency amount.
                if(response.getEarnings().get(position - 1).getStatus().equals("pending") || response.getEarnings().get(position - 1).getStatus().equals("temporary")) {
                    ((EarningViewHolder) holder).getAmountView().setBackgroundResource(R.drawable.chip_pending_complete);
                } else if(response.getEarnings().get(position - 1).getStatus().equals("rejected")) {
                    ((EarningViewHolder) holder).getAmountView().setBackgroundResource(R.drawable.chip_rejected_complete);
                } else {
                    ((EarningViewHolder) holder).getAmountView().setBackgroundResource(R.drawable.chip_button_complete_p4c);
                }

                ((EarningViewHolder) holder).getDateView().setText(formatDate(response.getEarnings().get(position - 1).getCreated()));
                ((EarningViewHolder) holder).getPartnerImage().setImageDrawable(partnerDrawable(response.getEarnings().get(position - 1).getPartner()));
                ((EarningViewHolder) holder).getAmountView().setText("+ " + Integer.toString(response.getEarnings().get(position - 1).getCoins()));
                ((EarningViewHolder) holder).getStatusImage().setImageDrawable(statusDrawable(response.getEarnings().get(position - 1).getStatus()));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any type other than 1 or 2 falls to the header layout; getItemViewType only produces 0
        // for that.
        if(viewType == 1) { //if it is a normal earning
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_earning_in_earning_list, parent, false);
            return new EarningViewHolder(view);
        } else if(viewType == 2) { //if it is an cashback earning
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_earning_in_earning_list_cashback, parent, false);
            return new CashbackViewHolder(view);
        } else { //if it is a header
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.playforcash_rewards_earnings_header, parent, false);
            return new HeaderViewHolder(view);
        }
    }

    /**
     * sub class, implementing {@link RecyclerView.ViewHolder} to manage the items in the RecyclerView
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * The three plain views show coin counts; the three small views beside them show the same
         * figures as currency values.
         */
        private final TextView totalView;
        private final TextView pendingView;
        private final TextView balanceView;

        private final TextView totalSmallView;
        private final TextView pendingSmallView;
        private final TextView balanceSmallView;

        public HeaderViewHolder(View view) {
            super(view);

            totalView = view.findViewById(R.id.textView_frag_einnahmen_gesamte_einnahmen_value);
            pendingView = view.findViewById(R.id.textView_frag_einnahmen_pending_value);
            balanceView = view.findViewById(R.id.textView_frag_einnahmen_kontostand_value);

            totalSmallView = view.findViewById(R.id.textView_frag_einnahmen_gesamte_einnahmen_value_small);
            pendingSmallView = view.findViewById(R.id.textView_frag_einnahmen_pending_value_small);
            balanceSmallView = view.findViewById(R.id.textView_frag_einnahmen_kontostand_value_small);
        }

        public TextView getBalanceView() {
            return balanceView;
        }

        public TextView getBalanceSmallView() {
            return balanceSmallView;
        }

        public TextView getPendingView() {
            return pendingView;
        }

        public TextView getPendingSmallView() {
            return pendingSmallView;
        }

        public TextView getTotalView() {
            return totalView;
        }

        public TextView getTotalSmallView() {
            return totalSmallView;
        }
    }
    /**
     * sub class, implementing {@link RecyclerView.ViewHolder} to manage the items in the RecyclerView
     */
    public class EarningViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holder for non-cashback rows, bound in the else branch of onBindViewHolder; its amount
         * view carries the status chip as background.
         */
        private final TextView dateView;
        private final ImageView partnerImage;
        private final TextView amountView;
        private final ImageView statusImage;

        public EarningViewHolder(View view) {
            super(view);
            dateView = view.findViewById(R.id.textView_item_earning_date);
            partnerImage = view.findViewById(R.id.imageView_item_earning_partner);
            amountView = view.findViewById(R.id.textView_item_earning_amount);
            statusImage = view.findViewById(R.id.imageView_item_earning_status);
        }

        public ImageView getPartnerImage() {
            return partnerImage;
        }

        public ImageView getStatusImage() {
            return statusImage;
        }

        public TextView getAmountView() {
            return amountView;
        }

        public TextView getDateView() {
            return dateView;
        }

    }

    /**
     * sub class, implementing {@link RecyclerView.ViewHolder} to manage the items in the RecyclerView (cashback)
     */
    public class CashbackViewHolder extends RecyclerView.ViewHolder {
        private final TextView dateView;
        private final TextView partnerView;
        private final TextView amountView;
        private final TextView amountSmallView;
        /**
         * Container around both amount texts; its background carries the status chip in cashback
         * rows.
         */
        private final LinearLayout amountLayout;
        private final ImageView statusImage;

        public CashbackViewHolder(View view) {
            super(view);
            dateView = view.findViewById(R.id.textView_item_earning_date);
            partnerView = view.findViewById(R.id.textView_item_earning_partner);
            amountView = view.findViewById(R.id.textView_item_earning_amount);
            amountSmallView = view.findViewById(R.id.textView_item_earning_amount_small);
            amountLayout = view.findViewById(R.id.textView_item_earning_amount_linear);
            statusImage = view.findViewById(R.id.imageView_item_earning_status);
        }

        public ImageView getStatusImage() {
            return statusImage;
        }

        public TextView getPartnerView() {
            return partnerView;
        }

        public TextView getAmountView() {
            return amountView;
        }

        public LinearLayout getAmountLayout() {
            return amountLayout;
        }

        public TextView getAmountSmallView() {
            return amountSmallView;
        }

        public TextView getDateView() {
            return dateView;
        }

    }
}
