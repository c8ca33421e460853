/*
 * Share-button handler that opens the shop share dialog for the merchant at the bound position in
 * the adapter's response. It adds the invite code from the application's user info and the deep
 * link from the application-wide cashback response, not from the adapter's own response.
 */
package com.norrelio.listing;

import android.view.View;

import com.norrelio.MyApplication;
import com.norrelio.cashback.CashbackHelper;

class MerchantShareListener implements View.OnClickListener {
    final CashbackMerchantAdapter cashbackAdapter;
    final int position;

    MerchantShareListener(CashbackMerchantAdapter cashbackAdapter, int position) {
        this.cashbackAdapter = cashbackAdapter;
        this.position = position;
    }

    public void onClick(View view) {
        CashbackHelper.showShareShopDialog(this.cashbackAdapter.context, this.cashbackAdapter.cashbackResponse.getMerchants().get(this.position), MyApplication.getUserInfo().getInviteCode(), MyApplication.cashbackResponse.getDeepLink(), null);
    }
}
