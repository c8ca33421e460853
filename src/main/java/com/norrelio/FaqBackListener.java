/*
 * Routes a click on its view to the FAQ screen's onBackPressed, just like the back key.
 */
package com.norrelio;

import android.view.View;

class FaqBackListener implements View.OnClickListener {

    final FaqActivity activity;

    FaqBackListener(FaqActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.onBackPressed();
    }
}
