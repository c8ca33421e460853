/*
 * Handles a click for the overview. When any of the eight top-level fragments is visible, it
 * closes an open navigation drawer or else refreshes the drawer's user info. On any other screen
 * it calls handleBackNavigation(false).
 */
package com.norrelio;

import android.view.View;

import com.norrelio.navigationdrawer.FragmentTabUtils;

class OverviewToggleListener implements View.OnClickListener {

    final OverviewNorreLio owner;

    OverviewToggleListener(OverviewNorreLio owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        if (FragmentTabUtils.findVisibleFragment(owner, "tag_fragment_overview") != null
                || FragmentTabUtils.findVisibleFragment(owner, "tag_fragment_answer") != null
                || FragmentTabUtils.findVisibleFragment(owner, "tag_fragment_play") != null
                || FragmentTabUtils.findVisibleFragment(owner, "tag_fragment_discover") != null
                || FragmentTabUtils.findVisibleFragment(owner, "tag_fragment_videos") != null
                || FragmentTabUtils.findVisibleFragment(owner, "tag_fragment_rewards_host_page") != null
                || FragmentTabUtils.findVisibleFragment(owner, "tag_fragment_friends_host_tab") != null
                || FragmentTabUtils.findVisibleFragment(owner, "tag_fragment_settings_tab_host") != null) {
            if (owner.navDrawer.isDrawerOpen()) {
                owner.navDrawer.closeDrawer();
            } else {
                // A closed drawer is not opened here; only its user info is refreshed.
                owner.navDrawer.refreshUserInfo();
            }
        } else {

            owner.handleBackNavigation(false);
        }
    }

}
