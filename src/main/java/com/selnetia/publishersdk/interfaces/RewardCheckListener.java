/*
 * Result of the reward check: a success flag and the VideoCheckResponseMessage.
 */
package com.selnetia.publishersdk.interfaces;

import com.selnetia.publishersdk.messages.VideoCheckResponseMessage;

public interface RewardCheckListener {
    void onDone(boolean success, VideoCheckResponseMessage response);
}
