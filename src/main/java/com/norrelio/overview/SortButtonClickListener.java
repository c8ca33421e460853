/*
 * Opens the merchant sort popup when the sort button is clicked, by calling showSortMenu on the
 * MerchantListFragment it was built with.
 */
package com.norrelio.overview;

import android.view.View;

//------------------------------------------------------------------------
/** show sort menu popup on click
 *
 *
 */
class SortButtonClickListener implements View.OnClickListener {
    final MerchantListFragment fragment;


    SortButtonClickListener(MerchantListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showSortMenu();
    }
}
