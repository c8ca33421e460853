/*
 * Adds the page html to ResponseMessage's fields; getHtml returns it still encoded.
 */
package com.selnetia.publishersdk.messages;

/**
 * The offerwall page; html is base64-encoded.
 */
public class OfferwallResponse extends ResponseMessage {
    private String html;

    public String getHtml() {
        return html;
    }
}
