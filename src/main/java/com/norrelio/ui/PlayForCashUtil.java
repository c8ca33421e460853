/*
 * Static helpers for the play-for-cash flow: reading and reporting app usage, opening usage access
 * settings, starting the tracking service and launching apps. sendStartReport gathers today's
 * usage report through UsageStatsUtil and passes it to sendReport. sendReport serializes the
 * report with Gson, adds the device and ID fields LoginTrackingInfo allows, and sends it
 * asynchronously with a result dispatcher. showPermissionDialog ties one Timer to a dialog:
 * schedulePolling runs a switch task on it, and the dialog's dismiss and cancel listeners receive
 * the same timer.
 */
package com.norrelio.ui;

import android.app.Activity;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.norrelio.R;
import com.norrelio.cashback.ApiClient;
import com.norrelio.cashback.DeviceInfo;
import com.norrelio.cashback.LoginTrackingInfo;
import com.norrelio.data.AppUsageReport;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class PlayForCashUtil {

    /**
     * Epoch milliseconds do not depend on a calendar's time zone, so this returns the same value
     * as System.currentTimeMillis() at the call.
     */
    public static long getGmtTimeMillis(){
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GTM"));
        cal.setTimeInMillis(System.currentTimeMillis());
        return cal.getTimeInMillis();
    }

    /**
     * Returns the total of the first entry whose package name matches. It returns -1 when the list
     * is empty, when no entry matches, or when the matching entry's total is 0.
     */
    public static long getPackageUsageTime(AppUsageReport appUsageReport, String packageName){

        if(appUsageReport.getAppUsages().size() < 1)
            return -1;

        for(int i = 0; i < appUsageReport.getAppUsages().size(); i ++){
            if(appUsageReport.getAppUsages().get(i).getPackageName().equals(packageName)) {
                if(appUsageReport.getAppUsages().get(i).getTotalTime() == 0){
                    return -1;
                }else {
                    return appUsageReport.getAppUsages().get(i).getTotalTime();
                }
            }
        }

        return -1;
    }

    /**
     * Cuts the link at the first "&referrer": "x?id=a&referrer=b&c=d" becomes "x?id=a", and a link
     * without it comes back unchanged.
     */
    public static String stripReferrer(String link){
        String outLink = link;

        if(!outLink.contains("&referrer")){
            return outLink;
        }

        outLink = outLink.substring(0, outLink.indexOf("&referrer"));

        return outLink;
    }

    /**
     * If no activity handles the settings action, startActivity throws and a short toast is shown
     * instead.
     */
    public static void openUsageAccessSettings(Context context){

        try{
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            context.startActivity(intent);
        }catch (Exception  e){
            Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    public static void sendReport(final Context context,
                                  Object object, final String reportType,
                                  final ReportResultListener listener, boolean swap,
                                  long time, String packageName){

        String json = "";

        if(object != null){
            Gson gson = new Gson();
            json = gson.toJson(object);
        }

        long timestamp = System.currentTimeMillis();
        String keyname;

        // A level of 0 would make the modulo below divide by zero, so no report is sent.
        if(ApiClient.getApiLevel() == 0){
            return;
        }

        // The parity of the remainder picks the case of the package name and swap inverts it. With
        // timestamp 1003 and level 21, 1003 % 21 = 16, which is even, so keyname is lower case
        // unless swap is true.
        if(timestamp % ApiClient.getApiLevel() % 2 == 1) {
            keyname = swap ? packageName.toLowerCase() : packageName.toUpperCase();
        }else{
            keyname = swap ? packageName.toUpperCase() : packageName.toLowerCase();
        }

        ApiClient client = new ApiClient(context);
        client.addParam("report", json);
        client.addParam("report_type", reportType);
        client.addParam("timestamp", Long.toString(timestamp));
        client.addParam("pkg", keyname);


        DeviceInfo info = new DeviceInfo(context.getApplicationContext());
        LoginTrackingInfo deviceIds = new LoginTrackingInfo(context);        // Google Advertising ID and Android ID of this device

        if(deviceIds.isPayloadEnabled()) {
            client.addParam("sb", "" + info.getBatteryLevel());
            client.addParam("st", "" + info.getBatteryTemperature());
            client.addParam("pr", "" + info.getMccMnc());
            client.addParam("pn", "" + info.getOperatorName());
            client.addParam("ro", "" + (DeviceInfo.isRooted() ? "true" : "false"));
            client.addParam("su", "" + (SystemClock.elapsedRealtime() / 1000 / 60));

            client.addParam("device_make", Build.MANUFACTURER);
            client.addParam("device_model", Build.MODEL);
        }

        // Of the requests in these files, only this one adds the Android ID when it is enabled;
        // the CPU reading the tasks send is not included here.
        if(deviceIds.isAndroidIdEnabled()) {
            client.addParam("android_id", deviceIds.getAndroidId());
        }

        if(deviceIds.isAdvertisingIdEnabled()) {
            client.addParam("advertising_id", deviceIds.getAdvertisingId());
            client.addParam("advertising_id_limited", (deviceIds.isAdvertisingIdLimited() ? "true" : "false"));
        }

        client.addParam("os_version", Build.VERSION.RELEASE);

        // The result reaches the listener through ReportResultDispatcher rather than as a return
        // value.
        client.sendRequest("NorreLio/play_for_cash_report",
                new ReportResultDispatcher(listener)
        );
    }

    public static void sendStartReport(Context context, String packageName){
        // Nothing is sent unless ApiClient's level is at least Lollipop, where the usage stats API
        // exists.
        if(ApiClient.getApiLevel() >= Build.VERSION_CODES.LOLLIPOP){
            // The window is one millisecond from today's start with the yearly interval, so the
            // report holds the yearly buckets the platform returns for that instant.
            AppUsageReport appUsageReport = UsageStatsUtil.queryUsageReport(context, "",
                    getTodayStartMillis(),
                    getTodayStartMillis() + 1,
                    UsageStatsManager.INTERVAL_YEARLY
            );

            checkUsages(appUsageReport);

            PlayForCashUtil.sendReport(
                    context,
                    appUsageReport,
                    "start_report",
                    new PlayStoreRedirectHandler(packageName, context),false, -1, packageName
            );
        }
    }

    /**
     * Starts UsageMonitorService for the package, stamping the current time as its start and
     * clearing the screen-off and update flags.
     */
    public static void startTrackingService(Context context, String packageName,
                                            boolean installationNeeded){

        Intent in = new Intent(context, UsageMonitorService.class);
        in.putExtra("service_extras_key_package_name", packageName);
        in.putExtra("service_extras_key_installation_needed", installationNeeded);
        in.putExtra("service_extras_key_service_start_time", getGmtTimeMillis());
        in.putExtra("service_extras_key_service_screen_off", false);
        in.putExtra("service_extras_key_service_update", false);
        context.startService(in);
    }

    /**
     * Does nothing without a timer; otherwise the switch task first runs after 2 seconds, then
     * every 3 seconds on the timer's own thread.
     */
    private static void schedulePolling(final Context context, Timer timer, final Switch timerSwitch) {

        if(timer != null) {
            TimerTask timertask = new SwitchTimerTask(timer, context, timerSwitch);
            timer.scheduleAtFixedRate(timertask, 2000, 3000);
        }
    }

    public static void checkUsages(AppUsageReport appUsageReport){

        for(int i = 0 ; i < appUsageReport.getAppUsages().size(); i ++) {
        }
    }

    /**
     * Resets the calendar to midnight of the current day in its zone and returns that instant,
     * which sendStartReport uses as its window start.
     */
    public static long getTodayStartMillis(){

        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GTM"));
        cal.setTimeInMillis(System.currentTimeMillis());

        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal.getTimeInMillis();
    }

    public static void showPermissionDialog(final Context context) {

        try {
            final Timer timer = new Timer();
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // The cast needs an Activity; any exception while building or showing the dialog is
            // swallowed and no dialog appears.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.alert_dialog_require_permisson, null);
            builder.setView(dialogView);
            Button okButton = dialogView.findViewById(R.id.button_ask_permissin_enable);
            final Switch timerSwitch = dialogView.findViewById(R.id.switch_asK_permisson);

            final AlertDialog dialog = builder.create();
            // Both listeners hold the timer that the polling below runs on.
            dialog.setOnDismissListener(new DismissTimerCanceller(timer));
            dialog.setOnCancelListener(new CancelTimerCanceller(timer));
            okButton.setOnClickListener(new DialogDismissListener(dialog, context));
            schedulePolling(context, timer, timerSwitch);
            dialog.show();

        }catch (Exception ex){

        }
    }

    /**
     * The switch state is read on the caller's thread and the change is posted to the UI thread,
     * because timer tasks run off it. The context must be an Activity.
     */
    static void updateSwitch(final Context context, final Switch mySwitch){
        if (mySwitch.isChecked()) {
            ((Activity) context).runOnUiThread(new SwitchOffRunnable(mySwitch));
        }
        else {
            ((Activity) context).runOnUiThread(new SwitchOnRunnable(mySwitch));
        }
    }

    /**
     * purge removes the cancelled tasks from the timer's queue; the caller's reference is left
     * unchanged.
     */
    static void cancelTimer(Timer timer){

        if (timer != null) {
            Log.d("PlayForCashUtil", "Timer != null ... cancel ... purge ... =null");
            timer.cancel();
            timer.purge();
        }
    }

    // Launch installed app or return FALSE if app not installed
    public static boolean launchApp(Context context, String packageName){
        PackageManager pm = context.getPackageManager();

        try {
            // Null means the package has no launch intent, for example because it is not
            // installed, and the method falls through to false.
            Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
            if(launchIntent != null) {
                launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                context.startActivity(launchIntent);
                return true;
            }
        }catch (Exception ex){
            return false;
        }

        return false;
    }
}
