/*
 * Wraps UsageStatsManager to build usage reports, read a year of daily stats, judge whether a
 * package is in the foreground, and test usage access. Each query gets the manager from the
 * context through getUsageStatsManager.
 */
package com.norrelio.ui;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;

import com.norrelio.data.AppUsageReport;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class UsageStatsUtil {

    public final static String tag = UsageStatsUtil.class.getSimpleName();

    private static final SimpleDateFormat dateFormat =
            new SimpleDateFormat("M-d-yyyy HH:mm:ss");

    public static AppUsageReport queryUsageReport(Context context,
                                                  String packageName,
                                                  long timeBegin /*LTS*/,
                                                  long timeEnd /*LTE*/,
                                                  int interval){

        final SimpleDateFormat format = new SimpleDateFormat("M-d-yyyy HH:mm:ss");
        UsageStatsManager manager = getUsageStatsManager(context);
        // Each returned UsageStats becomes one AppUsage with its foreground time, bucket
        // timestamps and last-used time, in the order the manager returns them.
        List<UsageStats> stats = manager.queryUsageStats(interval, timeBegin, timeEnd);

        AppUsageReport appUsageReport = new AppUsageReport(timeBegin, timeEnd, interval);

        for(UsageStats usageStats : stats){
            appUsageReport.getAppUsages().add(
                    new AppUsageReport.AppUsage(usageStats.getPackageName(),
                                                usageStats.getTotalTimeInForeground(),
                                                usageStats.getFirstTimeStamp(),
                                                usageStats.getLastTimeStamp(),
                                                usageStats.getLastTimeUsed())
            );
        }

        return appUsageReport;
    }

    // Daily usage stats of the last year
    public static List<UsageStats> queryUsageStatsLastYear(Context context){

        UsageStatsManager manager = getUsageStatsManager(context);

        // The window runs from one year before now to now in the default time zone, queried in
        // daily buckets.
        Calendar cal = Calendar.getInstance();
        long toTime = cal.getTimeInMillis();
        cal.add(Calendar.YEAR, -1);
        long fromTime = cal.getTimeInMillis();

        return manager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, fromTime, toTime);
    }

    public static boolean isAppInForeground(Context context, String expectedPackage) {

        UsageStatsManager manager = getUsageStatsManager(context);
        // Both queries cover the last five hours: 1000*60*60*5 = 18,000,000 ms, which fits in an
        // int.
        List<UsageStats> stats = manager.queryUsageStats(UsageStatsManager.INTERVAL_YEARLY,
                System.currentTimeMillis() - 1000*60*60*5,System.currentTimeMillis());

        UsageEvents lastEvents = manager.queryEvents(System.currentTimeMillis() - 1000*60*60*5,System.currentTimeMillis());
        UsageEvents.Event event = new UsageEvents.Event();
        String foregroundApp = "";

        // After the loop, foregroundApp holds the package of the last MOVE_TO_FOREGROUND event in
        // the window, or stays empty when there was none.
        while (lastEvents.hasNextEvent()) {
            lastEvents.getNextEvent(event);

            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                foregroundApp = event.getPackageName();
            }
        }

        if(stats != null){

            // Keyed by last-used time, so entries come out oldest first and a later entry with an
            // equal time replaces the earlier one.
            SortedMap<Long,UsageStats> runningTasks = new TreeMap<Long,UsageStats>();

            for (UsageStats usageStats : stats) {
                runningTasks.put(usageStats.getLastTimeUsed(), usageStats);
            }

            if(!runningTasks.isEmpty()) {
                // Walks back from the most recently used entry. The first entry matching the
                // foreground or the expected package decides, and with no foreground event the
                // newest entry returns false. Example: newest A, then B, with foreground B and
                // expected C: A matches nothing and the loop continues, then B matches the
                // foreground and the result is false.
                for (int i = runningTasks.size() - 1; i >= 0; i--) {

                    String packageName = runningTasks.get(runningTasks.keySet().toArray()[i]).getPackageName();

                    if(packageName.equals(foregroundApp) && packageName.equals(expectedPackage)){
                        return true;
                    }else if(packageName.equals(foregroundApp)){
                        return false;
                    }else if(packageName.equals(expectedPackage)){
                        return true;
                    }else if(foregroundApp.length() == 0) {
                        return false;
                    }
                }
            }
        }

        return false;
    }

    public static boolean hasUsageAccess(Context context){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<UsageStats> stats = queryUsageStatsLastYear(context);

            // Access is inferred from a non-empty year of daily stats; below Lollipop the answer
            // is false.
            return !stats.isEmpty();
        }

        return false;
    }

    private static UsageStatsManager getUsageStatsManager(Context context){
        return (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
    }

}
