/*
 * Gson fills these fields from the JSON keys of the same names, which is why they keep the
 * server's snake_case spelling.
 */
package com.selnetia.publishersdk.messages;

/**
 * The user's status and currency counts on the SDK server.
 */
public class SdkUserData {
    private String status;
    /**
     * The counts are plain ints, so a key missing from the JSON leaves 0 rather than null.
     */
    private int available_currency;
    private int pending_currency;
    private int spent_currency;

    public String getStatus() {
        return status;
    }

    public int getAvailable_currency() {
        return available_currency;
    }

    public int getPending_currency() {
        return pending_currency;
    }

    public int getSpent_currency() {
        return spent_currency;
    }
}
