/*
 * Full-screen activity that plays a downloaded video ad and then replaces it with an image or web
 * interstitial. onCreate reads the offer from the intent and, in landscape only, calls startVideo.
 * startVideo plays videoAdFile from private storage, reports progress to OfferManager through a
 * chain of five-second timers and reveals the exit button after two seconds.
 * VideoCompletionListener sets completed and calls showImageAd or showWebAd. The package-private
 * fields are shared with these helper tasks and listeners, and Timer callbacks reach views only
 * through runOnUiThread.
 */
package com.norrelio.video;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.norrelio.R;
import com.norrelio.cashback.OfferManager;
import com.norrelio.cashback.UrlImageViewHelper;
import com.norrelio.messages.NorreLioOffersResponseMessage;

import java.io.File;
import java.util.Timer;

public class VideoActivity extends Activity {

    /**
     * Null until startVideo runs, so in portrait it stays null and onPause has to check it.
     */
    VideoView videoView;
    OfferManager tracker;
    /**
     * While true, onBackPressed does nothing; set by showImageAd and cleared by startVideo or the
     * close button.
     */
    boolean interstitialShown = false;
    NorreLioOffersResponseMessage.OfferData offer;
    ImageButton exitButton;
    /**
     * Set once playback ends; it stops the progress chain and blocks the video exit-button reveal.
     */
    boolean completed = false;
    private Timer progressTimer;
    private RelativeLayout container;
    private ContextWrapper fileContext;

    /**
     * Must run before startVideo, which adds views to container and reports to tracker.
     */
    private void initViews() {
        setContentView(R.layout.video_layout);

        container = findViewById(R.id.relative_video_id);
        container.setBackgroundColor(getResources().getColor(R.color.black));


        // Set up the offer tracker
        tracker = new OfferManager(this);
    }

    final void showImageAd(NorreLioOffersResponseMessage.OfferData offer) {
        interstitialShown = true;
        videoView.setVisibility(View.GONE);
        // The finished video view is taken out of the layout, so the interstitial fills the
        // container alone.
        container.removeView(videoView);

        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(getResources().getColor(R.color.black));
        RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(imageViewParams);

        // Uses the image preloaded by AdPreloader first; without that file it loads the
        // interstitial URL, and with neither the view stays blank on black.
        File f = this.getFileStreamPath("imageAdFile");
        if (f.exists())
            imageView.setImageBitmap(BitmapFactory.decodeFile(f.getPath()));
        else if (offer.getInterstitialGraphic() != null) {
            UrlImageViewHelper.showImageWithProgress(imageView, offer.getInterstitialGraphic(), null, null);
        }


        if (offer.getRedirectUrl() != null && offer.getRedirectUrl().length() > 0) {
            imageView.setOnClickListener(new AdRedirectClickListener(this,offer));

        }

        container.addView(imageView);
        // Each interstitial uses its own one-shot Timer, and the exit button appears after 2000 ms
        // if the image is still visible.
        new Timer().schedule(new ImageExitRevealTask(this,imageView), 2000);
    }

    final void startProgressTimer() {
        // Each call creates a new one-shot Timer and replaces the field, so onPause cancels only
        // the latest one; ProgressUpdateRunnable calls this again to continue the chain.
        progressTimer = new Timer();
        progressTimer.schedule(new ProgressUpdateTask(this),5000);
    }

    /**
     * Unlike showImageAd, this leaves interstitialShown false, so back still works while the page
     * is shown.
     */
    final void showWebAd(NorreLioOffersResponseMessage.OfferData offer) {
        videoView.setVisibility(View.GONE);
        container.removeView(videoView);

        WebView webView = new WebView(this);
        RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(webViewParams);
        // JavaScript is turned on for the loaded page; the URL comes from the same interstitial
        // graphic field that the image path uses.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(offer.getInterstitialGraphic());

        container.addView(webView);
        new Timer().schedule(new WebExitRevealTask(this, webView), 2000);
    }

    private void startVideo() {
        // No interstitial is shown while the video plays
        interstitialShown = false;

        fileContext = new ContextWrapper(this);

        // Create the VideoView to display the video.
        videoView = new VideoView(this);
        RelativeLayout.LayoutParams videoViewParams = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoView.setLayoutParams(videoViewParams);
        container.addView(videoView);

        // Load the video
        String videoPath = fileContext.getFilesDir().getPath() + "/videoAdFile";
        // The path must match the name AdDownloadTask writes for video: videoAdFile in the files
        // directory.
        videoView.setVideoURI(Uri.parse(videoPath));


        // Start tracking the video
        tracker.checkVideo(offer, 0, 0);

        // Start playing the video
        videoView.start();
        // The first timed progress report comes five seconds after start; the zero-position report
        // above is sent before playback.
        startProgressTimer();

        // Its callback sets completed and swaps in the interstitial.
        videoView.setOnCompletionListener(new VideoCompletionListener(this));

        // The exit button comes from video_layout rather than being created here, so it is looked
        // up inside container and may be null.
        exitButton = container.findViewById(R.id.video_imageButton_exit);
        if (exitButton != null)
            exitButton.setOnClickListener(new VideoCloseClickListener(this));

        // Show the exit button in a couple seconds
        new Timer().schedule(new ExitButtonRevealTask(this), 2000);
    }

    @Override
    public void onBackPressed() {
        // Back is disabled while an image interstitial is shown
        if (!interstitialShown)
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView in initViews, since window features cannot be requested
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // offer stays null when the intent has no extras.
            offer = bundle.getParcelable("tag_bundle_gift_panda_response_message");
        }

        initViews();

        // The video is only started in landscape orientation
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            startVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Cancelling and dropping the timer stops a pending progress update, and purge clears
        // cancelled tasks from its queue.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer.purge();
            progressTimer = null;
        }

        // stopPlayback releases the player rather than pausing it.
        if (videoView != null && videoView.isPlaying()) {
            videoView.stopPlayback();
        }
    }


}
