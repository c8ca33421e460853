/*
 * Counterpart of NativeOffersCallback that receives the NativeOffersResponseMessage itself rather
 * than a container.
 */
package com.selnetia.publishersdk.interfaces;

import com.selnetia.publishersdk.messages.NativeOffersResponseMessage;

public interface NativeOffersResultListener {
    void onNativeOffersResult(boolean success, NativeOffersResponseMessage response);
}
