/*
 * Sends one analytics event each time the shop pager selects a tab, picking the event id by page
 * position 0 to 3; other positions send nothing. CashbackHostFragment registers it on its pager,
 * and each event uses the host's activity and that activity's analytics object. The two scroll
 * callbacks are empty, since ViewPager.OnPageChangeListener requires all three methods.
 */
package com.norrelio.overview;

import androidx.viewpager.widget.ViewPager;

import com.norrelio.OverviewNorreLio;
import com.norrelio.analytics.EventTracker;

//------------------------------------------------------------------------
/** tracks a view event for the selected cashback tab
 */
class ViewPagerPageListener implements ViewPager.OnPageChangeListener {
    final CashbackHostFragment host;

    ViewPagerPageListener(CashbackHostFragment host) {
        this.host = host;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions follow the pager adapter's tab order. Example: selecting the third tab,
        // position 2, sends "aufrufe_categories".
        switch (position) {
            case 0:
                // The cast requires the hosting activity to be OverviewNorreLio; another host
                // throws ClassCastException here.
                new EventTracker().trackEventWithId(host.getActivity(),
                        "aufrufe_top_shops", ((OverviewNorreLio)host.getActivity()).analytics, null);
                break;
            case 1:
                new EventTracker().trackEventWithId(host.getActivity(),
                        "aufrufe_all_shops", ((OverviewNorreLio)host.getActivity()).analytics, null);
                break;
            case 2:
                new EventTracker().trackEventWithId(host.getActivity(),
                        "aufrufe_categories", ((OverviewNorreLio)host.getActivity()).analytics, null);
                break;
            case 3:
                new EventTracker().trackEventWithId(host.getActivity(),
                        "aufrufe_favorites", ((OverviewNorreLio)host.getActivity()).analytics, null);
                break;
            // Positions 4 and up send no event.
            default:
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
