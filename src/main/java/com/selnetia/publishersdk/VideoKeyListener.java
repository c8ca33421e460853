/*
 * Handles keys on the video dialog: back dismisses the dialog and closes the video only when the
 * activity is skippable.
 */
package com.selnetia.publishersdk;

import android.content.DialogInterface;
import android.view.KeyEvent;

class VideoKeyListener implements DialogInterface.OnKeyListener {
    final VideoActivity activity;

    VideoKeyListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // For a non-skippable video back is ignored, and returning true consumes every key.
            if (activity.skippable){
                dialog.dismiss();
                activity.closeVideo();
            }

        }
        return true;
    }
}
