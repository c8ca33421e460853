package com.norrelio.offerwall;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

/**
 * Opens the URL in whichever app handles ACTION_VIEW when a touch on the view ends. Touches with
 * no handler, or with a URL that cannot be opened, do nothing.
 */
class OpenUrlTouchListener implements View.OnTouchListener {
    final OfferwallFragment fragment;
    final String url;

    OpenUrlTouchListener(OfferwallFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A tap is a down, maybe some moves and an up: only the up opens the link
        if (event.getAction() != MotionEvent.ACTION_UP)
            return false;
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(this.url));
            this.fragment.startActivity(i);
        } catch (Exception e) {
            // failures to open the link are ignored
        }
        // Returning false leaves the touch unconsumed, so the view still receives it.
        return false;
    }
}
