/*
 * Plain holder of a title and a message, with a no-argument constructor and bean accessors; both
 * values stay null until set.
 */
package com.norrelio.data;

/**
 * A title and a message, sent as JSON text inside a response's data string.
 */
public class TitleMessageData {
    private String title;
    private String message;

    public TitleMessageData() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
