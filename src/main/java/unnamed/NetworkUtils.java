/*
 * Does the SDK's HTTP work synchronously on the calling thread. post builds a form body from the
 * device's tracking parameters followed by the caller's pairs and sends it to the base URL plus
 * endpoint, while get fetches an absolute URL; both read the reply through readBody and return
 * null on any failure or non-200 status. The base URL is looked up once from the manifest and then
 * kept in a static field that all callers share.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.selnetia.publishersdk.DeviceInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkUtils {

    /**
     * Root URL of the SDK server, ending in "/". While null, the AYET_SERVER_URL meta-data of the
     * app's manifest is used.
     */
    public static String baseUrl;

    /**
     * Applies to connecting and to reading separately, so one call can wait up to about 30 s in
     * total before it fails.
     */
    private static final int TIMEOUT_MS = 15000;

    public static String getBaseUrl(Context context) {
        // When the lookup fails, baseUrl stays null and the manifest is read again on the next
        // call.
        if (baseUrl == null) {
            try {
                ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
                // metaData is null when the app declares no meta-data at all; the resulting
                // exception is caught the same way as a missing key's lookup failure.
                baseUrl = ai.metaData.getString("AYET_SERVER_URL");
            } catch (Exception e) {
                Log.d("AyetSdk", "AYET_SERVER_URL is not declared in AndroidManifest.xml");
            }
        }
        // An empty base URL leaves post with a URL that has no scheme, which new URL rejects, so
        // every request then fails with null.
        return baseUrl == null ? "" : baseUrl;
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Only an active, connected Wi-Fi network counts; a missing ConnectivityManager or no
        // active network gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Names an installed package on this device for a conversion report:
     * "package;advertising id;android id hash".
     */
    public static String buildIdentifier(Context context, String packageName, String advertisingId, String androidIdHash) {
        // A null advertising id leaves its slot empty, so "p", null, "h" gives "p;;h".
        return packageName + ";" + (advertisingId == null ? "" : advertisingId) + ";" + androidIdHash;
    }

    /**
     * Form POST of the device's tracking parameters plus params ("&key=value" pairs, already
     * encoded) to the SDK server. Runs on the calling thread; returns the body, or null on any
     * failure.
     */
    public static String post(Context context, String endpoint, String params) {
        HttpURLConnection connection = null;
        try {
            // The body is built before any connection opens; null params send only the tracking
            // parameters.
            byte[] body = (DeviceInfo.buildTrackingParams(context) + (params == null ? "" : params)).getBytes("UTF-8");
            connection = (HttpURLConnection) new URL(getBaseUrl(context) + endpoint).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // getOutputStream opens the connection, so every header and setting must be in place
            // above this line.
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            // The body is written and the stream closed before readBody asks for the response
            // code.
            return readBody(connection);
        } catch (Exception e) {
            Log.d("AyetSdk", "request " + endpoint + " failed: " + e);
            return null;
        } finally {
            // disconnect runs on every path, errors included, and only after readBody has read the
            // body in full.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * GET of an absolute URL with the given user agent (may be empty); returns the body or null.
     */
    public static String get(String url, String userAgent) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // A null or empty user agent keeps the connection's default header.
            if (userAgent != null && userAgent.length() > 0) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
            // No request method is set, so HttpURLConnection sends GET; readBody opens the
            // connection when it asks for the response code.
            return readBody(connection);
        } catch (Exception e) {
            Log.d("AyetSdk", "request " + url + " failed: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String readBody(HttpURLConnection connection) throws Exception {
        // Any status other than 200, even another 2xx code, counts as failure and its body is not
        // read.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            Log.d("AyetSdk", "request " + connection.getURL() + " answered " + connection.getResponseCode());
            return null;
        }
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Reads in 4 KB chunks until end of stream; decoding happens once at the end, so a
        // multibyte UTF-8 character split across two chunks still comes out whole.
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
