/*
 * Records the outcome of one provider's VAST tag fetch in the shared AyetSdk.vastTags list and
 * counts down AyetSdk.videoPartnerCounter. When the last provider responds and no tag has yet been
 * sent by the timed checks, it sends the finished successful tags to the server with
 * LastProviderCallback. If there are none, it sends an empty report, marks all tags sent and
 * reports failure to the listener.
 */
package com.selnetia.publishersdk;

import android.util.Log;

import com.selnetia.publishersdk.interfaces.SdkTaskCallback;
import com.selnetia.publishersdk.models.VastTagReqData;

import java.util.ArrayList;

import unnamed.VastTagJsonBuilder;

class ProviderResponseCallback implements SdkTaskCallback
{
  final VideoRequestCallback request;

  final String tagUrl;

  final String clickId;

  ProviderResponseCallback (final VideoRequestCallback request, final String tagUrl, final String clickId) {
    this.request = request;
    this.tagUrl = tagUrl;
    this.clickId = clickId;
  }

  public void onTaskDone(boolean status, Object result, boolean restartTimers)
  {
    // The counter was set to the number of providers before the fetches began, so with three
    // providers it reaches 0 on the third response.
    AyetSdk.videoPartnerCounter -= 1;


    Log.d("AyetSdk", "getVastTagContent::onTaskDone  Status: " + Boolean.toString(status) + "   TagUrl: " + this.tagUrl);

    // A negative index skips the tag update, leaving only the counter change and logging.
    int vastTagIndex = AyetSdk.indexOfVastTag(AyetSdk.vastTags, this.tagUrl);

    if ( vastTagIndex > -1 ) {
      AyetSdk.vastTags.get(vastTagIndex).setRequestDone(true);
      AyetSdk.vastTags.get(vastTagIndex).setRequestSuccess(status);

      // The stored content is the result's string form, or empty when the fetch failed or the
      // result is null or empty.
      if (status)
        AyetSdk.vastTags.get(vastTagIndex).setVastTagContent( result != null &&
                        !result.toString().isEmpty() ? result.toString() : "" );
      else {
          AyetSdk.vastTags.get(vastTagIndex).setVastTagContent( "" );
      }
    }

    if (status) {
            Log.d("AyetSdk", "Vast xml content: " + result);
      if ( ( this.clickId == null ) || ( this.clickId.length() < 1 ) ) {
        Log.d("AyetSdk", "getVideo   =>  ERROR:  cache id in not valid.");
      }
    }

    if (AyetSdk.videoPartnerCounter == 0) {
      // ok we are with all tags done so we can
      // lets send new tags onto server

      VastTagUtil vastTagUtil = new VastTagUtil();

      // This branch runs only while no tag carries the sent flag, so once a timed check has sent
      // tags, the last response does nothing more.
      if ( vastTagUtil.hasUnsentVastTags(AyetSdk.vastTags)) {
        Log.d("AyetSdk", "No vast tag data send onto server until now.");

        ArrayList<VastTagReqData> newVastTags = vastTagUtil.getNewVastTagContents(AyetSdk.vastTags);

        // If every finished tag failed, getNewVastTagContents still flags them sent but returns an
        // empty list, so the empty report is sent instead.
        if ( newVastTags.size() > 0 ) {
          String jsonString = new VastTagJsonBuilder().build(newVastTags);

                    AyetSdk.requestVideoAd(
                            this.request.context,
                            this.request.rewarded,
                            this.request.canSkip,
                            this.request.wifiOnly,
                            "",
                            "",
                            this.clickId,
                            jsonString,
                            "video_last_provider_response_check",
                            new LastProviderCallback(this)
                    );
        } else {
          Log.d("AyetSdk", "Provider vast tags are not available. New provider responses exist but thay are not valid");


                AyetSdk.requestVideoAd(
                        this.request.context,
                        this.request.rewarded,
                        this.request.canSkip,
                        this.request.wifiOnly,
                        "",
                        "",
                        this.clickId,
                        "",
                        "video_not_available_check",
                        new EmptyProviderCallback(this)
                );

          AyetSdk.vastTags = vastTagUtil.markAllVastTagsSent(AyetSdk.vastTags);

          this.request.listener.onFailed();
        }
      }
    }
  }
}
