package com.norrelio.listing;

import android.view.View;

/**
 * Shop button listener. It opens the merchant at the bound position, just as a row click does.
 */
class MerchantDetailsListener implements View.OnClickListener {
    final int position;
    final CashbackMerchantAdapter cashbackAdapter;

    MerchantDetailsListener(CashbackMerchantAdapter cashbackAdapter2, int position2) {
        this.cashbackAdapter = cashbackAdapter2;
        this.position = position2;
    }

    public void onClick(View view) {
        this.cashbackAdapter.openMerchant(this.position);
    }
}
