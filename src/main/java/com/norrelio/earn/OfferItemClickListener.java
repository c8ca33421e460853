package com.norrelio.earn;

import android.view.View;

/**
 * Close-button handler. It does nothing when the adapter has no screen listener.
 */
class OfferItemClickListener implements View.OnClickListener {

    final OffersAdapter adapter;
    final int position;

    OfferItemClickListener(OffersAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        if(adapter.clickListener != null) {
            // The captured position may no longer fit after rows were removed, so it is checked
            // against the current list size.
            if (position > -1 && position < adapter.filteredOffers.getOffers().size()) {
                adapter.clickListener.openOffer(adapter.filteredOffers.getOffers().get(position), new OfferRemoveCallback(this));
            }
        }

    }

}
