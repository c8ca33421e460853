/*
 * Listener for the backend's answer to a play-for-cash start report. On failure it shows a toast;
 * on success it starts the usage monitor for the package and, when the app is missing, sends the
 * user to its store page.
 */
package com.norrelio.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.norrelio.R;
import com.norrelio.cashback.AppUtils;

/**
 * Answer to the start report of a play-for-cash app. Once the backend accepted it, the usage
 * monitor watches the app; an app that is not installed opens its Play Store page instead.
 */
class PlayStoreRedirectHandler implements ReportResultListener {

    final String packageName;
    final Context context;

    PlayStoreRedirectHandler(String packageName, Context context) {
        this.packageName = packageName;
        this.context = context;
    }

    @Override
    public void onReportResult(boolean success, String message) {
        if (!success) {
            // A null server message falls back to the short network error text.
            Toast.makeText(context, message != null ? message : context.getString(R.string.networkErrorShort), Toast.LENGTH_SHORT).show();
            return;
        }

        boolean installed = AppUtils.isPackageInstalled(packageName, context);
        // Tracking starts before the redirect. The third argument tells the service that
        // installation is still needed, which gives the app the longer wait limit before the watch
        // gives up.
        PlayForCashUtil.startTrackingService(context, packageName, !installed);

        if (!installed) {
            Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            if (!(context instanceof Activity)) {
                store.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(store);
            } catch (Exception e) {
                Toast.makeText(context, context.getString(R.string.play_store_redirection_problem), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
