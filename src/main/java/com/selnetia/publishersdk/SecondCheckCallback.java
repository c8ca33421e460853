/*
 * Handles the server reply to the request sent by SecondVastCheckTask. A "fill" reply plays the
 * video with the settings and click id of the first check task. Otherwise every tag is flagged
 * sent, so later provider responses send nothing more, and the listener's onFailed ends the
 * request.
 */
package com.selnetia.publishersdk;

import com.selnetia.publishersdk.interfaces.SdkTaskCallback;
import com.selnetia.publishersdk.messages.VideoResponseMessage;

class SecondCheckCallback implements SdkTaskCallback
{
  final SecondVastCheckTask task;

  SecondCheckCallback(final SecondVastCheckTask task) {
    this.task = task;
  }

  @Override
  public void onTaskDone(boolean status, Object result, boolean restartTimers)
  {
    if ( status && ( ((VideoResponseMessage)result).getStatus() != null ) && ( ((VideoResponseMessage)result).getStatus().equals("fill") ) ) {

        AyetSdk.playVideo(
                this.task.task.request.context,
                this.task.task.request.adType,
                result,
                this.task.task.request.canSkip,
                this.task.task.clickId,
                this.task.task.request.listener
        );


    } else {
      // we are done so we send fail event

        VastTagUtil vastTagUtil = new VastTagUtil();
        AyetSdk.vastTags = vastTagUtil.markAllVastTagsSent(AyetSdk.vastTags);

      this.task.task.request.listener.onFailed();
    }
  }
}
