/*
 * Shows the collapsed title and fades the info box pager as the app bar scrolls, measuring the
 * offset against the range that OverviewLayoutListener computed.
 */
package com.norrelio;

import android.util.Log;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    final OverviewLayoutListener layoutListener;
    final int scrollRange;

    AppBarOffsetListener(OverviewLayoutListener layoutListener, int range) {

        this.layoutListener = layoutListener;
        this.scrollRange = range;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

        // With range -400, an offset of -380 is at or below -360, so the title shows.
        if (scrollRange * 0.9 >= verticalOffset) {

            layoutListener.titleView.setVisibility(View.VISIBLE);
        } else {

            layoutListener.titleView.setVisibility(View.INVISIBLE);
        }

        if (layoutListener.owner.infoBoxPager != null) {

            // Range -400 with offset -200 gives alpha 0.5. Values outside 0 to 1 are skipped
            // below.
            float alpha = 1f - (float) verticalOffset / scrollRange;
            Log.d(layoutListener.owner.TAG, "AppBarLayout alpha: " + Float.toString(alpha));

            if (alpha >= 0 && alpha <= 1) {
                layoutListener.owner.infoBoxPager.setAlpha(alpha);
            }
        }
    }
}
