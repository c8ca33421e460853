/*
 * Supplies the rows of the widget's offer grid. The offers are held in a static response shared by
 * every factory instance, filled from the adapter intent's bundle when a factory is built, and
 * both getCount and getViewAt read it. Each row shows the offer's title, its remaining payout and
 * an icon fetched over the network. Each row also carries a fill-in intent with the offer, which
 * the provider uses to handle clicks. A receiver for the reload-new broadcast is registered on
 * construction and unregistered in onDestroy.
 */
package com.norrelio.widget;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.norrelio.R;
import com.norrelio.messages.WidgetResponseMessage;

import java.net.URL;

public class PfcWidgetViewsFactory implements RemoteViewsService.RemoteViewsFactory {

  /**
   * Static, so the last response stored by any factory is what the rows of every widget show.
   */
  static WidgetResponseMessage sharedWidgetResponse;

  private Context context = null;
  private int appWidgetId;

  private BroadcastReceiver mBroadcastReceiver;

  public PfcWidgetViewsFactory(Context context,
      Intent intent) {
    this.context = context;
    // Falls back to 0 when the adapter intent carries no widget id.
    appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);

    if (intent.getExtras() != null
        && intent.getBundleExtra("pfc_widget_bundle_extras") != null) {

      Bundle b = intent.getBundleExtra("pfc_widget_bundle_extras");
      sharedWidgetResponse = b.getParcelable("pfc_widget_extras");

    }

    registerReturnReceiver();

  }

  /**
   * Registers at most once per factory; the null check prevents a second registration of the same
   * receiver.
   */
  private void registerReturnReceiver() {
    //create receiver only if needed
    if (mBroadcastReceiver == null) {
      //create receiver
      mBroadcastReceiver = new WidgetReloadReceiver(this);

      //register receiver
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction(
          "com.norrelio.PFC_WIDGET_CLICK_RELOAD_NEW");

      // The overload that takes an export flag exists from API 33; RECEIVER_NOT_EXPORTED accepts
      // only broadcasts from this app, and the callback's package-targeted broadcast is one.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        this.context.registerReceiver(mBroadcastReceiver, intentFilter,
            Context.RECEIVER_NOT_EXPORTED);
      } else {
        this.context.registerReceiver(mBroadcastReceiver, intentFilter);
      }
    }
  }

  private void unregisterReturnReceiver() {
    //is receiver instantiated?
    if (mBroadcastReceiver != null) {
      this.context.unregisterReceiver(mBroadcastReceiver);
      // Cleared so that a later registerReturnReceiver call can register again and a repeated
      // unregister does nothing.
      mBroadcastReceiver = null;
    }
  }

  @Override
  public int getCount() {

    // Returns zero rows when there is no response or no offers, so getViewAt is never asked for a
    // position.
    if (sharedWidgetResponse != null &&
        sharedWidgetResponse.getOffers() != null
        && sharedWidgetResponse.getOffers().size() >= 1) {

      return sharedWidgetResponse.getOffers().size();

    } else {

      return 0;
    }
  }

  @Override
  public long getItemId(int i) {
    // The position doubles as the id, which hasStableIds reports as stable.
    return i;
  }

  @Override
  public RemoteViews getLoadingView() {
    // Returning null lets the framework show its default loading view.
    return (null);
  }

  @Override
  public int getViewTypeCount() {
    return (1);
  }

  @Override
  public boolean hasStableIds() {
    return (true);
  }

  @Override
  public void onCreate() {
  }

  @Override
  public void onDataSetChanged() {}

  @Override
  public void onDestroy() {

    unregisterReturnReceiver();
  }

  @Override
  public RemoteViews getViewAt(int position) {
    RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.pfc_widget_item);

    row.setTextViewText(R.id.widget_offer_title_id, sharedWidgetResponse.getOffers().get(position).getTitle());
    // For a remaining payout of 5 the text reads "+5 " followed by the downloads_remaining string.
    row.setTextViewText(R.id.widget_text_coins, "+" + Integer.toString(sharedWidgetResponse.getOffers().get(position)
        .getCampaign_engagement().getRemainingPayout()) + " " + context.getString(R.string.downloads_remaining)
        );

    // Load the app icon; failures leave the icon unchanged
    try {
      URL url = new URL(ImageUrls.toHttpUrl(sharedWidgetResponse.getOffers().get(position)
          .getIcon()));

      Bitmap bm = BitmapFactory.decodeStream(url.openStream());
      row.setImageViewBitmap(R.id.widget_image_app_icon, bm);

    } catch (Exception e) {

    }

    if (sharedWidgetResponse != null &&
        sharedWidgetResponse.getOffers() != null
        && sharedWidgetResponse.getOffers().size() > 0) {

      Intent fillInIntent = new Intent();

      Bundle extras = new Bundle();
      // Uses the same nested keys that PfcWidgetProvider reads for an offer click; the fill-in
      // intent is merged into the grid's pending intent template.
      extras.putParcelable("pfc_widget_extras",
          sharedWidgetResponse.getOffers().get(position));

      fillInIntent.putExtra("pfc_widget_bundle_extras", extras);

      // Only the icon responds to taps.
      row.setOnClickFillInIntent(R.id.widget_image_app_icon,
          fillInIntent);
    }

    return (row);
  }

}
