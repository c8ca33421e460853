/*
 * Holds one reservation reply: a campaign id, a checker timeout, a package name, a status, a data
 * string and a linkCheck flag, each with a getter and setter and no other logic.
 */
package com.norrelio.messages;

/**
 * Plain holder that is not Parcelable. The values are used where they are received, and this class
 * states no unit for checkerTimeout.
 */
public class ReservationResponseMessage {
    private int campaignId;

    private int checkerTimeout;

    private String packageName;

    private String status;

    private String data;

    /**
     * Primitive boolean read through isLinkCheck. It is false until setLinkCheck(true) runs, just
     * as both int fields start at 0.
     */
    private boolean linkCheck;

    public int getCampaignId() {
        return campaignId;
    }

    public int getCheckerTimeout() {
        return checkerTimeout;
    }

    public String getData() {
        return data;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getStatus() {
        return status;
    }

    public boolean isLinkCheck() {
        return linkCheck;
    }

    public void setCampaignId(int campaignId) {
        this.campaignId = campaignId;
    }

    public void setCheckerTimeout(int checkerTimeout) {
        this.checkerTimeout = checkerTimeout;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setLinkCheck(boolean linkCheck) {
        this.linkCheck = linkCheck;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
