/*
 * Handles a tap on an offer row's close button. It looks up that row's offer by the position
 * captured when the listener was made and passes it to the screen's openOffer, together with an
 * OfferRemoveCallback built on this listener.
 */
package com.norrelio.earn;

import android.view.View;

/**
 * Close-button handler. It does nothing when the adapter has no screen listener.
 */
class OfferCloseClickListener implements View.OnClickListener {

    final OffersAdapter adapter;
    /**
     * Fixed when the listener is made and not updated if rows shift, which is why onClick checks
     * it again.
     */
    final int position;

    OfferCloseClickListener(OffersAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        if(adapter.offersScreen != null) {
            // The captured position may no longer fit after rows were removed, so it is checked
            // against the current list size.
            if (position > -1 && position < adapter.filteredOffers.getOffers().size()) {
                adapter.offersScreen.openOffer(adapter.filteredOffers.getOffers().get(position), new OfferRemoveCallback(this));
            }
        }

    }

}
