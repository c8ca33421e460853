/*
 * Single callback delivering a coupons search result message to its implementer.
 */
package com.norrelio.callbacks;

import com.norrelio.messages.CouponsSearchResponseMessage;

public interface CouponsSearchListener {
    void onCouponsSearched(CouponsSearchResponseMessage result);
}
