/*
 * Task posted by RewardsHostFragment.scrollToPage that moves the host's ViewPager to a fixed page
 * when it runs.
 */
package com.norrelio.rewards;

class PageSwitchRunnable implements Runnable {
    final RewardsHostFragment hostFragment;
    final int page;

    PageSwitchRunnable(RewardsHostFragment hostFragment, int page) {
        this.hostFragment = hostFragment;
        this.page = page;
    }

    @Override
    public void run() {
        // viewPager is read when the task runs, not when it is posted, so the task acts on
        // whichever pager the host holds at that moment.
        this.hostFragment.viewPager.setCurrentItem(this.page);
    }
}
