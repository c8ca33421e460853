/*
 * Follows the info box pager for the overview. A page selection redraws the indicators in
 * infoBoxLayout and sets skipNextAutoScroll; the scroll and state callbacks do nothing.
 */
package com.norrelio;

import androidx.viewpager.widget.ViewPager;

import com.norrelio.messages.OverviewResponseMessage;

class OverviewPageListener implements ViewPager.OnPageChangeListener {

    final OverviewNorreLio owner;
    /**
     * The response in force when the pager was filled. The field is final, so a newer response
     * does not replace it here.
     */
    final OverviewResponseMessage response;

    OverviewPageListener(OverviewNorreLio overviewNorreLio, OverviewResponseMessage result) {

        this.owner = overviewNorreLio;
        this.response = result;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

        // Indicators are redrawn from the response captured at construction. skipNextAutoScroll is set on
        // every page change.
        owner.updateIndicators(position, owner.infoBoxLayout, this.response);
        owner.skipNextAutoScroll = true;
    }
}
