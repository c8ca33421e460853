/*
 * Routes a tap on a row's shop button to the adapter's onMerchantClicked, so it behaves exactly
 * like tapping the row itself.
 */
package com.norrelio.listing;

import android.view.View;

class CategoryShopClickListener implements View.OnClickListener {

    final CategoryShopsAdapter adapter;
    final int position;

    CategoryShopClickListener(CategoryShopsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.adapter.onMerchantClicked(this.position);
    }

}
