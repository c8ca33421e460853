/*
 * Feeds a RecyclerView with a payout history, using a header row at position 0 that shows the
 * payout total and one row for each payout of the earnings response after it. getItemViewType and
 * onCreateViewHolder pair type 0 with PayoutTotalViewHolder and type 1 with PayoutViewHolder, and
 * onBindViewHolder casts the holder to match the position. Clicking a payout row sends a
 * payout_details request whose result goes to PayoutDetailsCallback, which reads this adapter's
 * context and listener fields. The context passed in must implement OffersScreen, because the
 * constructor casts it.
 */
package com.norrelio.list.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrelio.R;
import com.norrelio.callbacks.OffersScreen;
import com.norrelio.cashback.ApiClient;
import com.norrelio.cashback.AppUtils;
import com.norrelio.data.PayloadDataParseMessage;
import com.norrelio.messages.EarningsResponseMessage;
import com.norrelio.rewards.RewardsHostFragment;
import com.google.gson.Gson;

import java.text.NumberFormat;

public class PayoutsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;

    OffersScreen listener;

    EarningsResponseMessage earningsResponse;

    public PayoutsAdapter(final EarningsResponseMessage earningsResponse, final Context context) {

        this.context = context;
        this.earningsResponse = earningsResponse;
        // A context that is not an OffersScreen throws ClassCastException here;
        // PayoutDetailsCallback needs listener to show the confirm dialog after a successful
        // details request.
        this.listener = (OffersScreen)context;
    }

    /**
     * Non-recharge payouts show payload_data as it stands, while recharge payouts show the parsed
     * summary, and rejected and other statuses give the same text. onBindViewHolder calls this
     * only after ruling out a null, empty or "null" payload.
     */
    private String getPayoutSubtitle(EarningsResponseMessage.Payout payout) {

        if ( !payout.getReward_type().equals("recharge") ) {

            return payout.getPayload_data();
        }

        if ( payout.getReward_type().equals("recharge") ) {

            if ( payout.getStatus().equals("rejected")) {


                return getPayloadSummary(payout);

            } else {


                return getPayloadSummary(payout);
            }
        }

        return "-";
    }

    /**
     * Lädt die Details zu einer Auszahlung...
     * @param payoutId ID der Auszahlung
     */
    private void loadPayoutDetails(int payoutId) {

        // The payout id is sent as a decimal string parameter, and the callback gets this adapter
        // so it can reach the listener and context once the result arrives.
        final ApiClient apiClient = new ApiClient(this.context);
        apiClient.addParam("payout_id", Integer.toString(payoutId));
        apiClient.requestWithProgress("NorreLio/payout_details", this.context, new PayoutDetailsCallback(this));
    }

    /**
     * pending, temporary and manual_grant share the pending icon, and granted gets the checkmark.
     * Any other tag returns null, and passing null to setImageDrawable leaves the status image
     * empty.
     */
    private Drawable getStatusDrawable(final String statusTag) {

        if (statusTag.equals("rejected")) {
            return context.getApplicationContext().getResources().getDrawable(R.drawable.rejected);
        } else if (statusTag.equals("pending")) {
            return context.getApplicationContext().getResources().getDrawable(R.drawable.pending);
        } else if (statusTag.equals("granted")) {
            return context.getApplicationContext().getResources().getDrawable(R.drawable.checkmark);
        } else if (statusTag.equals("temporary")) {
            return context.getApplicationContext().getResources().getDrawable(R.drawable.pending);
        } else if (statusTag.equals("manual_grant")) {
            return context.getApplicationContext().getResources().getDrawable(R.drawable.pending);
        }

        return null;
    }

    /**
     * Parses payload_data as JSON and joins the D and M values with a single space. A parse
     * exception gives "-" instead.
     */
    private String getPayloadSummary(EarningsResponseMessage.Payout payout) {

        PayloadDataParseMessage payloadDataParseMessage = null;

        try {
            payloadDataParseMessage = new Gson().fromJson(payout.getPayload_data(), PayloadDataParseMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
            return "-";
        }

        return payloadDataParseMessage.getD() + " " + payloadDataParseMessage.getM();
    }

    /**
     * For a timestamp longer than 10 characters in year-month-day order, this takes characters 8–9
     * as the day, 5–6 as the month and 2–3 as the two-digit year, giving dd.MM.yy. Strings of 10
     * characters or fewer, such as a bare date, are returned unchanged.
     */
    public String formatDate(final String timestamp) {

        if ( timestamp.length() > 10 ) {
            return timestamp.substring(8, 10) + "." + timestamp.substring(5, 7) + "." + timestamp.substring(2, 4);
        } else {
            return timestamp;
        }
    }

    @Override
    public int getItemCount() {

        // The extra slot is the header, so with 3 payouts the count is 4, and a missing response
        // or payout list still shows the header alone.
        if ( this.earningsResponse != null && this.earningsResponse.getPayouts() != null ) {

            return this.earningsResponse.getPayouts().size() + 1;

        } else {

            return 1;
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Only position 0 is the header. onCreateViewHolder relies on these two type values.
        if ( position == 0 ) {

            return 0;
        }

        return 1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (position == 0) {

            // Without a response the header keeps the texts of its layout.
            if (earningsResponse == null) {
                return;
            }

            // Both formats use the locale that AppUtils parses from RewardsHostFragment's currency
            // locale. The large text shows the raw total as an integer, and the small text shows
            // the total divided by RewardsHostFragment's coefficient, formatted as currency.
            int payoutTotal = earningsResponse.getPayoutTotal();

            final NumberFormat integerFormat = NumberFormat.getIntegerInstance(AppUtils.parseLocale(RewardsHostFragment.getCurrencyLocale()));
            ((PayoutTotalViewHolder)holder).getTotalView().setText( integerFormat.format(payoutTotal) );

            final NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(AppUtils.parseLocale(RewardsHostFragment.getCurrencyLocale()));
            ((PayoutTotalViewHolder)holder).getTotalSmallView().setText( currencyFormat.format(payoutTotal / RewardsHostFragment.getCoefficient()) );

        } else {

            // Row position p shows payout p - 1 because position 0 is taken by the header.
            AppUtils.loadAppIcon(this.context, this.earningsResponse.getPayouts().get(position - 1).getImage(), ((PayoutViewHolder)holder).getLogoView());
            ((PayoutViewHolder)holder).getPackageView().setText(this.earningsResponse.getPayouts().get(position - 1).getName());
            ((PayoutViewHolder)holder).getStatusView().setImageDrawable(getStatusDrawable(this.earningsResponse.getPayouts().get(position - 1).getStatus()));

            // The literal string "null" counts as a missing payload, the same as null or empty,
            // and such rows show "-".
            if (this.earningsResponse.getPayouts().get(position - 1).getPayload_data() != null && !this.earningsResponse.getPayouts().get(position - 1).getPayload_data().equals("") &&
                    !this.earningsResponse.getPayouts().get(position - 1).getPayload_data().equals("null")) {

                ((PayoutViewHolder)holder).getEmailView().setText(getPayoutSubtitle(this.earningsResponse.getPayouts().get(position - 1)));

            } else {

                ((PayoutViewHolder)holder).getEmailView().setText("-");
            }
            ((PayoutViewHolder)holder).getDateView().setText(formatDate(this.earningsResponse.getPayouts().get(position - 1).getCreated()));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        // Any view type other than 1 gets the header layout. getItemViewType only produces 0 and
        // 1.
        if ( viewType == 1 ) {

            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payout_in_payouts_list_new, parent, false);
            return new PayoutViewHolder(view);

        } else {

            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payout_list_header_new, parent, false);
            return new PayoutTotalViewHolder(view);
        }
    }

    public class PayoutTotalViewHolder extends RecyclerView.ViewHolder {

        private final TextView totalView;

        private final TextView totalSmallView;

        public PayoutTotalViewHolder(final View view) {

            super(view);

            this.totalView = view.findViewById(R.id.auszahlungen_fragment_gesamte_auszahlungen_value);
            this.totalSmallView = view.findViewById(R.id.auszahlungen_fragment_gesamte_auszahlungen_value_small);
        }

        public TextView getTotalView() {

            return this.totalView;
        }

        public TextView getTotalSmallView() {
            return this.totalSmallView;
        }
    }

    public class PayoutViewHolder extends RecyclerView.ViewHolder {

        private final ImageView logoView;

        private final TextView packageView;

        private final TextView emailView;

        private final TextView dateView;

        private final ImageView statusView;

        public PayoutViewHolder(final View view) {

            super(view);

            this.logoView = view.findViewById(R.id.imageView_item_payout_company_logo);
            this.packageView = view.findViewById(R.id.textView_item_payout_paket);
            this.emailView = view.findViewById(R.id.textView_item_payout_email);
            this.dateView = view.findViewById(R.id.textView_item_payout_datum);
            this.statusView = view.findViewById(R.id.imageView_item_payout_status);

            // The listener is set once per holder and reads the holder's position at click time. A
            // recycled holder therefore opens the payout it currently shows, with 1 subtracted for
            // the header row.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {

                    loadPayoutDetails(earningsResponse.getPayouts().get(PayoutViewHolder.this.getPosition() - 1).getPayout_id());
                }
            });
        }

        public ImageView getLogoView() {

            return this.logoView;
        }

        public ImageView getStatusView() {

            return this.statusView;
        }

        public TextView getDateView() {

            return this.dateView;
        }

        public TextView getEmailView() {

            return this.emailView;
        }

        public TextView getPackageView() {

            return this.packageView;
        }
    }
}
