/*
 * Favourite checkbox listener: each toggle stores the new checked state as the favourite flag for
 * the fragment's merchant id through CashbackHelper.
 */
package com.norrelio.overview;

import android.widget.CompoundButton;

import com.norrelio.cashback.CashbackHelper;

class FavouriteCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MerchantFragment fragment;

    FavouriteCheckListener(MerchantFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        CashbackHelper.setFavourite(fragment.getActivity(), fragment.merchant.getId(), isChecked);
    }
}
