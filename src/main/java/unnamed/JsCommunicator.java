/*
 * Exposes the methods the offerwall page calls from JavaScript; each wraps its work in a Runnable
 * and hands it to the host, because bridge calls arrive on a WebView thread while UI work and
 * activity changes must run on the UI thread. Offer links go to WebViewLoader, progress changes to
 * the OfferwallCallback, and close finishes the hosting activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.selnetia.publishersdk.interfaces.OfferwallCallback;

/**
 * The offerwall page's JavaScript bridge, registered as "JsCommunicator".
 */
public class JsCommunicator {
    private final Context context;
    private final JsCommunicatorHost host;
    private final OfferwallCallback callback;

    public JsCommunicator(Context context, JsCommunicatorHost host, OfferwallCallback callback) {
        this.context = context;
        this.host = host;
        this.callback = callback;
    }

    /**
     * The user picked an offer: its link opens, and the install check watches for the app.
     */
    @JavascriptInterface
    public void openOffer(final int offerId, final String trackingLink) {
        // With an empty click id and extra params and no container or callback, loadOffer stores
        // the reservation time and opens the link through an intent instead of following it in a
        // web view.
        host.post(new Runnable() {
            @Override
            public void run() {
                new WebViewLoader().loadOffer(context, offerId, trackingLink, "", "", null, null);
            }
        });
    }

    @JavascriptInterface
    public void showProgress() {
        host.post(new Runnable() {
            @Override
            public void run() {
                callback.showProgress();
            }
        });
    }

    @JavascriptInterface
    public void dismissProgress() {
        host.post(new Runnable() {
            @Override
            public void run() {
                callback.dismissProgress();
            }
        });
    }

    @JavascriptInterface
    public void close() {
        host.post(new Runnable() {
            @Override
            public void run() {
                // Only an Activity context can be finished; with any other context close does
                // nothing.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }
}
