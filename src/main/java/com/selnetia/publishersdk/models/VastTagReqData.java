/*
 * Mutable record of one VAST tag during a backfill request: the short constructor starts it with
 * provider and URL only, and setters record the fetched content and the request's outcome.
 * VastTagJsonBuilder later reads provider, URL and content to send them on.
 */
package com.selnetia.publishersdk.models;

/**
 * One VAST tag of a backfill request: where it is fetched from, what came back, and whether its
 * content was already sent to the server.
 */
public class VastTagReqData {
    private String vastProvider;
    private String vastTagUrl;
    /**
     * Starts as "" rather than null, so a tag whose fetch never finished still serializes with an
     * empty content.
     */
    private String vastTagContent = "";
    /**
     * requestDone and requestSuccess both start false with the short constructor, so a request
     * that finished but failed can be told apart from one still pending.
     */
    private boolean requestDone;
    private boolean requestSuccess;
    /**
     * Starts false and changes only through its setter or the full constructor.
     */
    private boolean alreadySend;

    public VastTagReqData(String vastProvider, String vastTagUrl) {
        this.vastProvider = vastProvider;
        this.vastTagUrl = vastTagUrl;
    }

    /**
     * Restores every field at once; unlike the short constructor it stores vastTagContent as
     * given, null included.
     */
    public VastTagReqData(String vastProvider, String vastTagUrl, String vastTagContent,
                          boolean requestDone, boolean requestSuccess, boolean alreadySend) {
        this.vastProvider = vastProvider;
        this.vastTagUrl = vastTagUrl;
        this.vastTagContent = vastTagContent;
        this.requestDone = requestDone;
        this.requestSuccess = requestSuccess;
        this.alreadySend = alreadySend;
    }

    public String getVastProvider() {
        return vastProvider;
    }

    public String getVastTagUrl() {
        return vastTagUrl;
    }

    public String getVastTagContent() {
        return vastTagContent;
    }

    public void setVastTagContent(String vastTagContent) {
        this.vastTagContent = vastTagContent;
    }

    public boolean isRequestDone() {
        return requestDone;
    }

    public void setRequestDone(boolean requestDone) {
        this.requestDone = requestDone;
    }

    public boolean isRequestSuccess() {
        return requestSuccess;
    }

    public void setRequestSuccess(boolean requestSuccess) {
        this.requestSuccess = requestSuccess;
    }

    public boolean isAlreadySend() {
        return alreadySend;
    }

    public void setAlreadySend(boolean alreadySend) {
        this.alreadySend = alreadySend;
    }
}
