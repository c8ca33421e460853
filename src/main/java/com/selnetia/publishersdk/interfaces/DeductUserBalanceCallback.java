/*
 * Outcome callback of a user balance deduction, with no payload either way.
 */
package com.selnetia.publishersdk.interfaces;

public interface DeductUserBalanceCallback {
    void success();

    void failed();
}
