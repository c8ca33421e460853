/*
 * Two callbacks: a message text arrives, or the source closes.
 */
package com.norrelio.callbacks;

public interface MessageListener {
    void onClose();

    void onMessage(String msg);
}
