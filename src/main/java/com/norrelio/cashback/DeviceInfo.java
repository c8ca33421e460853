/*
 * Gathers device readings for outgoing requests: battery figures come from the sticky
 * ACTION_BATTERY_CHANGED broadcast, operator data from TelephonyManager, root state from file
 * checks and processor text from /proc/cpuinfo. The instance methods need the Context given at
 * construction, while the static ones read only the file system or build constants. Every method
 * returns a default (0, "" or false) instead of throwing when its source is missing, so callers
 * can send each value without checks.
 */
package com.norrelio.cashback;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Device values the tasks send when the login's payload flag is set: battery, network operator,
 * root state and CPU info.
 */
public class DeviceInfo {

    /**
     * Used only to read the sticky battery broadcast and the telephony service.
     */
    private final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    /**
     * Battery level in percent, 0 when unknown.
     */
    public float getBatteryLevel() {
        // A null receiver registers nothing and just returns the last battery broadcast, or null
        // when there is none.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return 0f;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        if (level < 0 || scale <= 0) {
            return 0f;
        }
        // Scales the reading to percent: level 45 with scale 50 gives 90.0.
        return level * 100f / scale;
    }

    /**
     * Battery temperature in degrees Celsius, 0 when unknown.
     */
    public float getBatteryTemperature() {
        // Each call reads the sticky broadcast again, so nothing is cached. A reading of 312
        // tenths gives 31.2, and a missing extra gives 0.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return 0f;
        }
        // the battery reports tenths of a degree
        return battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
    }

    /**
     * MCC and MNC of the network operator, e.g. "26201"; "" without telephony.
     */
    public String getMccMnc() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A null operator value gives "", as a missing service does, while an empty value is
        // returned as it is.
        return tm == null || tm.getNetworkOperator() == null ? "" : tm.getNetworkOperator();
    }

    /**
     * Display name of the network operator, read the same way as getMccMnc; "" when the service or
     * the name is missing.
     */
    public String getOperatorName() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null || tm.getNetworkOperatorName() == null ? "" : tm.getNetworkOperatorName();
    }

    /**
     * Usage stats, which play for cash needs, came with Android 5.0.
     */
    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * True when an su binary is found on one of the usual paths.
     */
    public static boolean isRooted() {
        // Only presence is tested, and the loop stops at the first path that exists; the files are
        // never opened or run.
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The processor lines of /proc/cpuinfo, "" when it can't be read.
     */
    public static String readCpuInfo() {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Hardware") || line.startsWith("model name") || line.startsWith("Processor")) {
                    // Takes the text after the first colon, trims it and ends it with ';', so
                    // "model name\t: X" adds "X;". A line without a colon has indexOf -1, so the
                    // whole trimmed line is kept.
                    sb.append(line.substring(line.indexOf(':') + 1).trim()).append(';');
                }
            }
        } catch (IOException e) {
            // A read failure drops any values gathered so far, so the result is all or nothing.
            return "";
        }
        return sb.toString();
    }
}
