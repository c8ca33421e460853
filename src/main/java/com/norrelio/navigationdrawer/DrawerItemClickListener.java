/*
 * Click handler fixed to one drawer row: it reports that row's position to the adapter's
 * item-selected listener, and ignores clicks while none is set.
 */
package com.norrelio.navigationdrawer;

import android.view.View;

class DrawerItemClickListener implements View.OnClickListener {


    final int position;
    final NavigationDrawerAdapter adapter;

    DrawerItemClickListener(NavigationDrawerAdapter drawerAdapter, int i) {
        adapter = drawerAdapter;
        position = i;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onItemSelected(position);
        }
    }


}
