/*
 * Unlike DeductUserBalanceCallback, this passes the resulting SdkUserData along with the outcome.
 */
package com.selnetia.publishersdk.interfaces;

import com.selnetia.publishersdk.messages.SdkUserData;

/**
 * Result of a balance deduction, with the user's balances after it.
 */
public interface RetentionCallback {
    void onRetentionResponse(boolean success, SdkUserData userData);
}
