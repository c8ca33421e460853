/*
 * Handles the end of playback: it marks the activity completed, reports the duration to the
 * tracker with -1 as the position, and switches to the interstitial.
 */
package com.norrelio.video;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoActivity activity;


    VideoCompletionListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Set first, so pending progress and exit-reveal callbacks stop acting on the video.
        activity.completed = true;
        activity.tracker.checkVideo(activity.offer,activity.videoView.getDuration(), -1);

        // Image interstitials, and a missing one, are shown in an ImageView, anything else in a
        // WebView
        if (activity.offer.getInterstitialGraphic() == null
                || activity.offer.getInterstitialGraphic().endsWith(".png")
                || activity.offer.getInterstitialGraphic().endsWith(".jpeg")
                || activity.offer.getInterstitialGraphic().endsWith(".jpg")) {

            // The suffix test is case-sensitive: banner.png goes here, while banner.PNG or
            // banner.gif goes to showWebAd.
            activity.showImageAd(activity.offer);
        } else {
            activity.showWebAd(activity.offer);
        }
    }
}
