/*
 * Close-button handler for featured cards. It does not remove the card itself: it opens the card's
 * offer on the offer screen and passes a FeaturedDismissCallback, so removal waits for that screen
 * to fire the callback.
 */
package com.norrelio.offers;

import android.view.View;

class FeaturedDismissClickListener implements View.OnClickListener {
    final FeaturedOffersAdapter.FeaturedOfferViewHolder holder;
    final FeaturedOffersAdapter adapter;

    FeaturedDismissClickListener(final FeaturedOffersAdapter.FeaturedOfferViewHolder holder, final FeaturedOffersAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Launch offer screen from last selected item
        if (null != adapter.offersScreen
                && holder.getPosition() > -1
                && holder.getPosition() < adapter.response.getOffers().size()) {

            // The checks above keep get() from throwing for an unbound holder (position -1) or a
            // list that has shrunk since binding.
            adapter.offersScreen.openOffer(adapter.response.getOffers()
                    .get(holder.getPosition()), new FeaturedDismissCallback(this));
        }
    }
}
