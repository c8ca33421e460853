/*
 * Holder built once per offer open. Only the redirection URL can change afterwards, through its
 * setter; the offer id, click id and extra parameters stay fixed.
 */
package com.selnetia.publishersdk.messages;

/**
 * An offer to open: its id, the URL to open and the click's extra query parameters.
 */
public class RequestOfferData {
    /**
     * A primitive int, so every instance has an offer id.
     */
    private int offerId;
    private String redirectionUrl;
    private String clickId;
    private String extraParams;

    public RequestOfferData(int offerId, String redirectionUrl, String clickId, String extraParams) {
        this.offerId = offerId;
        this.redirectionUrl = redirectionUrl;
        this.clickId = clickId;
        this.extraParams = extraParams;
    }

    public int getOfferId() {
        return offerId;
    }

    public String getRedirectionUrl() {
        return redirectionUrl;
    }

    public void setRedirectionUrl(String redirectionUrl) {
        this.redirectionUrl = redirectionUrl;
    }

    public String getClickId() {
        return clickId;
    }

    public String getExtraParams() {
        return extraParams;
    }
}
