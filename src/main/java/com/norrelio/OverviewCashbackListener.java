/*
 * On a click, replays the cached cashback response to the overview through onResponse with code
 * 108. This happens only while the cashback host fragment is visible and a response is cached, and
 * an analytics event is logged first.
 */
package com.norrelio;

import android.view.View;

import com.norrelio.analytics.EventTracker;
import com.norrelio.navigationdrawer.FragmentTabUtils;

class OverviewCashbackListener implements View.OnClickListener {

    final OverviewNorreLio owner;

    OverviewCashbackListener(OverviewNorreLio owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (FragmentTabUtils.findVisibleFragment(owner, "tag_fragment_cashback_host") != null) {

            if (MyApplication.cashbackResponse != null) {

                new EventTracker().trackEventWithId(owner, "aufrufe_search_merchant", owner.analytics, null);

                owner.onResponse(108, MyApplication.cashbackResponse, null, null);
            }
        }
    }
}
