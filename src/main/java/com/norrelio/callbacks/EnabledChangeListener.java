/*
 * Single callback reporting a new enabled state as a boolean.
 */
package com.norrelio.callbacks;

public interface EnabledChangeListener {
    void onEnabledChanged(boolean enabled);
}
