/*
 * Single callback with a success flag and the widget response message.
 */
package com.norrelio.callbacks;

import com.norrelio.messages.WidgetResponseMessage;

public interface WidgetListener {
    void onWidgetLoaded(boolean success, WidgetResponseMessage response);
}
