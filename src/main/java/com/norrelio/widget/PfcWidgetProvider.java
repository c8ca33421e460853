/*
 * Runs the offers home-screen widget. onUpdate shows a progress bar on each widget and, when
 * online, starts a WidgetTask whose WidgetUpdateCallback filters the fetched offers through
 * filterActiveOffers and redraws the widgets. onReceive handles two custom broadcasts before
 * passing every intent to the superclass. A reload click re-runs onUpdate for all of this
 * provider's widgets, and an offer click unpacks the parceled offer and reserves it through
 * OfferManager.
 */
package com.norrelio.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.norrelio.R;
import com.norrelio.cashback.AppUtils;
import com.norrelio.cashback.OfferManager;
import com.norrelio.messages.NorreLioOffersResponseMessage;
import com.norrelio.messages.WidgetResponseMessage;
import com.norrelio.task.WidgetTask;
import com.norrelio.ui.UsageStatsUtil;

public class PfcWidgetProvider extends AppWidgetProvider {

  /**
   * Set by WidgetUpdateCallback to the filtered response after each successful load; it belongs to
   * this provider instance only.
   */
  WidgetResponseMessage widgetResponse;

  /**
   * Builds a new message that keeps only offers whose engagement type is "active" and whose
   * package is non-null, non-empty, not "unknown" and, after stripReferrer, installed; the input
   * message is left unchanged. Without usage access every offer fails, so the result is empty. The
   * null check runs before the equals calls on the package. The code expects a fresh
   * WidgetResponseMessage to supply a modifiable offers list.
   */
  WidgetResponseMessage filterActiveOffers(Context context,
      WidgetResponseMessage message) {

    WidgetResponseMessage filtered = new WidgetResponseMessage();

    for (int i = 0; i < message.getOffers().size(); i++) {

      // FILTER -- IF active and the offer's package is installed
      if (message.getOffers().get(i).getEngagementType()
          .equals("active")
          && message.getOffers().get(i).getAndroidPackage() != null
          && !message.getOffers().get(i).getAndroidPackage()
              .equals("unknown")
          && !message.getOffers().get(i).getAndroidPackage()
              .equals("")
          && message.getOffers().get(i).getAndroidPackage().length() > 0
          && UsageStatsUtil.hasUsageAccess(context)
          && AppUtils.isPackageInstalled(
              AppUtils.stripReferrer(
                  message.getOffers().get(i).getAndroidPackage()),
              context)) {

        filtered.getOffers().add(message.getOffers().get(i));

      }
    }

    return filtered;
  }

  /**
   * A new OfferManager is created for each click.
   */
  private void openOffer(Context context, NorreLioOffersResponseMessage.OfferData offer) {

    OfferManager manager = new OfferManager(context);
    manager.reserveOffer(offer);

  }



  @Override
  public void onReceive(Context context, Intent intent) {

    // Looks up every widget id of this provider and redraws them all, not only the one that was
    // tapped.
    if (intent.getAction().equals("com.norrelio.PFC_WIDGET_CLICK_RELOAD")) {


      Log.d("PFCAppWidgetProvider", "Click com.norrelio.PFC_WIDGET_CLICK_RELOAD");

      AppWidgetManager appWidgetManager =
          AppWidgetManager.getInstance(context);

      int[] allWidgetIds =
          appWidgetManager.getAppWidgetIds(new ComponentName(
              context.getPackageName(),
              PfcWidgetProvider.class.getName()));


      onUpdate(context, AppWidgetManager.getInstance(context), allWidgetIds);
    }

    if (intent.getAction().equals("com.norrelio.PFC_WIDGET_CLICK_OFFER")) {


      // The offer arrives in a nested bundle under the keys the views factory puts on its fill-in
      // intent; without that bundle the click is ignored.
      if (intent.getExtras() != null
          && intent.getBundleExtra("pfc_widget_bundle_extras") != null) {

        Bundle b = intent.getBundleExtra("pfc_widget_bundle_extras");
        NorreLioOffersResponseMessage.OfferData data = b.getParcelable("pfc_widget_extras");
        openOffer(context, data);

      }

    }

    // Still called so the standard widget broadcasts reach onUpdate and the other
    // AppWidgetProvider callbacks.
    super.onReceive(context, intent);

  }



  @Override
  public void onUpdate(Context context, AppWidgetManager appWidgetManager,
      int[] appWidgetIds) {

    final int N = appWidgetIds.length;


    // When offline the widgets are left as they are, with no progress bar and no fetch.
    if (AppUtils.isNetworkConnected(context)) {

      // Show the loading progress bar on each App Widget
      // that belongs to this provider
      for (int i = 0; i < N; i++) {
        int appWidgetId = appWidgetIds[i];

        RemoteViews views = new RemoteViews(context.getPackageName(),
            R.layout.pfc_widget);

        // Shows an indeterminate spinner while the task runs; WidgetUpdateCallback hides it again.
        views.setProgressBar(R.id.widget_progressbar, 0, 0, true);
        views.setViewVisibility(R.id.widget_progressbar, View.VISIBLE);

        // Upate Layout
        AppWidgetManager.getInstance(context).updateAppWidget(
            appWidgetId, views);

      }

      // The same id array is passed for both id parameters; the callback redraws these widgets
      // when the task finishes.
      new WidgetTask(context,
          new WidgetUpdateCallback(this, context, N, appWidgetIds,
              appWidgetIds, appWidgetManager))
                  .execute("");

    }

    super.onUpdate(context, appWidgetManager, appWidgetIds);
  }

}
