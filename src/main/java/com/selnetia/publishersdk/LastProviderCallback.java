/*
 * Handles the server reply to the tags sent after every provider responded. A "fill" reply plays
 * the video with the original request's settings, while any other reply, or a failed task, ends
 * the request through the listener's onFailed.
 */
package com.selnetia.publishersdk;

import com.selnetia.publishersdk.interfaces.SdkTaskCallback;
import com.selnetia.publishersdk.messages.VideoResponseMessage;

class LastProviderCallback implements SdkTaskCallback
{
  final ProviderResponseCallback provider;

  LastProviderCallback(final ProviderResponseCallback provider) {
    this.provider = provider;
  }

  @Override
  public void onTaskDone(boolean status, Object result, boolean restartTimers)
  {
    if ( status && ( ((VideoResponseMessage)result).getStatus() != null ) && ( ((VideoResponseMessage)result).getStatus().equals("fill") )) {
        AyetSdk.playVideo(
            this.provider.request.context,
            this.provider.request.adType,
            result,
            this.provider.request.canSkip,
            this.provider.clickId,
            this.provider.request.listener
        );
    } else {
      this.provider.request.listener.onFailed();
    }
  }
}
