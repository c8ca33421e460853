/*
 * Keeps RewardsHostFragment.currentPage equal to the ViewPager page the user last selected; scroll
 * progress and scroll-state events are ignored.
 */
package com.norrelio.rewards;

import androidx.viewpager.widget.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final RewardsHostFragment hostFragment;

    PageChangeListener(RewardsHostFragment hostFragment) {
        this.hostFragment = hostFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // Written straight into the host's public field; getCurrentPage reads the pager itself
        // rather than this value.
        this.hostFragment.currentPage = position;
    }
}
