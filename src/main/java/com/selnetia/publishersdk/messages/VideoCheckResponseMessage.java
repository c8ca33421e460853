/*
 * Gson-filled result of the reward check; CheckVideoTask's success flag depends only on status,
 * while completed and amount reach the listener as parsed.
 */
package com.selnetia.publishersdk.messages;

/**
 * Answer to the reward check of a watched video.
 */
public class VideoCheckResponseMessage {
    private String status;
    private boolean completed;
    private int amount;

    public String getStatus() {
        return status;
    }

    public boolean isCompleted() {
        return completed;
    }

    public int getAmount() {
        return amount;
    }
}
