/*
 * Result of a native offers request: a success flag and the offers container.
 */
package com.selnetia.publishersdk.interfaces;

import com.selnetia.publishersdk.models.NativeOffersContainer;

public interface NativeOffersCallback {
    void onResult(boolean success, NativeOffersContainer offers);
}
