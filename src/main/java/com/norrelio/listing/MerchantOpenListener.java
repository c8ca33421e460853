package com.norrelio.listing;

import android.view.View;

/**
 * Row click listener. It opens the merchant at the position captured at bind time.
 */
class MerchantOpenListener implements View.OnClickListener {
    final CashbackMerchantAdapter cashbackAdapter;
    final int position;

    MerchantOpenListener(CashbackMerchantAdapter cashbackAdapter2, int position2) {
        this.cashbackAdapter = cashbackAdapter2;
        this.position = position2;
    }

    public void onClick(View view) {
        this.cashbackAdapter.openMerchant(this.position);
    }
}
