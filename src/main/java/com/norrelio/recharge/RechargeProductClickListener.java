/*
 * Starts redemption of the recharge product at the bound position by calling redeemProduct on the
 * adapter that created it.
 */
package com.norrelio.recharge;

import android.view.View;

class RechargeProductClickListener implements View.OnClickListener {

    final RechargeProductsAdapter owner;
    final int position;

    RechargeProductClickListener(RechargeProductsAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.owner.redeemProduct(this.position);
    }

}
