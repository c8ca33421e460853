package com.norrelio.video;

/**
 * Reports whether one ad file download succeeded. AdDownloadTask always passes null as msg.
 */
public interface AdDownloadCallback {
    /** Called when the result has been returned to the caller */
    public void onResult(Boolean res, String msg);
}
