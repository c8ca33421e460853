/*
 * Result of an offers request: the success flag first, then the ResponseMessage.
 */
package com.selnetia.publishersdk.interfaces;

import com.selnetia.publishersdk.messages.ResponseMessage;

public interface OffersResultListener {
    void onResult(boolean success, ResponseMessage response);
}
