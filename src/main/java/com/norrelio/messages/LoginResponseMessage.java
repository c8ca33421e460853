/*
 * Holds the fields of a login reply: outcome status and message, user identity, several account
 * flags, a list of completed cashback entries, per-device request parameters, warning data and a
 * timeout. It is a plain getter/setter holder with no parcelling, unlike the Parcelable messages
 * beside it. Every getter returns the stored reference and every setter replaces it without
 * copying. The nested RequestsParameters groups five device-related strings under the same
 * pattern.
 */
package com.norrelio.messages;

import com.norrelio.data.WarningData;

import java.util.ArrayList;

/**
 * It neither extends ResponseMessage nor implements Parcelable or Serializable, so it cannot be
 * put into an Intent or Bundle as an object of its own.
 */
public class LoginResponseMessage {
    private String status;
    private String message;
    private String username;
    private String userId;
    private String title;
    /**
     * Stored as an int, not a boolean like the flags below, so whatever number is set is kept as
     * is with no range check.
     */
    private int isCashbackAccount;
    private boolean cashbackEnabled;
    private boolean checkRetention;
    private boolean canSetReferralCode;
    /**
     * Starts as an empty list, so getCashbackAccountCompleted returns a non-null list unless
     * setCashbackAccountCompleted was given null.
     */
    private ArrayList<String> cashbackAccountCompleted = new ArrayList<>();
    /**
     * Also an int rather than a boolean; any value passes through unchecked.
     */
    private int isNewAccount;
    private int globalId;
    /**
     * Null until setRequestParameters is called; getRequestParameters does not create one.
     */
    private RequestsParameters requestParameters;
    private WarningData warningData;
    private int timeout;

    /**
     * Returns the live list, so adding or removing items through it changes this message.
     */
    public ArrayList<String> getCashbackAccountCompleted() {
        return cashbackAccountCompleted;
    }


    public int getGlobalId() {
        return globalId;
    }

    public int getIsCashbackAccount() {
        return isCashbackAccount;
    }

    public int getIsNewAccount() {
        return isNewAccount;
    }

    public String getMessage() {
        return message;
    }

    public RequestsParameters getRequestParameters() {
        return requestParameters;
    }

    public String getStatus() {
        return status;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getTitle() {
        return title;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public WarningData getWarningData() {
        return warningData;
    }

    public boolean isCanSetReferralCode() {
        return canSetReferralCode;
    }

    public boolean isCashbackEnabled() {
        return cashbackEnabled;
    }

    public boolean isCheckRetention() {
        return checkRetention;
    }

    public void setCanSetReferralCode(boolean canSetReferralCode) {
        this.canSetReferralCode = canSetReferralCode;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show up
     * here.
     */
    public void setCashbackAccountCompleted(ArrayList<String> cashbackAccountCompleted) {
        this.cashbackAccountCompleted = cashbackAccountCompleted;
    }

    public void setCashbackEnabled(boolean cashbackEnabled) {
        this.cashbackEnabled = cashbackEnabled;
    }

    public void setCheckRetention(boolean checkRetention) {
        this.checkRetention = checkRetention;
    }

    public void setGlobalId(int globalId) {
        this.globalId = globalId;
    }

    public void setIsCashbackAccount(int isCashbackAccount) {
        this.isCashbackAccount = isCashbackAccount;
    }

    public void setIsNewAccount(int isNewAccount) {
        this.isNewAccount = isNewAccount;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRequestParameters(RequestsParameters requestParameters) {
        this.requestParameters = requestParameters;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setWarningData(WarningData warningData) {
        this.warningData = warningData;
    }

    /**
     * Not static, so each instance belongs to an enclosing LoginResponseMessage. Code outside this
     * class must create one as outer.new RequestsParameters(). Underscore names are used on fields
     * and accessors alike.
     */
    public class RequestsParameters {
        private String device_id;
        private String advertising_id;
        private String android_id;
        private String udid;
        private String payload;

        public String getAdvertising_id() {
            return advertising_id;
        }

        public String getAndroid_id() {
            return android_id;
        }

        public String getDevice_id() {
            return device_id;
        }

        public String getPayload() {
            return payload;
        }

        public String getUdid() {
            return udid;
        }

        public void setAdvertising_id(String advertising_id) {
            this.advertising_id = advertising_id;
        }

        public void setAndroid_id(String android_id) {
            this.android_id = android_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public void setPayload(String payload) {
            this.payload = payload;
        }

        public void setUdid(String udid) {
            this.udid = udid;
        }
    }
}
