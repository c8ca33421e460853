/*
 * Single callback delivering a loaded offers response message to its implementer.
 */
package com.norrelio.callbacks;

import com.norrelio.messages.NorreLioOffersResponseMessage;

public interface OffersLoadListener {
    void onOffersLoaded(NorreLioOffersResponseMessage message);
}
