/*
 * A callback with no arguments and no result.
 */
package com.norrelio.callbacks;

/**
 * Fired when the user confirmed an action on an item, e.g. hiding an offer.
 */
public interface ActionListener {
    void onAction();
}
