/*
 * Gson fills status and message from the server's JSON by field name; the tasks count a reply as
 * successful only when status equals "success".
 */
package com.selnetia.publishersdk.messages;

/**
 * Common answer of the SDK server: a status ("success" or an error code) and a message for the
 * user.
 */
public class ResponseMessage {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
