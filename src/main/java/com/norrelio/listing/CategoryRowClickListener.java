/*
 * Forwards a tap on a whole shop row to the adapter's onMerchantClicked, using the list position
 * fixed when the row was bound.
 */
package com.norrelio.listing;

import android.view.View;

class CategoryRowClickListener implements View.OnClickListener {

    final CategoryShopsAdapter adapter;
    final int position;

    CategoryRowClickListener(CategoryShopsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.adapter.onMerchantClicked(this.position);
    }

}
