package com.norrelio.overview;

import com.norrelio.OverviewNorreLio;

//-------------------------------------------------------------------------------------------
/** advances the info box pager by one page, wrapping around to the first page
 */
class AutoScrollRunnable implements Runnable {
    final AutoScrollTask task;


    AutoScrollRunnable(AutoScrollTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        int num_pages =
                task.fragment.response.getInfoBoxData().getInfoBoxImages().size();
        OverviewNorreLio activity = null;

        try {
            activity = (OverviewNorreLio) task.fragment.getActivity();
        } catch (ClassCastException e) {

        }

        // A set skipNextAutoScroll skips exactly one advance and is then cleared; a null or
        // non-OverviewNorreLio activity ends the run unchanged.
        if (activity == null || activity.skipNextAutoScroll) {
            if (activity == null) {
                return;
            }
        } else if (activity.infoBoxPager != null) {
            if (activity.infoBoxPager.getCurrentItem() < num_pages - 1) {
                activity.infoBoxPager.setCurrentItem(activity.infoBoxPager.getCurrentItem() + 1);
            } else {
                activity.infoBoxPager.setCurrentItem(0);
            }
        }

        activity.skipNextAutoScroll = false;
    }

}
