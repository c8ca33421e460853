package com.norrelio.video;

/**
 * Reports whether both the video and image ads were fetched. AdPreloader always passes null as
 * msg.
 */
public interface AdStatusCallback {
    /** Called when the result has been returned to the caller */
    public void onResult(Boolean res, String msg);
}
