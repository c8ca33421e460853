/*
 * Runs the drawer toggle's syncState once the posting view processes its queue; setUp assigns
 * drawerToggle before posting, so the field is set by then.
 */
package com.norrelio.navigationdrawer;

import androidx.appcompat.widget.Toolbar;

class ToolbarRunnable implements Runnable{

    final Nav_DrawerFragment fragment;
    final Toolbar toolbar;

    ToolbarRunnable(Nav_DrawerFragment drawerFragment, Toolbar mToolbar) {
        fragment = drawerFragment;
        toolbar = mToolbar;
    }

    @Override
    public void run() {
        fragment.drawerToggle.syncState();
    }

}
