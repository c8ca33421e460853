/*
 * Turns a picked sort menu item into a sortMerchants call on the fragment. It passes the
 * fragment's own activity and merchants list with the matching sort-type string. Five item ids map
 * one-to-one onto the five sort types that sortMerchants knows.
 */
package com.norrelio.overview;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.norrelio.R;

//-----------------------------------------------------------------------------
/** listener for clicks on sort menu items
 *
 *
 */
class SortMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final MerchantListFragment fragment;

    SortMenuItemListener(MerchantListFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // A switch on R.id values compiles only where those ids are compile-time constants.
        switch(item.getItemId()) {
            case R.id.sort_alphabetically_id:
                fragment.sortMerchants(fragment.getActivity(), fragment.merchants,
                        "sort_type_alphabetical");
                return true;
            case R.id.sort_newest_id:
                fragment.sortMerchants(fragment.getActivity(), fragment.merchants,
                        "sort_type_date");
                return true;
            case R.id.sort_cashback_percent_id:
                fragment.sortMerchants(fragment.getActivity(), fragment.merchants,
                        "sort_type_percent");
                return true;
            case R.id.sort_cashback_value_id:
                fragment.sortMerchants(fragment.getActivity(), fragment.merchants,
                        "sort_type_currency");
                return true;
            case R.id.sort_relevance_id:
                fragment.sortMerchants(fragment.getActivity(), fragment.merchants,
                        "sort_type_relevance");
                return true;
            // An unknown item id still sorts alphabetically, but returns false to report the click
            // as not consumed.
            default:
                fragment.sortMerchants(fragment.getActivity(), fragment.merchants,
                        "sort_type_alphabetical");
                return false;
        }


    }
}
