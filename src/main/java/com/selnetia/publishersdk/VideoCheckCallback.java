package com.selnetia.publishersdk;

import com.selnetia.publishersdk.interfaces.SdkTaskCallback;
import com.selnetia.publishersdk.messages.VideoResponseMessage;

/**
 * Handles the server reply to the request sent by SecondVastRequestTask.
 */
class VideoCheckCallback implements SdkTaskCallback
{
  final SecondVastRequestTask owner;

  VideoCheckCallback(final SecondVastRequestTask owner) {
    this.owner = owner;
  }

  @Override
  public void onTaskDone(boolean status, Object result, boolean restartTimers)
  {
    // Only status "fill" plays. If status is false, result is never cast. Otherwise it must be a
    // VideoResponseMessage.
    if ( status && ( ((VideoResponseMessage)result).getStatus() != null ) && ( ((VideoResponseMessage)result).getStatus().equals("fill") ) ) {
      // ok we got a good video now we lets try to show it and dont react on the result of video show

        AyetSdk.playVideo(
                this.owner.parent.task.request.context,
                this.owner.parent.task.request.adType,
                result,
                this.owner.parent.task.request.canSkip,
                this.owner.parent.task.clickId,
                this.owner.parent.task.request.listener
        );
    } else {
      // its done
        VastTagUtil vastTagUtil = new VastTagUtil();
        // All tags are marked sent before the failure, so no later step sends them again.
        AyetSdk.vastTags = vastTagUtil.markAllVastTagsSent(AyetSdk.vastTags);


      this.owner.parent.task.request.listener.onFailed();
    }
  }
}
