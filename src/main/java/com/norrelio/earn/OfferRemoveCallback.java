/*
 * Action callback that removes an offer from the adapter's filtered list, reaching through the
 * close listener's adapter and position fields.
 */
package com.norrelio.earn;

import com.norrelio.callbacks.ActionListener;

class OfferRemoveCallback implements ActionListener {

    final OfferCloseClickListener clickListener;

    OfferRemoveCallback(OfferCloseClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAction() {
        clickListener.adapter.removeOffer(clickListener.adapter.filteredOffers, clickListener.position);
    }

}
