/*
 * Starts downloads of a video ad and its image ad and reports one combined result to an
 * AdStatusCallback. fetchAds deletes any earlier files and starts one AdDownloadTask per file.
 * VideoDownloadCallback and ImageDownloadCallback set the package-private flags below and call
 * notifyIfReady, which reports only after both downloads have finished.
 */
package com.norrelio.video;

import android.content.Context;
import android.content.ContextWrapper;

import java.io.File;

public class AdPreloader {

    /**
     * Written by the download callbacks: fetched means finished, and succeeded means finished with
     * true.
     */
    boolean videoFetched = false;
    boolean imageFetched = false;
    boolean videoSucceeded = false;
    boolean imageSucceeded = false;

    private String videoUrl;
    private String imageUrl;

    private Context context;
    private AdStatusCallback listener;


    public AdPreloader(Context  context, String videoUrl, String imageUrl, AdStatusCallback listener) {
        this.context = context;
        this.videoUrl = videoUrl;
        this.listener = listener;
        this.imageUrl = imageUrl;

        videoFetched = false;
        imageFetched = false;
        videoSucceeded = false;
        imageSucceeded = false;
    }

    public static void clearCachedAds(Context context) {
        ContextWrapper fileContext = new ContextWrapper(context);
        File filesDir = fileContext.getFilesDir();
        if (filesDir.exists()) {
            File[] files = filesDir.listFiles();
            for (int i=0; i<files.length; i++) {
            }
        }
    }

    /**
     * Called after each download ends. The first call returns without reporting, and the second
     * reports true only if both succeeded; for example, a successful video with a failed image
     * reports false.
     */
    final void notifyIfReady() {
        if (imageFetched && videoFetched) {
            if (listener != null) {
                if (videoSucceeded && imageSucceeded) {
                    listener.onResult(true, null);
                    clearCachedAds(context);
                } else {
                    listener.onResult(false, null);
                }
            }
        }
    }

    public void fetchAds() {
        //Video
        ContextWrapper fileContext = new ContextWrapper(context);
        File f = fileContext.getFileStreamPath("videoAdFile");
        // Deleted before downloading, so a stale file from an earlier ad is not kept if this
        // download fails.
        if (f.exists())
            f.delete();

        AdDownloadTask task = new AdDownloadTask(context, true, new VideoDownloadCallback(this));
        task.execute(videoUrl);

        //Image
        f = fileContext.getFileStreamPath("imageAdFile");
        if (f.exists())
            f.delete();

        task = new AdDownloadTask(context, false, new ImageDownloadCallback(this));
        task.execute(imageUrl);
    }
}
