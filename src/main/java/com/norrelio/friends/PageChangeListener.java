package com.norrelio.friends;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps FriendsHostFragment.currentPage equal to the pager's selected page. Only selection events
 * are used; scroll offsets and scroll-state changes are ignored.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	final FriendsHostFragment host;

	PageChangeListener(FriendsHostFragment host) {
		this.host = host;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		host.currentPage = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
