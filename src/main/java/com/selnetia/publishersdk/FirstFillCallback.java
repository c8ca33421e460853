/*
 * Handles the reply to the first VAST check request. A "fill" reply starts video playback with the
 * original request's settings, and anything else waits three seconds and hands over to
 * SecondVastRequestTask.
 */
package com.selnetia.publishersdk;

import com.selnetia.publishersdk.interfaces.SdkTaskCallback;
import com.selnetia.publishersdk.messages.VideoResponseMessage;

import java.util.Timer;

class FirstFillCallback implements SdkTaskCallback
{
  final FirstVastCheckTask task;

  FirstFillCallback(final FirstVastCheckTask task) {

    this.task = task;
  }

  @Override
  public void onTaskDone(boolean status, Object result, boolean restartTimers)
  {
    // The cast runs only when status is true, so a failed task may pass any result, but a
    // successful one must pass a VideoResponseMessage.
    if ( status && ( ((VideoResponseMessage)result).getStatus() != null ) && ( ((VideoResponseMessage)result).getStatus().equals("fill") ) ) {
        AyetSdk.playVideo(
                this.task.request.context,
                this.task.request.adType,
                result,
                this.task.request.canSkip,
                this.task.clickId,
                this.task.request.listener
        );
    } else {
        Timer timer = new Timer();
        timer.schedule(new SecondVastRequestTask(this), 3000L);
    }
  }
}
