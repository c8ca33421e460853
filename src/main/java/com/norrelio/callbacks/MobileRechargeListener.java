/*
 * Recharge callbacks: answer received, success with its message, failure with its message.
 */
package com.norrelio.callbacks;

import com.norrelio.messages.MobileRechargeResponseMessage;

public interface MobileRechargeListener {
    void onRechargeAnswered();

    void onRechargeSuccess(MobileRechargeResponseMessage message);

    void onRechargeFailure(MobileRechargeResponseMessage message);
}
