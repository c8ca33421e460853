/*
 * Carries the status and the message returned when a referral code is set. Unlike most answers it
 * does not extend ResponseMessage, so it has no userInfo.
 */
package com.norrelio.messages;

/**
 * The answer to setting a referral code.
 */
public class SetReferralCodeResponseMessage {
    /**
     * Both fields start null and change only through their setters.
     */
    private String status;
    private String message;

    public SetReferralCodeResponseMessage() {
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
