package com.norrelio.callbacks;

import com.norrelio.messages.MobileRechargeResponseMessage;

public interface MobileRechargeListener {
    void onRechargeStarted();

    void onRechargeSuccess(MobileRechargeResponseMessage message);

    void onRechargeFailure(MobileRechargeResponseMessage message);
}
