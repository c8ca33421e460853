/*
 * Runs three seconds after the first check found no finished tags, and makes the second timed
 * attempt to send provider responses. Newly finished tags go out with the "video_second_check"
 * reason, and SecondCheckCallback handles the reply.
 */
package com.selnetia.publishersdk;

import android.util.Log;

import com.selnetia.publishersdk.models.VastTagReqData;

import java.util.ArrayList;
import java.util.TimerTask;

import unnamed.VastTagJsonBuilder;

class SecondVastCheckTask extends TimerTask
{
  final FirstVastCheckTask task;

  SecondVastCheckTask(final FirstVastCheckTask task)
  {
    this.task = task;
  }

  public void run()
  {
    Log.d("AyetSdk", "Second timer after getVastTagContent requests executing");

    VastTagUtil vastTagUtil = new VastTagUtil();
    ArrayList<VastTagReqData> newVastTags = vastTagUtil.getNewVastTagContents(AyetSdk.vastTags);

    if ( newVastTags.size() > 0 ) {
      String jsonString = new VastTagJsonBuilder().build(newVastTags);

            AyetSdk.requestVideoAd(
                    this.task.request.context,
                    this.task.request.rewarded,
                    this.task.request.canSkip,
                    this.task.request.wifiOnly,
                    "",
                    "",
                    this.task.clickId,
                    jsonString,
                    "video_second_check",
                    new SecondCheckCallback(this)
            );

    } else {

      // Reached when no new tags are ready. If nothing has been sent yet, the server gets an empty
      // "video_not_available_check" report and the request fails. If some tag was already sent,
      // the task ends without calling the listener.
      if ( vastTagUtil.hasUnsentVastTags(AyetSdk.vastTags) ) {
        Log.d("AyetSdk", "Provider vast tags are not available.");

          AyetSdk.requestVideoAd(
                  this.task.request.context,
                  this.task.request.rewarded,
                  this.task.request.canSkip,
                  this.task.request.wifiOnly,
                  "",
                  "",
                  this.task.clickId,
                  "",
                  "video_not_available_check",
                  new EmptyTaskCallback(this)
          );

        // Flagging every tag sent stops ProviderResponseCallback from sending again when the
        // remaining providers respond later.
        AyetSdk.vastTags = vastTagUtil.markAllVastTagsSent(AyetSdk.vastTags);

        this.task.request.listener.onFailed();
      }
    }
  }
}
