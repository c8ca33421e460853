package com.norrelio.friends;

/**
 * Deferred job posted by scrollToPage that sets the host's ViewPager to the stored page index when
 * it runs.
 */
class ScrollToPageTask implements Runnable {
	final FriendsHostFragment host;
	final int page;

	ScrollToPageTask(FriendsHostFragment host, int page) {
		this.host = host;
		this.page = page;
	}

	@Override
	public void run() {
		host.viewPager.setCurrentItem(page);
	}
}
