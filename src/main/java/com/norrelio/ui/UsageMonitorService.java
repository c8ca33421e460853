/*
 * A started service that polls on the main looper, posting itself as the only Runnable, so at most
 * one poll is pending. onStartCommand reads the package, start time and install flag from the
 * intent. Each run either polls again, reports, or gives up. onReportResult stops the service once
 * the report's answer arrives, whatever it was.
 */
package com.norrelio.ui;

import android.app.Service;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.norrelio.data.AppUsageReport;

/**
 * Watches a play-for-cash app that PlayForCashUtil.startTrackingService started: it polls
 * UsageStatsUtil while the app is in the foreground, and once the app has left it, reports the
 * app's usage since the start (report type "usage_report") and stops. An app that is never seen
 * in the foreground stops the watch after MAX_WAIT_MILLIS (longer when it still has to be
 * installed).
 */
public class UsageMonitorService extends Service implements Runnable, ReportResultListener {

    /**
     * Poll period. With the 2-minute limit, an app that is never seen gets about 120000 / 5000 =
     * 24 checks before the service stops.
     */
    static final long POLL_MILLIS = 5000;
    static final long MAX_WAIT_MILLIS = 2 * 60 * 1000;
    /**
     * 30 minutes, used when the app must first be installed from the store.
     */
    static final long MAX_INSTALL_WAIT_MILLIS = 30 * 60 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String packageName;
    private long startTime;
    private long waitLimit;
    private boolean seenInForeground;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without a package name there is nothing to watch, so the service stops. START_NOT_STICKY
        // keeps the system from restarting it with a null intent.
        if (intent == null || intent.getStringExtra("service_extras_key_package_name") == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        packageName = intent.getStringExtra("service_extras_key_package_name");
        // The start time defaults to now when the sender gave none.
        startTime = intent.getLongExtra("service_extras_key_service_start_time", PlayForCashUtil.getGmtTimeMillis());
        waitLimit = intent.getBooleanExtra("service_extras_key_installation_needed", false) ? MAX_INSTALL_WAIT_MILLIS : MAX_WAIT_MILLIS;
        seenInForeground = false;

        // A second start command resets the watch: the pending poll is removed, so only one chain
        // of polls runs.
        handler.removeCallbacks(this);
        handler.postDelayed(this, POLL_MILLIS);
        return START_NOT_STICKY;
    }

    @Override
    public void run() {
        if (UsageStatsUtil.isAppInForeground(this, packageName)) {
            seenInForeground = true;
            handler.postDelayed(this, POLL_MILLIS);
        } else if (seenInForeground) {
            long now = PlayForCashUtil.getGmtTimeMillis();
            AppUsageReport report = UsageStatsUtil.queryUsageReport(this, packageName, startTime, now, UsageStatsManager.INTERVAL_DAILY);
            // No new poll is posted here, so polling ends; stopSelf waits for onReportResult.
            PlayForCashUtil.sendReport(this, report, "usage_report", this, false,
                    PlayForCashUtil.getPackageUsageTime(report, packageName), packageName);
        } else if (PlayForCashUtil.getGmtTimeMillis() - startTime < waitLimit) {
            handler.postDelayed(this, POLL_MILLIS);
        } else {
            stopSelf();
        }
    }

    @Override
    public void onReportResult(boolean success, String message) {
        stopSelf();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
