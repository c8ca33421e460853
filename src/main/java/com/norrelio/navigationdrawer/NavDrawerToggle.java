/*
 * Keeps the drawer fragment beside the standard toggle so each open or close can rebuild that
 * fragment's activity options menu.
 */
package com.norrelio.navigationdrawer;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

 /**
  * Drawer toggle that invalidates the host's options menu in its opened and closed callbacks.
  */
 class NavDrawerToggle extends androidx.appcompat.app.ActionBarDrawerToggle {

     final Nav_DrawerFragment fragment;

     NavDrawerToggle(Nav_DrawerFragment drawerFragment, Activity activity, DrawerLayout mDrawerLayout, Toolbar mToolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
         super(activity, mDrawerLayout, mToolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
         fragment = drawerFragment;
     }

     @Override
     public void onDrawerOpened(View drawerView) {
         // The base call runs first so the toggle's own open-state handling is not skipped by the
         // early return below.
         super.onDrawerOpened(drawerView);

         // A fragment that is not added has no activity, so getActivity() would return null and
         // the next call would throw.
         if (!fragment.isAdded()) {
             return;
         }

         fragment.getActivity().invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
     }

     @Override
     public void onDrawerClosed(View drawerView) {
         super.onDrawerClosed(drawerView);

         if (!fragment.isAdded()) {
             return;
         }

         fragment.getActivity().invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
     }

 }
