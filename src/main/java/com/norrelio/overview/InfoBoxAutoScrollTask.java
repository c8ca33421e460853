package com.norrelio.overview;

import androidx.viewpager.widget.ViewPager;

import com.norrelio.OverviewNorreLio;

/**
 * Runs on the UI thread. It moves the info box pager one page forward and wraps to page 0 after
 * the last page.
 */
class InfoBoxAutoScrollTask implements Runnable {
    final AutoScrollTimerTask task;

    InfoBoxAutoScrollTask(AutoScrollTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Requires the overview message and its info box data to be set when the timer fires.
        int size = task.fragment.overviewMessage.getInfoBoxData().getInfoBoxImages().size();
        OverviewNorreLio activity = null;
        try {
            activity = (OverviewNorreLio) task.fragment.getActivity();
        } catch (ClassCastException e) {
            // hosted by another activity
        }

        // Advance to the next info box page, wrapping around to the first one
        if (activity != null && !activity.skipNextAutoScroll) {
            ViewPager pager = activity.infoBoxPager;
            if (pager != null) {
                // --size turns the count into the last index. For example, with 4 images the pager
                // advances while the current page is below 3, then goes back to 0.
                if (pager.getCurrentItem() < --size) {
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                } else {
                    activity.infoBoxPager.setCurrentItem(0);
                }
            }
        } else if (activity == null) {
            return;
        }
        // A set skipNextAutoScroll skips exactly one scroll and is then cleared.
        activity.skipNextAutoScroll = false;
    }
}
