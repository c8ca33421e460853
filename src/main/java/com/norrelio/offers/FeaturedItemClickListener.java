/*
 * Handles a tap on a whole featured card. It reads the offer at the holder's current position and
 * shows a reservation wait dialog if the adapter has an offers screen. It then starts the
 * reservation through a new OfferManager built from the adapter's context and the tapped view.
 * Last, it records an analytics event through EventTracker.trackEventOnce, keyed by a fixed event
 * name.
 */
package com.norrelio.offers;

import android.view.View;

import com.norrelio.OverviewNorreLio;
import com.norrelio.R;
import com.norrelio.analytics.EventTracker;
import com.norrelio.cashback.OfferManager;
import com.norrelio.messages.NorreLioOffersResponseMessage;

class FeaturedItemClickListener implements View.OnClickListener {
    final FeaturedOffersAdapter.FeaturedOfferViewHolder holder;
    final FeaturedOffersAdapter adapter;

    FeaturedItemClickListener(final FeaturedOffersAdapter.FeaturedOfferViewHolder holder, final FeaturedOffersAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Launch offer screen from last selected item
        NorreLioOffersResponseMessage.OfferData offerData = adapter.response.getOffers()
                .get(holder.getPosition());

        // Install selected app
        if (null != adapter.offersScreen) {
            adapter.offersScreen.showWaitDialog(
                    adapter.context.getString(R.string.progress_dialog_offer_reservation_title),
                    adapter.context.getString(R.string.progress_dialog_offer_reservation_message));
        }
        // Reservation starts whether or not a dialog was shown; only the dialog depends on the
        // offers screen.
        OfferManager offerManager = new OfferManager(adapter.context, v);
        offerManager.reserveOffer(offerData);

        // The context must be an OverviewNorreLio to supply its analytics. The same event name is
        // logged for every featured row.
        EventTracker et = new EventTracker();
        et.trackEventOnce(
                adapter.context,
                "event_pfc_first_offer_click",
                ((OverviewNorreLio) adapter.context).analytics);
    }
}
