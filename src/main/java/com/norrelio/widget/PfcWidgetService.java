/*
 * Gives the widget's collection view a PfcWidgetViewsFactory built on the application context and
 * the adapter intent.
 */
package com.norrelio.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class PfcWidgetService extends RemoteViewsService {

  @Override
  public RemoteViewsFactory onGetViewFactory(Intent intent) {

    return new PfcWidgetViewsFactory(this.getApplicationContext(), intent);
  }

}
