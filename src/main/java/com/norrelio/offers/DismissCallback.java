/*
 * When the offer screen fires this action, the owning OffersAdapter removes the offer at the
 * holder's position, read at that moment, from its response list and refreshes the rows.
 */
package com.norrelio.offers;

import com.norrelio.callbacks.ActionListener;

class DismissCallback implements ActionListener {
    final DismissClickListener clickListener;

    DismissCallback(DismissClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAction() {
        clickListener.adapter.removeOffer(
                clickListener.adapter.response,
                clickListener.holder.getPosition());
    }
}
