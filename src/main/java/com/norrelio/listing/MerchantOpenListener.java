/*
 * Row click handler that passes the position fixed at bind time to
 * CashbackMerchantAdapter.openMerchant, which tracks analytics and opens the merchant's shop list.
 */
package com.norrelio.listing;

import android.view.View;

class MerchantOpenListener implements View.OnClickListener {
    final CashbackMerchantAdapter cashbackAdapter;
    final int position;

    MerchantOpenListener(CashbackMerchantAdapter cashbackAdapter, int position) {
        this.cashbackAdapter = cashbackAdapter;
        this.position = position;
    }

    public void onClick(View view) {
        this.cashbackAdapter.openMerchant(this.position);
    }
}
