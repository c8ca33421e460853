/*
 * Single callback delivering an updated offers response message to its implementer.
 */
package com.norrelio.callbacks;

import com.norrelio.messages.NorreLioOffersResponseMessage;

public interface OffersUpdateListener {
    void onOffersUpdated(NorreLioOffersResponseMessage message);
}
