/*
 * Runs two seconds after the provider tag fetches start and sends whatever provider responses have
 * arrived by then to the server. Finished tags go out as JSON with the "video_first_check" reason,
 * and FirstFillCallback handles the reply. If none are ready yet, SecondVastCheckTask is scheduled
 * three seconds later.
 */
package com.selnetia.publishersdk;

import android.util.Log;

import com.selnetia.publishersdk.models.VastTagReqData;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.VastTagJsonBuilder;

class FirstVastCheckTask extends TimerTask
{
  final VideoRequestCallback request;

  final String clickId;

  FirstVastCheckTask(final VideoRequestCallback request, final String clickId)
  {
    this.request = request;
    this.clickId = clickId;
  }

  public void run()
  {
    Log.d("AyetSdk", "First timer after getVastTagContent requests executing");

    VastTagUtil vastTagUtil = new VastTagUtil();
    // This call also flags each finished tag as sent on the shared list, so the later checks and
    // the last provider response do not send it again.
    ArrayList<VastTagReqData> newVastTags = vastTagUtil.getNewVastTagContents(AyetSdk.vastTags);

    if ( newVastTags.size() > 0 )
    {
      String jsonString = new VastTagJsonBuilder().build(newVastTags);

      Log.d("AyetSdk", "Create Json string from vast tag request data. String: " + jsonString);

            AyetSdk.requestVideoAd(
                    this.request.context,
                    this.request.rewarded,
                    this.request.canSkip,
                    this.request.wifiOnly,
                    "",
                    "",
                    this.clickId,
                    jsonString,
                    "video_first_check",
                    new FirstFillCallback(this)
            );

    } else {
      Timer timer = new Timer();
      timer.schedule(new SecondVastCheckTask(this), 3000L);
    }
  }
}
