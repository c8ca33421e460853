/*
 * Two needs: report an offers error under a tag, and supply the blacklist of offers.
 */
package com.norrelio.callbacks;

import com.norrelio.messages.NorreLioOffersResponseMessage;

import java.util.ArrayList;

/**
 * An offer list page as its adapter and the hide dialog use it.
 */
public interface OffersListener {
    void onOffersError(String tag);

    ArrayList<NorreLioOffersResponseMessage.OfferData> getBlacklist();
}
