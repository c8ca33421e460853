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
        OverviewNorreLio h = null;

        try {
            h = (OverviewNorreLio) task.fragment.getActivity();
        } catch (ClassCastException e) {

        }

        // A set pendingFlag skips exactly one advance and is then cleared; a null or
        // non-OverviewNorreLio activity ends the run unchanged.
        if (h == null || h.pendingFlag) {
            if (h == null) {
                return;
            }
        } else if (h.infoBoxPager != null) {
            if (h.infoBoxPager.getCurrentItem() < num_pages - 1) {
                h.infoBoxPager.setCurrentItem(h.infoBoxPager.getCurrentItem() + 1);
            } else {
                h.infoBoxPager.setCurrentItem(0);
            }
        }

        h.pendingFlag = false;
    }

}
