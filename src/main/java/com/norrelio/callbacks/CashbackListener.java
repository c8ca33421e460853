/*
 * Single callback handing a loaded CashbackResponseMessage to its implementer.
 */
package com.norrelio.callbacks;

import com.norrelio.messages.CashbackResponseMessage;

public interface CashbackListener {
    void onCashbackLoaded(CashbackResponseMessage cashbackResponse);
}
