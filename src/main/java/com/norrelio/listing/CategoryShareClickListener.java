/*
 * Opens the share dialog for the shop at the bound position, passing the user's invite code and
 * the deep link from the application-wide cashback response, which must already be loaded when the
 * button is tapped.
 */
package com.norrelio.listing;

import android.view.View;

import com.norrelio.MyApplication;
import com.norrelio.cashback.CashbackHelper;

class CategoryShareClickListener implements View.OnClickListener {

    final CategoryShopsAdapter adapter;
    final int position;

    CategoryShareClickListener(CategoryShopsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        CashbackHelper.showShareShopDialog(this.adapter.context, this.adapter.categoryShops.getCategoryShops().get(this.position),
                this.adapter.categoryShops.getUserInfo().getInviteCode(), MyApplication.cashbackResponse.getDeepLink(), null);
    }

}
