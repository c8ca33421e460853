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

        // lastPageIndex holds the scroll state, where 1 is ViewPager's SCROLL_STATE_DRAGGING.
        // previousPageIndex holds the last selected page. Dragging while settled on page 2 ends
        // the tutorial.
        if (activity.lastPageIndex == 1 && positionOffset == 0 && activity.previousPageIndex == 2) {

            activity.finishTutorial();
        }
    }

    @Override
    public void onPageSelected(int position) {

        activity.previousPageIndex = position;

        activity.updatePageIndicators(position, layout, LoginActivity.tutorialPageCount);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

        activity.lastPageIndex = state;
    }
}
