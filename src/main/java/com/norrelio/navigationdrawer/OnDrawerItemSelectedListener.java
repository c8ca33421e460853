package com.norrelio.navigationdrawer;

/**
 * Callback notified when a navigation drawer item is selected.
 */
public interface OnDrawerItemSelectedListener {

    /**
     * Called when a navigation item is selected.
     */
    public void onItemSelected(int position);

}
