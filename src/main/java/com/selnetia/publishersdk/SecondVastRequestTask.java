/*
 * Runs three seconds after the first check request came back without a fill, and sends any tags
 * that finished since then with the "video_second_check" reason; VideoCheckCallback handles the
 * reply. When no new tags are ready, it sends nothing and does not call the listener.
 */
package com.selnetia.publishersdk;

import android.util.Log;

import com.selnetia.publishersdk.models.VastTagReqData;

import java.util.ArrayList;
import java.util.TimerTask;

import unnamed.VastTagJsonBuilder;

class SecondVastRequestTask extends TimerTask
{
  final FirstFillCallback parent;

  SecondVastRequestTask(final FirstFillCallback parent) {
    this.parent = parent;
  }

  @Override
  public void run()
  {
    Log.d("AyetSdk", "Second timer after getVastTagContent requests executing");

    VastTagUtil vastTagUtil = new VastTagUtil();
    // Tags sent by the first check already carry the sent flag, so only tags that finished later
    // are returned.
    ArrayList<VastTagReqData> newVastTags = vastTagUtil.getNewVastTagContents(AyetSdk.vastTags);

    if ( newVastTags.size() > 0 ) {
      String jsonString = new VastTagJsonBuilder().build(newVastTags);

            AyetSdk.requestVideoAd(
                    this.parent.task.request.context,
                    this.parent.task.request.rewarded,
                    this.parent.task.request.canSkip,
                    this.parent.task.request.wifiOnly,
                    "",
                    "",
                    this.parent.task.clickId,
                    jsonString,
                    "video_second_check",
                    new VideoCheckCallback(this)
            );
    }
  }
}
