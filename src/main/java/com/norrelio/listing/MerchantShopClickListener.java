/*
 * Sends a tap on the shop button to the adapter's onMerchantClicked, the same path a row tap
 * takes.
 */
package com.norrelio.listing;

import android.view.View;

class MerchantShopClickListener implements View.OnClickListener {

    final MerchantListAdapter adapter;
    final int position;

    MerchantShopClickListener(MerchantListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.adapter.onMerchantClicked(this.position);
    }

}
