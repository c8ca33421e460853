/*
 * Handles a tap on an offer row by looking up the offer at the position captured when the row was
 * bound, then asking the adapter to reserve that offer for the row's view.
 */
package com.norrelio.earn;

import android.view.View;

import com.norrelio.messages.NorreLioOffersResponseMessage;

class OfferClickListener implements View.OnClickListener {

    final OffersAdapter adapter;
    final int position;
    final OffersAdapter.OfferViewHolder viewHolder;

    OfferClickListener(OffersAdapter adapter, int position, OffersAdapter.OfferViewHolder viewHolder) {
        this.adapter = adapter;
        this.position = position;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View view) {

        // The position was fixed when this listener was created, so it must still index the
        // adapter's filtered list at tap time.
        NorreLioOffersResponseMessage.OfferData offer = adapter.filteredOffers.getOffers().get(position);
        adapter.reserveOffer(offer, viewHolder.getItemView());

    }

}
