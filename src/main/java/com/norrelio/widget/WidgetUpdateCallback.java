/*
 * Finishes a widget refresh once WidgetTask reports back. On success with a response, it filters
 * the offers through the provider and stores the result there. Then, for each widget, it builds
 * the adapter intent carrying the offers, broadcasts them to running views factories, wires the
 * offer-click template and the reload button, hides the progress bar and has the grid refreshed.
 * On failure it only hides the progress bar; a success with a null response changes nothing, so
 * the spinner stays.
 */
package com.norrelio.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.norrelio.R;
import com.norrelio.callbacks.WidgetListener;
import com.norrelio.messages.WidgetResponseMessage;

class WidgetUpdateCallback implements WidgetListener {

  final PfcWidgetProvider provider;
  final Context context;
  /**
   * The number of entries processed; both loops index the id arrays with it.
   */
  final int widgetCount;
  final int[] appWidgetIds;
  /**
   * Receives the same array as appWidgetIds from the provider and is used for the progress-bar
   * updates.
   */
  final int[] widgetIds;
  final AppWidgetManager appWidgetManager;

  WidgetUpdateCallback(PfcWidgetProvider provider, Context context,
      int widgetCount, int[] appWidgetIds, int[] widgetIds,
      AppWidgetManager appWidgetManager) {

    this.provider = provider;
    this.context = context;
    this.widgetCount = widgetCount;
    this.appWidgetIds = appWidgetIds;
    this.widgetIds = widgetIds;
    this.appWidgetManager = appWidgetManager;
  }

  @Override
  public void onWidgetLoaded(boolean success, WidgetResponseMessage response) {

    Log.d("PFCAppWidgetProvider",
        "onTaskDone WidgetTask callback");

    if (success == true) {

      if (response != null) {

        WidgetResponseMessage filtered =
            this.provider.filterActiveOffers(context, response);


        this.provider.widgetResponse = filtered;

        for (int i = 0; i < widgetCount; i++) {
          //
          // WIDGET LIST VIEW UDPATE

          Intent widgetService = new Intent(context, PfcWidgetService.class);
          widgetService.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
              appWidgetIds[i]);

          Bundle extras = new Bundle();
          // One bundle per widget, shared by the adapter intent and the broadcast.
          extras.putParcelable("pfc_widget_extras", filtered);
          widgetService.putExtra("pfc_widget_bundle_extras", extras);

          // Setting the data to the intent's own URI makes intents for different widget ids
          // compare unequal, because extras are ignored when intents are compared, so each widget
          // gets its own factory.
          widgetService.setData(Uri.parse(widgetService.toUri(Intent.URI_INTENT_SCHEME)));

          // Send the new offers to any running views factory
          Intent offersBroadcast = new Intent(
              "com.norrelio.PFC_WIDGET_CLICK_RELOAD_NEW");
          // Targets this app's package so the receiver registered as not exported receives it.
          offersBroadcast.setPackage(context.getPackageName());
          offersBroadcast.putExtra("pfc_widget_bundle_extras", extras);
          // Sent once per widget, so with three widgets any running factories get the same offers
          // three times.
          context.sendBroadcast(offersBroadcast);

          // Get the layout for the App Widget and attach an on-click
          // listener
          // to the button
          RemoteViews views = new RemoteViews(context.getPackageName(),
              R.layout.pfc_widget);
          views.setRemoteAdapter(appWidgetIds[i], R.id.gridView, widgetService);

          Intent intentOffers = new Intent(context,
              PfcWidgetProvider.class);
          // Matches the offer-click branch in PfcWidgetProvider.onReceive.
          intentOffers.setAction("com.norrelio.PFC_WIDGET_CLICK_OFFER");
          intentOffers.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
              appWidgetIds[i]);

          widgetService.setData(Uri.parse(widgetService.toUri(Intent.URI_INTENT_SCHEME)));

          // Mutable because each row's fill-in intent has to be merged into this template at click
          // time.
          views.setPendingIntentTemplate(R.id.gridView, PendingIntent
              .getBroadcast(context, 0, intentOffers,
                  PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));


          Intent intentReload = new Intent(
              "com.norrelio.PFC_WIDGET_CLICK_RELOAD");
          intentReload.setPackage(context.getPackageName());

          // Immutable because no fill-in is needed; both pending intents use request code 0 but
          // differ in action, so they stay distinct.
          views.setOnClickPendingIntent(R.id.widget_imageView_reload,
              PendingIntent.getBroadcast(context, 0, intentReload,
                  PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

          // A second layout with the spinner stopped and hidden is pushed first; then the grid
          // data is marked changed so it re-queries the factory, and finally the wired views are
          // applied.
          RemoteViews progressViews = new RemoteViews(context.getPackageName(),
              R.layout.pfc_widget);
          progressViews.setProgressBar(R.id.widget_progressbar, 0, 0, false);
          progressViews.setViewVisibility(R.id.widget_progressbar, View.INVISIBLE);

          // Upate Layout
          AppWidgetManager.getInstance(context).updateAppWidget(
              widgetIds[i], progressViews);

          // notifyAppWidgetViewDataChanged
          appWidgetManager.notifyAppWidgetViewDataChanged(
              appWidgetIds[i], R.id.gridView);

          // Instruct the widget manager to update the widget
          appWidgetManager.updateAppWidget(appWidgetIds[i],
              views);

        }

      }

    } else {

      // A failed load still stops and hides the spinner on every widget.
      for (int i = 0; i < widgetCount; i++) {
        RemoteViews progressViews = new RemoteViews(context.getPackageName(),
            R.layout.pfc_widget);
        progressViews.setProgressBar(R.id.widget_progressbar, 0, 0, false);
        progressViews.setViewVisibility(R.id.widget_progressbar, View.INVISIBLE);

        // Upate Layout
        AppWidgetManager.getInstance(context).updateAppWidget(
            widgetIds[i], progressViews);
      }
    }
  }

}
