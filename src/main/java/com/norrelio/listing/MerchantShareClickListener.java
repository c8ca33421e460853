/*
 * Opens the share dialog for the merchant at the bound position with the adapter's invite code and
 * the application-wide deep link; unlike the other taps it works without an OffersScreen.
 */
package com.norrelio.listing;

import android.view.View;

import com.norrelio.MyApplication;
import com.norrelio.cashback.CashbackHelper;

class MerchantShareClickListener implements View.OnClickListener {

    final MerchantListAdapter adapter;
    final int position;

    MerchantShareClickListener(MerchantListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        CashbackHelper.showShareShopDialog(this.adapter.context, this.adapter.merchants.get(this.position),
                this.adapter.userInfo.getInviteCode(), MyApplication.cashbackResponse.getDeepLink(), null);
    }

}
