/*
 * Handles the server's reply to a video ad request and chooses how to get a video. A "fill" reply
 * with a click id plays the video at once. A "backfill" reply starts fetching VAST tags from each
 * listed provider, and timed checks and per-provider callbacks report the fetched tags back to the
 * server. Other replies and failed tasks end the request through the listener's onFailed. The
 * follow-up tasks and callbacks read the context, ad type and flags kept here.
 */
package com.selnetia.publishersdk;

import android.content.Context;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.selnetia.publishersdk.interfaces.SdkTaskCallback;
import com.selnetia.publishersdk.interfaces.VideoAdCallback;
import com.selnetia.publishersdk.messages.VideoResponseMessage;
import com.selnetia.publishersdk.models.VastTagReqData;

import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;

import unnamed.AdType;

final class VideoRequestCallback implements SdkTaskCallback
{
  final VideoAdCallback listener;

  final Context context;

  final AdType adType;

  final boolean canSkip;

  final boolean rewarded;

  final boolean wifiOnly;

  VideoRequestCallback(final VideoAdCallback listener, final Context context, final AdType adType, final boolean canSkip, final boolean rewarded, final boolean wifiOnly) {
    this.listener = listener;
    this.context = context;
    this.adType = adType;
    this.canSkip = canSkip;
    this.rewarded = rewarded;
    this.wifiOnly = wifiOnly;
  }

  public void onTaskDone(boolean status, Object data, boolean restartTimers)
  {
    if ( status ) {
        VideoResponseMessage videoResponseMessage = (VideoResponseMessage)data;
        // A null or empty status, "failed" or "nofill" all end the request. The cast assumes that
        // a successful task passes a VideoResponseMessage.
        if (videoResponseMessage.getStatus() == null || videoResponseMessage.getStatus().length() < 1 || videoResponseMessage.getStatus().equals("failed") || videoResponseMessage.getStatus().equals("nofill") ) {
            this.listener.onFailed();
        } else {
            if ( videoResponseMessage.getStatus().equals("fill") ) {
                if (videoResponseMessage.getClick_id() != null) {


                    AyetSdk.playVideo(
                            this.context,
                            this.adType,
                            data,
                            this.canSkip,
                            videoResponseMessage.getClick_id(),
                            this.listener
                    );

                } else {
                    Log.d("AyetSdk", "getVideo::getVideoCache    =>  Error: server have returned FILL for internal campaign but click_id missing !");

                    this.listener.onFailed();
                }
            }

            else if (videoResponseMessage.getStatus().equals("backfill")) {
                    Log.d("AyetSdk", "VideoResponseMessage   Status: backfill");

                if ( videoResponseMessage.getProviders() != null && videoResponseMessage.getProviders().size() > 0 ) {
                    // The counter is set before any fetch starts, so the provider callbacks count
                    // down from the number of providers.
                    AyetSdk.videoPartnerCounter =  videoResponseMessage.getProviders().size();

                    Log.d("AyetSdk", "VideoResponseMessage   Size of providers: " + Integer.toString(videoResponseMessage.getProviders().size()));

                    // start the requestFill Process of all background partners
                    WebSettings webSettings = new WebView(this.context).getSettings();
                    // One user agent string, taken from a WebView's settings, is passed to every
                    // provider fetch.
                    String userAgent = webSettings.getUserAgentString();

                    // The backfill click id goes to every follow-up request.
                    // ProviderResponseCallback only logs when it is null or empty.
                    final String clickId = videoResponseMessage.getClick_id();

                    // A fresh list replaces the tags of any earlier request, so flags and content
                    // start clean for this one.
                    AyetSdk.vastTags = new ArrayList<VastTagReqData>();

                    // The first check runs 2000 ms after this point, while fetches may still be
                    // pending, and it sends only the tags that have finished by then.
                    new Timer().schedule(new FirstVastCheckTask(this, clickId), 2000);

                    for (Map.Entry<String, String> entry : videoResponseMessage.getProviders()
                            .entrySet()) {

                        String vastProvider = entry.getKey();
                        String vastTagUrl = entry.getValue();

                        // The tag is added before its fetch starts, so the callback's lookup with
                        // this URL can find it in the list.
                        AyetSdk.vastTags.add(new VastTagReqData(vastProvider, vastTagUrl));

                                Log.d("AyetSdk", "Key: " + vastProvider + "   Value: " + vastTagUrl);

                        AyetSdk.fetchVastTagContent(
                                this.context,
                                vastTagUrl,
                                userAgent,
                                new ProviderResponseCallback(this, vastTagUrl, clickId)
                        );

                    }

                } else {
                    Log.d("AyetSdk", "VideoResponseMessage    =>  Providers are null ");

                    this.listener.onFailed();
                }
            } else {
                Log.d("AyetSdk", "VideoResponseMessage    =>  Undefined response type." );

                this.listener.onFailed();
            }
        }
    } else {
      this.listener.onFailed();
    }
  }

}
