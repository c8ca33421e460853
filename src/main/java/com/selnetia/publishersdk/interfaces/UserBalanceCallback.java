/*
 * Called by SdkRefreshTask on the main thread, after the new data is stored.
 */
package com.selnetia.publishersdk.interfaces;

import com.selnetia.publishersdk.messages.SdkUserData;

/**
 * Told by the balance refresh when one of the three currency counts changed.
 */
public interface UserBalanceCallback {
    void onBalanceChanged(SdkUserData userData);
}
