/*
 * Opens the same sort popup as the sort button when the sort text label of its
 * MerchantListFragment is clicked.
 */
package com.norrelio.overview;

import android.view.View;

//------------------------------------------------------------------------
/** show sort menu on click
 *
 *
 */
class SortTitleClickListener implements View.OnClickListener {
    final MerchantListFragment fragment;


    SortTitleClickListener(MerchantListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showSortMenu();
    }
}
