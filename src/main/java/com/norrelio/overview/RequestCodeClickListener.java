/*
 * Asks the overview callbacks to reload with the fixed value 105, and does nothing while the
 * fragment has no callbacks set.
 */
package com.norrelio.overview;

import android.view.View;

class RequestCodeClickListener implements View.OnClickListener {
    final OverviewFragment fragment;

    RequestCodeClickListener(OverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.overviewCallbacks != null) {
            fragment.overviewCallbacks.reloadPage(105);
        }
    }
}
