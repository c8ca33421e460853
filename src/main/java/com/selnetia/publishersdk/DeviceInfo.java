/*
 * Gathers device, app and network facts into a URL-encoded query string for tracking requests, and
 * fetches the advertising ID from Play services over a raw binder. buildTrackingParams is the main
 * path: it appends a fixed block of device fields, then optional Wi-Fi state, the advertising ID,
 * android_id, connection type and locale, and returns whatever it has built so far when a step
 * fails. The advertising ID is cached in three static fields shared with getAdvertisingId and
 * mirrored into the "default" shared preferences as a fallback. fetchAdInfo blocks on a service
 * binding, so a fresh ID can only be obtained off the main thread.
 */
package com.selnetia.publishersdk;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.provider.Settings;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.IdEncoder;
import unnamed.InternalTracking;
import unnamed.ScreenUtil;

public class DeviceInfo {

    /**
     * Cached advertising ID, meaningful only once advertisingIdLoaded is true.
     */
    private static String advertisingId;
    private static boolean advertisingIdLimited;
    /**
     * Set only after a fetched ID longer than 10 characters is cached; once true, neither
     * buildTrackingParams nor getAdvertisingId fetches again for the life of the process.
     */
    private static boolean advertisingIdLoaded;

    /**
     * Returns 1 when the fixed host resolves to a loopback address or when the lookup throws for
     * any reason, and 0 when it resolves elsewhere; the lookup is a blocking DNS query.
     */
    public static  int detectAdblock(){

        int adblockDetected = 1;

        try{
            InetAddress address = InetAddress.getByName("app.appsflyer.com");
            adblockDetected = (address.getHostAddress().equalsIgnoreCase("127.0.0.1") || address.getHostAddress().equalsIgnoreCase("localhost")) ? 1 : 0;
        }catch(Exception ex){
            adblockDetected = 1;
        }

        return adblockDetected;

    }

    /**
     * Every value is URL-encoded as UTF-8 and each field after the first is prefixed with "&", so
     * the result has no leading "&"; on failure callers get "" or a partial string, never an
     * exception from this method.
     */
    public static String buildTrackingParams(Context context){

        String trackingParams = "";
        String connectionType = "unknown";


        try {

            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            SharedPreferences sharedPreferences = context.getSharedPreferences("default",  Context.MODE_PRIVATE);
            String appKey = sharedPreferences.getString("shared_app_key", "");

            // The whole block is one expression applied by +=, so if any encode or lookup inside
            // it throws, nothing is appended and the catch returns "". The su field is uptime in
            // whole minutes: 7,265,000 ms elapsed gives 7265 s and then 121.
            trackingParams += "external_identifier="
                    + URLEncoder.encode(sharedPreferences.getString("shared_external_id", ""), "UTF-8")
                    + "&device_make="
                    + URLEncoder.encode(android.os.Build.MANUFACTURER, "UTF-8")
                    + "&device_model="
                    + URLEncoder.encode(android.os.Build.MODEL, "UTF-8")
                    + "&sc="
                    + URLEncoder.encode(DeviceInfo.readCpuInfo(), "UTF-8")
                    + "&sb="
                    + URLEncoder.encode(Float.toString(DeviceInfo.getBatteryLevel(context)), "UTF-8")

                    + "&su="
                    + URLEncoder.encode(Long.toString(SystemClock.elapsedRealtime() / 1000 / 60), "UTF-8")


                    + "&st="
                    + URLEncoder.encode(Float.toString(DeviceInfo.getBatteryTemperature(context)), "UTF-8")


                    + "&version="
                    + URLEncoder.encode("3.2", "UTF-8")
                    + "&app_version="
                    + URLEncoder.encode(DeviceInfo.getAppVersion(context), "UTF-8")

                    + "&app_install_age="
                    + URLEncoder.encode(Long.toString(DeviceInfo.getAppInstallAge(context)), "UTF-8")


                    + "&app_key="
                    + URLEncoder.encode(appKey, "UTF-8")


                    + "&app_id=" + URLEncoder.encode(info.packageName, "UTF-8")

                    + "&internal_tracking_support="
                    + URLEncoder.encode(Boolean.toString(InternalTracking.isSupported(context)), "UTF-8")
                    + "&adblock="
                    + URLEncoder.encode(Integer.toString(DeviceInfo.detectAdblock()), "UTF-8")

                    + "&screen_height="
                    + URLEncoder.encode(Integer.toString(ScreenUtil.getScreenSize(context).y), "UTF-8")
                    + "&screen_width="
                    + URLEncoder.encode(Integer.toString(ScreenUtil.getScreenSize(context).x), "UTF-8")

                    + "&api_level="
                    + URLEncoder.encode(Integer.toString(Build.VERSION.SDK_INT), "UTF-8")
                    + "&build_api_level="
                    + URLEncoder.encode(Integer.toString(DeviceInfo.getTargetSdkVersion(context)), "UTF-8");



        } catch (Exception e) {
            e.printStackTrace();
            return trackingParams;
        }


        // Wi-Fi state is added only when the app holds ACCESS_WIFI_STATE; a null WifiManager
        // reports false, and any failure here is ignored so the later fields are still added.
        try{

            if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED){

                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                boolean isWifiEnabled = false;

                if (wifiManager != null ){
                    isWifiEnabled = wifiManager.isWifiEnabled();
                }

                // "true" and "false" need no URL encoding, so the value is appended as is.
                trackingParams += "&wifi=" + Boolean.toString(isWifiEnabled);

            }

        }catch (Exception ee){

        }


