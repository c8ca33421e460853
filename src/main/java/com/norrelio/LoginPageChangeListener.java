/*
 * Tracks the tutorial pager for LoginActivity. A page selection updates selectedPage and the page
 * indicators, and a state change updates scrollState. The tutorial ends when the user drags while
 * page 2 is selected and the offset is exactly 0.
 */
package com.norrelio;

import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

class LoginPageChangeListener implements ViewPager.OnPageChangeListener {

    final LoginActivity activity;
    final LinearLayout layout;

    LoginPageChangeListener(LoginActivity activity, LinearLayout pageIndicator) {

        this.activity = activity;
        this.layout = pageIndicator;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

        // scrollState holds the tutorial pager's scroll state.
        // selectedPage holds the last selected page. Dragging while settled on page 2 ends
        // the tutorial.
        if (activity.scrollState == ViewPager.SCROLL_STATE_DRAGGING && positionOffset == 0 && activity.selectedPage == 2) {

            activity.finishTutorial();
        }
    }

    @Override
    public void onPageSelected(int position) {

        activity.selectedPage = position;

        // Indicators are redrawn from the selected position and LoginActivity.tutorialPageCount,
        // the shared page total.
        activity.updatePageIndicators(position, layout, LoginActivity.tutorialPageCount);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

        // Stored so that onPageScrolled can tell a user drag from idle or settling.
        activity.scrollState = state;
    }
}
