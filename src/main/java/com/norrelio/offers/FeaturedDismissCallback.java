/*
 * Runs when the offer screen fires its action, then has the FeaturedOffersAdapter drop the offer
 * at the card holder's position, read at that moment, from the shared offers list and redraw all
 * cards.
 */
package com.norrelio.offers;

import com.norrelio.callbacks.ActionListener;

class FeaturedDismissCallback implements ActionListener {
    final FeaturedDismissClickListener clickListener;

    FeaturedDismissCallback(FeaturedDismissClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAction() {
        clickListener.adapter.removeOffer(
                clickListener.adapter.response,
                clickListener.holder.getPosition());
    }
}
