/*
 * Sends a tap anywhere on a merchant row to the adapter's onMerchantClicked, which does nothing
 * when no OffersScreen was found.
 */
package com.norrelio.listing;

import android.view.View;

class MerchantRowClickListener implements View.OnClickListener {

    final MerchantListAdapter adapter;
    final int position;

    MerchantRowClickListener(MerchantListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.adapter.onMerchantClicked(this.position);
    }

}
