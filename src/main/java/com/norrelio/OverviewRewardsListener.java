/*
 * Reloads the overview with code 104 on a click, the same code the info box uses for page_rewards.
 */
package com.norrelio;

import android.view.View;

class OverviewRewardsListener implements View.OnClickListener {

    final OverviewNorreLio owner;

    OverviewRewardsListener(OverviewNorreLio owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        owner.reloadPage(104);
    }
}
