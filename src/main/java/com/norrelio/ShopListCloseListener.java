package com.norrelio;

import android.view.View;

/**
 * Listen for click on the coins total
 */
class ShopListCloseListener implements View.OnClickListener {

    final ShopListActivity activity;

    ShopListCloseListener(ShopListActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Unlike the toolbar arrow, this also sets the startup flag before going back.
        activity.closeMerchant();
    }
}
