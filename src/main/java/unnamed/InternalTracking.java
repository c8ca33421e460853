/*
 * Two helpers for install tracking: one checks the manifest for the SDK's receiver, the other
 * sends a tracking request and reports only whether a body came back.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

public class InternalTracking {
    /**
     * True when the app declares the SDK's TrackingReceiver, so install referrers reach the SDK.
     */
    public static boolean isSupported(Context context) {
        try {
            // getReceiverInfo throws when the receiver is not declared, and any exception here is
            // read as unsupported.
            context.getPackageManager().getReceiverInfo(
                    new ComponentName(context, "com.selnetia.publishersdk.TrackingReceiver"), 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Sends a tracking request on the calling thread (a background thread).
     */
    public static boolean send(Context context, String endpoint, String params) {
        String body = NetworkUtils.post(context, endpoint, params);
        Log.d("AyetSdk", "tracking " + endpoint + (body != null ? " sent" : " failed"));
        // An empty body still counts as sent; only a failed or non-200 request gives false.
        return body != null;
    }
}
