/*
 * Shop-button click handler that passes the position fixed at bind time to
 * CashbackMerchantAdapter.openMerchant, the same method the row click uses.
 */
package com.norrelio.listing;

import android.view.View;

class MerchantDetailsListener implements View.OnClickListener {
    final int position;
    final CashbackMerchantAdapter cashbackAdapter;

    MerchantDetailsListener(CashbackMerchantAdapter cashbackAdapter, int position) {
        this.cashbackAdapter = cashbackAdapter;
        this.position = position;
    }

    public void onClick(View view) {
        this.cashbackAdapter.openMerchant(this.position);
    }
}
