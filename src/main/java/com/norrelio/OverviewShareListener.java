/*
 * Passes a click straight to AppUtils.openFacebook with the overview activity; no other state is
 * used.
 */
package com.norrelio;

import android.view.View;

import com.norrelio.cashback.AppUtils;

class OverviewShareListener implements View.OnClickListener {

    final OverviewNorreLio owner;

    OverviewShareListener(OverviewNorreLio owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        AppUtils.openFacebook(owner);
    }
}
