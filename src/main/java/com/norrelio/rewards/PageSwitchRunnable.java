package com.norrelio.rewards;

/**
 * Moves the host's pager to a given page. scrollToPage posts it with a delay.
 */
class PageSwitchRunnable implements Runnable {
    final RewardsHostFragment hostFragment;
    final int tabId;

    PageSwitchRunnable(RewardsHostFragment hostFragment, int i) {
        this.hostFragment = hostFragment;
        this.tabId = i;
    }

    @Override
    public void run() {
        this.hostFragment.viewPager.setCurrentItem(this.tabId);
    }
}
