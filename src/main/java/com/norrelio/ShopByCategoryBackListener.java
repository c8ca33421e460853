/*
 * Routes a click on its view to the category screen's onBackPressed, so it behaves like the system
 * back key.
 */
package com.norrelio;

import android.view.View;

/**
 * Listen for click on the back button
 */
class ShopByCategoryBackListener implements View.OnClickListener {

    final ShopByCategoryActivity activity;

    ShopByCategoryBackListener(ShopByCategoryActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.onBackPressed();
    }
}
