/*
 * Handles a tap on a row of the offers list. An offer in the "misc" section, on Lollipop or later,
 * without usage-stats access, only opens the permission dialog. In every other case it shows a
 * reservation wait dialog and starts reserving the tapped offer through a new OfferManager built
 * from the context and the tapped view.
 */
package com.norrelio.offers;

import android.view.View;

import com.norrelio.OverviewNorreLio;
import com.norrelio.R;
import com.norrelio.callbacks.OffersScreen;
import com.norrelio.cashback.DeviceInfo;
import com.norrelio.cashback.OfferManager;
import com.norrelio.messages.NorreLioOffersResponseMessage;
import com.norrelio.ui.PlayForCashUtil;
import com.norrelio.ui.UsageStatsUtil;

class OfferItemClickListener implements View.OnClickListener {
    final OffersAdapter.OfferViewHolder holder;
    final OffersAdapter adapter;

    OfferItemClickListener(final OffersAdapter.OfferViewHolder holder, final OffersAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Launch offer screen from last selected item
        NorreLioOffersResponseMessage.OfferData offerData = adapter.response.getOffers()
                .get(holder.getPosition());
        // getSection() must not be null here, or equals throws. Offers in other sections skip the
        // usage-access check altogether.
        if (DeviceInfo.isLollipopOrLater()
                && offerData.getSection().equals("misc")
                && !UsageStatsUtil.hasUsageAccess(adapter.context)) {

            // No reservation starts on this path, so the user has to tap the row again once access
            // is granted.
            PlayForCashUtil.showPermissionDialog(adapter.context);
        }
        else {
            // The adapter's context must be an OverviewNorreLio, or this cast throws
            // ClassCastException.
            OffersScreen oScreen = (OverviewNorreLio) adapter.context;
            if (null != oScreen) {
                oScreen.showWaitDialog(adapter.context.getString(R.string.progress_dialog_offer_reservation_title),
                        adapter.context.getString(R.string.progress_dialog_offer_reservation_message));
            }
            // The OfferManager gets the tapped view as well as the context, and is built anew for
            // each tap.
            OfferManager offerManager = new OfferManager(adapter.context, v);
            offerManager.reserveOffer(offerData);
        }
    }
}