        // Runs only while no ID is cached; an earlier successful call skips straight to appending
        // the cached values below.
        if (!DeviceInfo.advertisingIdLoaded){
            try {

                // Throws on the main thread, when the checked package is missing or when binding
                // fails; all of these go to the stored-ID fallback in the catch.
                AdvertisingIdInfo info = DeviceInfo.fetchAdInfo(context);

                String idfa = info.getId();

                // An ID of 10 characters or fewer is neither cached, stored nor appended, and no
                // fallback runs because nothing was thrown.
                if (idfa.length() > 10){
                    DeviceInfo.advertisingId = info.getId();
                    DeviceInfo.advertisingIdLimited = info.isLimited();

                    SharedPreferences sharedPreferences = context.getSharedPreferences("default", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("shared_user_aid", DeviceInfo.advertisingId);
                    editor.putBoolean("shared_user_aid_limited", DeviceInfo.advertisingIdLimited);
                    // commit writes synchronously, so the stored copy exists before the flag is
                    // set and the ID is appended further down.
                    editor.commit();
                    DeviceInfo.advertisingIdLoaded = true;
                }

            }catch (Exception ee){
                // Appends the ID and limited flag last stored by a successful fetch, if any.
                // advertisingIdLoaded stays false on this path, so the cached-ID step below adds
                // nothing and the ID is never appended twice.
                try {
                    ee.printStackTrace();

                    SharedPreferences sharedPreferences = context.getSharedPreferences("default",  Context.MODE_PRIVATE);
                    String idfa = sharedPreferences.getString("shared_user_aid", "");
                    String isAdLimited = Boolean.toString(sharedPreferences.getBoolean("shared_user_aid_limited", false));


                    //si no tenemos esta informacion, simplemente no hacemos nada con el AD ID
                    if (idfa != null && !idfa.equals("") && idfa.length() > 10){
                        trackingParams += "&advertising_id=" + URLEncoder.encode(idfa, "UTF-8");
                        trackingParams += "&advertising_id_limited=" + URLEncoder.encode(isAdLimited, "UTF-8");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // If the fallback itself throws, the method returns early without android_id,
                    // connection or locale fields.
                    return trackingParams;
                }

            }
        }


        try {

            // True either from an earlier call or from the fetch just above.
            if (DeviceInfo.advertisingIdLoaded){
                trackingParams += "&advertising_id=" + URLEncoder.encode(DeviceInfo.advertisingId, "UTF-8");
                trackingParams += "&advertising_id_limited=" + URLEncoder.encode(Boolean.toString(DeviceInfo.advertisingIdLimited), "UTF-8");
            }

            // ANDROID_ID passes through IdEncoder.encode before URL encoding.
            trackingParams += "&android_id=" + URLEncoder.encode(IdEncoder.encode(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)), "UTF-8");


            // connectionType stays "unknown" for an active network that is neither Wi-Fi nor
            // mobile and also when this lookup throws; it becomes "none" only when there is no
            // active network.
            try {

                ConnectivityManager connManager =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

                if(networkInfo != null) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        connectionType = "wifi";
                    } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        connectionType = "cellular";
                    }
                }else
                {
                    connectionType = "none";
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

            trackingParams += "&connection=" + URLEncoder.encode(connectionType, "UTF-8");


            Locale systemLocale = Locale.getDefault();
            if (systemLocale != null){
                trackingParams += "&country=" + URLEncoder.encode(systemLocale.getCountry(), "UTF-8");
                trackingParams += "&language=" + URLEncoder.encode(systemLocale.getLanguage(), "UTF-8");
                // getISO3Language throws MissingResourceException when no three-letter code
                // exists; the outer catch then returns the string with country and language
                // already appended.
                trackingParams += "&locale=" + URLEncoder.encode(systemLocale.getISO3Language(), "UTF-8");
            }

            return trackingParams;

        } catch (Exception ex) {
            ex.printStackTrace();
            return trackingParams;
        }

    }






    /**
     * Rotates ASCII letters 13 places within their case and leaves every other character as is,
     * e.g. "aN9" becomes "nA9"; applying it twice gives back the input.
     */
    private static String rot13(String in) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < in.length(); i++) {
            char c = in.charAt(i);
            if       (c >= 'a' && c <= 'm') c += 13;
            else if  (c >= 'A' && c <= 'M') c += 13;
            else if  (c >= 'n' && c <= 'z') c -= 13;
            else if  (c >= 'N' && c <= 'Z') c -= 13;
            out.append(c);
        }
        return out.toString();
    }


    /**
     * Returns the command's output rotated by rot13; on failure it returns the rotated exception
     * text instead, so the caller always gets a non-null string to encode.
     */
    private static String readCpuInfo() {

        try {

            Process process = Runtime.getRuntime().exec("cat proc/cpuinfo");
            InputStream is = process.getInputStream();
            StringBuffer sb = new StringBuffer(512);
            int ch;
            // Reads byte by byte and casts each byte to a char, so only single-byte text keeps its
            // characters.
            while((ch = is.read()) != -1){
                sb.append((char)ch);
            }
            return rot13(sb.toString());
        } catch (IOException ex) {
            //return exception as string
            return rot13(ex.toString());
        } catch (Exception e) {
            //return exception as string
            return rot13(e.toString());
        }
    }





    /**
     * Must run on a worker thread. Any failure, checked or not, reaches the caller unchanged
     * through rethrow, which lets callers handle IOException and RemoteException in a plain
     * catch(Exception) although this method declares no throws clause.
     */
    private static AdvertisingIdInfo fetchAdInfo(Context context) {
        try {

            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new IllegalStateException("Cannot be called from the main thread");
            } else {
                try {
                    PackageManager packageManager = context.getPackageManager();
                    // getPackageInfo throws NameNotFoundException when the named package is not
                    // installed, which stops the fetch before any binding.
                    packageManager.getPackageInfo("com.android.vending", 0);
                } catch (Exception e) {
                    throw e;
                }

                AdvertisingServiceConnection connection = new AdvertisingServiceConnection();
                Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
                intent.setPackage("com.google.android.gms");
                // A false return means no binding was made, so no unbind is needed and an
                // IOException is raised instead.
                if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                    try {
                        // awaitBinder blocks until onServiceConnected hands over the binder.
                        AdvertisingIdProxy idProxy = new AdvertisingIdProxy(connection.awaitBinder());
                        // Reads the ID with transaction 1, then the limited flag with transaction
                        // 2, on the same binder.
                        return new AdvertisingIdInfo(idProxy.readAdvertisingId(), idProxy.isAdTrackingLimited(true));
                    } catch (Exception e) {
                        throw e;
                    } finally {
                        // Unbinding in finally releases the connection whether the reads succeed
                        // or throw.
                        context.unbindService(connection);
                    }
                } else {
                    throw new IOException("Google Play connection failed");
                }
            }
        } catch (Throwable e) {
            throw DeviceInfo.<RuntimeException>rethrow(e);
        }
    }

    /**
     * Returns the installed versionName, or "" when the lookup throws.
     */
    private static String getAppVersion(Context context) {
        String result = "";

        try {
            result = context.getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(), 0).versionName;
        } catch (Exception e) {}
        return result;
    }

    /**
     * Milliseconds since first install, e.g. 172,800,000 for an app installed two days earlier; 0
     * when the lookup throws.
     */
    private static Long getAppInstallAge(Context context) {
        Long result = 0L;

        try {
            result = System.currentTimeMillis() - context.getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {}

        return result;
    }

    /**
     * targetSdkVersion from the application info, or 0 on failure.
     */
    private static int getTargetSdkVersion(Context context) {
        int result = 0;

        try {
            result = context.getApplicationInfo().targetSdkVersion;
        } catch (Exception e) {}

        return result;
    }


    /**
     * Shares the static cache with buildTrackingParams. Unlike that method it never writes shared
     * preferences, and it returns a fetched ID of 10 characters or fewer without caching it; any
     * failure, including a call on the main thread, yields "".
     */
    public static String getAdvertisingId(Context context){
        if (DeviceInfo.advertisingIdLoaded){
            return DeviceInfo.advertisingId;
        }else{
            try{

                AdvertisingIdInfo adInfo = DeviceInfo.fetchAdInfo(context);

                String aid = adInfo.getId();

                if (aid.length() > 10){
                    DeviceInfo.advertisingIdLoaded = true;
                    DeviceInfo.advertisingId = adInfo.getId();
                    DeviceInfo.advertisingIdLimited = adInfo.isLimited();
                }

                return adInfo.getId();
            }catch (Exception ee){
                ee.printStackTrace();
                return "";
            }

        }
    }



    /**
     * Reads the sticky battery broadcast by passing a null receiver, so nothing stays registered.
     * Returns level divided by scale, e.g. level 45 and scale 100 give 0.45; a scale of 0 is
     * replaced by 1 so the raw level comes back; any failure gives 0.
     */
    private static float getBatteryLevel(Context context) {
        int level;
        int scale;
        try {
            Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

            if (scale == 0){
                scale = 1;
            }
        } catch (Exception e) {
            return 0f;
        }

        return ((float)level / (float)scale);
    }

    /**
     * Uses the same sticky broadcast; an extra of 312 gives 31.2, and a missing extra gives 0.
     */
    private static float getBatteryTemperature(Context context) {
        int temperature;
        try {
            Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            temperature = batteryIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        } catch (Exception e) {
            return 0f;
        }

        // the battery reports tenths of a degree Celsius
        return temperature / 10.0f;
    }


    // rethrows any throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T
    {
        throw (T) x;
    }

    /**
     * Immutable pair of the ID and its limited flag returned by fetchAdInfo.
     */
    private static final class AdvertisingIdInfo {
        private final String id;
        private final boolean limited;

        AdvertisingIdInfo(String id, boolean limit) {
            this.id = id;
            this.limited = limit;
        }

        public String getId() {
            return this.id;
        }

        public boolean isLimited() {
            return this.limited;
        }
    }

    /**
     * Passes the binder from the binding callback to the thread waiting in fetchAdInfo. The
     * one-slot queue holds a single binder, and the bound flag makes awaitBinder usable once per
     * instance; a second call throws IllegalStateException.
     */
    private static final class AdvertisingServiceConnection implements ServiceConnection {
        boolean bound = false;

        private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // put waits only when the slot is already full; an interrupt during it is ignored.
                this.binderQueue.put(service);
            } catch (InterruptedException e) {
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        public IBinder awaitBinder() throws InterruptedException {
            if(this.bound) {
                throw new IllegalStateException();
            } else {
                this.bound = true;
                return this.binderQueue.take();
            }
        }
    }

    /**
     * Each call writes the interface token, makes a synchronous transaction, turns a remote
     * exception into a local one with readException, then reads the result. Both parcels are
     * recycled in finally so they go back to the pool on every path.
     */
    private static final class AdvertisingIdProxy implements IInterface {
        private IBinder binder;

        public AdvertisingIdProxy(IBinder binder) {
            this.binder = binder;
        }

        @Override
        public IBinder asBinder() {
            return this.binder;
        }

        public boolean isAdTrackingLimited(boolean flag) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                // The flag goes out as an int, 1 for true and 0 for false; the reply int is read
                // back as a boolean, nonzero meaning limited.
                data.writeInt(flag ? 1 : 0);
                this.binder.transact(2, data, reply, 0);
                reply.readException();
                return reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        public String readAdvertisingId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                this.binder.transact(1, data, reply, 0);
                reply.readException();
                return reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
