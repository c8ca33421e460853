/*
 * Closes the category screen on a click by calling finishWithBack, where
 * ShopByCategoryBackListener uses onBackPressed.
 */
package com.norrelio;

import android.view.View;

class ShopByCategoryClickListener implements View.OnClickListener {

    final ShopByCategoryActivity activity;

    ShopByCategoryClickListener(ShopByCategoryActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.finishWithBack();
    }
}
