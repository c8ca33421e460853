/*
 * Lists mobile recharge products from a recharge response and lets the user redeem one with coins.
 * onBindViewHolder shows provider, amount and coin price, and enables the redeem button only when
 * the price is below the current balance from the payout details. A tap reaches redeemProduct,
 * which posts the phone number, product, goal, operator and currency to the payout endpoint;
 * RechargeRedeemCallback then reports the outcome to the listener and a toast.
 */
package com.norrelio.recharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrelio.R;
import com.norrelio.callbacks.MobileRechargeListener;
import com.norrelio.cashback.ApiClient;
import com.norrelio.cashback.UrlImageViewHelper;
import com.norrelio.messages.MobileRechargeResponseMessage;
import com.norrelio.messages.PayoutDetailsResponseMessage;

public class RechargeProductsAdapter extends RecyclerView.Adapter<RechargeProductsAdapter.RechargeProductViewHolder> {
    public class RechargeProductViewHolder extends RecyclerView.ViewHolder {

        private final TextView providerView;
        private final TextView amountView;
        private final Button redeemButton;
        private final TextView tokensView;
        private final ImageView providerImageView;

        public RechargeProductViewHolder(View view) {
            super(view);
            this.providerView = view.findViewById(R.id.textView_dialog_mobile_recharge_item_provider);
            this.amountView = view.findViewById(R.id.textView_dialog_mobile_recharge_item_amount);
            this.tokensView = view.findViewById(R.id.textView_dialog_mobile_recharge_item_tokens);
            this.redeemButton = view.findViewById(R.id.button_dialog_mobile_recharge_item_redeem);
            this.providerImageView = view.findViewById(R.id.imageView_dialog_mobile_recharge_item_provider_image);
        }

        public TextView getAmountView() {
            return amountView;
        }

        public TextView getProviderView() {
            return providerView;
        }

        public ImageView getProviderImageView() {
            return providerImageView;
        }

        public Button getRedeemButton() {
            return redeemButton;
        }

        public TextView getTokensView() {
            return tokensView;
        }

    }

    /**
     * Package-visible, like listener, so RechargeRedeemCallback can read both once the request
     * returns.
     */
    Context context;
    private MobileRechargeResponseMessage rechargeResponse;
    private PayoutDetailsResponseMessage payoutDetails;
    private String mobileNumber;
    /**
     * Notified by RechargeRedeemCallback on every answer, success or failure; left null by the
     * one-argument constructor.
     */
    MobileRechargeListener listener;

    /**
     * Leaves the response null, so getItemCount reports zero rows.
     */
    public RechargeProductsAdapter(Context context) {
        this.context = context;
    }

    public RechargeProductsAdapter(Context context,
                                   MobileRechargeResponseMessage rechargeResponse,
                                   PayoutDetailsResponseMessage payoutDetails,
                                   String mobileNumber,
                                   MobileRechargeListener listener) {
        this.context = context;
        this.rechargeResponse = rechargeResponse;
        this.payoutDetails = payoutDetails;
        this.mobileNumber = mobileNumber;
        this.listener = listener;
    }

    /**
     * Builds the request from the product at position plus the stored number, goal and operator,
     * converting numbers to strings; a product with id 12 costing 500 coins adds productId "12"
     * and productCoins "500". The request runs with a progress indicator and answers through
     * RechargeRedeemCallback.
     */
    final void redeemProduct(int position) {
        ApiClient client = new ApiClient(this.context);
        client.addParam("mobile", this.mobileNumber);
        client.addParam("productId", Integer.toString(this.rechargeResponse.getProducts().get(position).getId()));
        client.addParam("productCoins", Integer.toString(this.rechargeResponse.getProducts().get(position).getCoins()));
        client.addParam("goalId", Integer.toString(this.payoutDetails.getGoal().getId()));
        client.addParam("operatorId", Integer.toString(this.rechargeResponse.getOperator_id()));
        client.addParam("currencyName", this.rechargeResponse.getCurrency_name());
        client.requestWithProgress("NorreLio/confirm_mobile_recharge_payout", this.context,
                new RechargeRedeemCallback(this));
    }

    @Override
    public void onBindViewHolder(RechargeProductViewHolder holder, int position) {
        // No placeholder or progress bar is passed, and every row shows the same provider logo
        // because it comes from the response, not the product.
        UrlImageViewHelper.showImageWithProgress(holder.getProviderImageView(),
                this.rechargeResponse.getProvider_logo(),
                null,
                null);

        holder.getProviderView().setText(this.rechargeResponse.getProvider_name());
        // An amount of 10 with currency_name "EUR" displays as "10 EUR".
        holder.getAmountView().setText(
                Integer.toString(this.rechargeResponse.getProducts().get(position).getAmount()) +
                        " " + this.rechargeResponse.getCurrency_name());
        holder.getTokensView().setText(Integer.toString(this.rechargeResponse.getProducts().get(position).getCoins()));

        // The listener is set before setClickable because setOnClickListener makes the view
        // clickable again, which would undo the balance check.
        holder.getRedeemButton().setOnClickListener(new RechargeProductClickListener(this, position));

        // Only products cheaper than the current coin balance can be redeemed
        holder.getRedeemButton().setClickable(
                this.rechargeResponse.getProducts().get(position).getCoins() < this.payoutDetails.getCoinsCurrent());

        // Uses the opposite of the clickable test, so the colour matches: with a balance of 800, a
        // 500-coin product is clickable and blue, while an 800-coin one is neither and grey.
        if (this.rechargeResponse.getProducts().get(position).getCoins() >= this.payoutDetails.getCoinsCurrent()) {
            holder.getRedeemButton().setTextColor(this.context.getResources().getColor(R.color.grey_300));
        } else {
            holder.getRedeemButton().setTextColor(this.context.getResources().getColor(R.color.blue_300));
        }
    }

    @Override
    public int getItemCount() {
        // Either a missing response or a missing product list yields zero rows, which also keeps
        // the binders from dereferencing null.
        if (this.rechargeResponse == null || this.rechargeResponse.getProducts() == null) {
            return 0;
        } else {
            return this.rechargeResponse.getProducts().size();
        }
    }

    @Override
    public RechargeProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false lets RecyclerView attach the item while the parent still supplies
        // layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dialog_mobile_recharge_item, parent, false);
        return new RechargeProductViewHolder(itemView);
    }

}
