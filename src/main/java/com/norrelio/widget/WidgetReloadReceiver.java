/*
 * Copies the offers response from the intent's nested bundle into PfcWidgetViewsFactory's static
 * field. It then tells every PfcWidgetProvider instance that its grid data changed, which makes
 * each widget's views factory reload its data.
 */
package com.norrelio.widget;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norrelio.R;

/**
 * Registered by a running PfcWidgetViewsFactory: takes the offers WidgetUpdateCallback broadcasts
 * and has the widgets' lists reload them.
 */
class WidgetReloadReceiver extends BroadcastReceiver {

    final PfcWidgetViewsFactory factory;

    WidgetReloadReceiver(PfcWidgetViewsFactory factory) {
        this.factory = factory;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getBundleExtra("pfc_widget_bundle_extras");
        // An intent without the bundle leaves the shared response and the widgets untouched.
        if (extras == null) {
            return;
        }
        PfcWidgetViewsFactory.sharedWidgetResponse = extras.getParcelable("pfc_widget_extras");

        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int[] ids = manager.getAppWidgetIds(new ComponentName(context, PfcWidgetProvider.class));
        manager.notifyAppWidgetViewDataChanged(ids, R.id.gridView);
    }
}
