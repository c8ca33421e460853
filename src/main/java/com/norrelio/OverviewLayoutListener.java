/*
 * Waits for the first global layout of the overview, then subtracts the header's measured height
 * from the toolbar's and attaches an AppBarOffsetListener with that range. The listener later
 * reads titleView and owner from this object.
 */
package com.norrelio;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

class OverviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final OverviewNorreLio owner;
    final ViewTreeObserver observer;
    final Toolbar toolbar;
    final FrameLayout headerLayout;
    final TextView titleView;

    OverviewLayoutListener(OverviewNorreLio owner, ViewTreeObserver observer, Toolbar toolbar, FrameLayout headerLayout, TextView titleView) {

        this.owner = owner;
        this.observer = observer;
        this.toolbar = toolbar;
        this.headerLayout = headerLayout;
        this.titleView = titleView;
    }

    @Override
    public void onGlobalLayout() {

        // Removed first so the measurement and attachment happen only once; otherwise every later
        // layout pass would add another offset listener.
        observer.removeGlobalOnLayoutListener(this);
        int range = toolbar.getMeasuredHeight() - headerLayout.getMeasuredHeight();
        AppBarLayout appBarLayout = owner.findViewById(R.id.appBar);
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this, range));
    }
}
