package com.norrelio.offers;

import android.view.View;

/**
 * Close (X) button handler. It passes the offer to the screen with a callback that removes the
 * offer later.
 */
class DismissClickListener implements View.OnClickListener {
    final OffersAdapter.OfferViewHolder holder;
    final OffersAdapter adapter;

    DismissClickListener(final OffersAdapter.OfferViewHolder holder, final OffersAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Launch offer screen from last selected item
        if (adapter.offersScreen != null) {
            // Nothing happens when the adapter has no offers screen.
            adapter.offersScreen.openOffer(adapter.response.getOffers()
                    .get(holder.getPosition()), new DismissCallback(this));
        }
    }
}
