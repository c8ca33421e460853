/*
 * Opens offer links in two ways: through an ACTION_VIEW intent, or by loading them in a 1×1 web
 * view whose RedirectTracker watches each navigation and hands the first final URL to a
 * LinkCheckerCallback. loadOffer first records a reservation timestamp in the default preferences,
 * then adds the click id and extra parameters to the link. A timeout posted on the main looper
 * makes sure the callback runs even if no page ever finishes, and the tracker's done flag limits
 * it to one call.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selnetia.publishersdk.interfaces.LinkCheckerCallback;
import com.selnetia.publishersdk.messages.RequestOfferData;

/**
 * Opens offer links, and follows a link's redirects in a hidden web view to learn where it ends.
 */
public class WebViewLoader {

    /**
     * Follows url's redirects in a web view added to container, for at most timeoutMs. The callback
     * gets the first URL that is no web page (market:, intent:, ...) or a Play Store page, else
     * the page the chain finished on, or null on timeout. Runs on the UI thread.
     */
    public void load(Context context, String url, int timeoutMs, String userAgent, ViewGroup container,
                     String name, LinkCheckerCallback callback) {
        Log.d("WebViewLoader", "load " + name + ": " + url);
        // JavaScript is on so that redirects done by scripts are followed as well as HTTP ones.
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        if (userAgent != null && userAgent.length() > 0) {
            webView.getSettings().setUserAgentString(userAgent);
        }
        RedirectTracker tracker = new RedirectTracker(container, webView, callback);
        webView.setWebViewClient(tracker);
        // Attached at 1×1 px, so it takes no visible space; finish removes it from container
        // again.
        container.addView(webView, new ViewGroup.LayoutParams(1, 1));
        // The tracker itself is the timeout Runnable, posted before loading starts; when it fires
        // after a result was already reported, done makes it a no-op, and since the post is never
        // cancelled the tracker stays referenced until then.
        new Handler(Looper.getMainLooper()).postDelayed(tracker, timeoutMs);
        webView.loadUrl(url);
    }

    /**
     * Opens an offer whose install the SDK reports itself: notes the reservation time, which
     * starts the install checks, then opens the link. With a callback the link is only followed
     * (see load) and the callback decides.
     */
    public void loadOffer(Context context, int offerId, String url, String clickId, String extraParams,
                          ViewGroup container, LinkCheckerCallback callback) {
        // commit writes synchronously, so the reservation is stored before the link opens; the
        // count is reset to 0 for this new reservation.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        prefs.edit()
                .putLong("ayet_last_dl_reservation", System.currentTimeMillis())
                .putLong("ayet_last_dl_reservation_count", 0)
                .commit();
        String link = withParams(url, clickId, extraParams);
        // With a callback the link is followed in a hidden web view with a 15 s limit and the
        // default user agent; without one it is handed straight to another app or the browser.
        if (callback != null) {
            load(context, link, 15000, "", container, "offer-" + offerId, callback);
        } else {
            open(context, link);
        }
    }

    public void loadOfferData(Context context, RequestOfferData offerData) {
        Log.d("WebViewLoader", "open offer " + offerData.getOfferId());
        // Unlike loadOffer it writes no reservation time; it only builds the link and opens it.
        open(context, withParams(offerData.getRedirectionUrl(), offerData.getClickId(), offerData.getExtraParams()));
    }

    /**
     * Example: url "p?a=1", clickId "c 1" and extraParams "&s=2" give "p?a=1&click_id=c%201&s=2".
     */
    private static String withParams(String url, String clickId, String extraParams) {
        String link = url;
        if (clickId != null && clickId.length() > 0) {
            // The separator depends on whether the link already has a query: "?" for the first
            // parameter, "&" after it.
            link += (link.contains("?") ? "&" : "?") + "click_id=" + Uri.encode(clickId);
        }
        if (extraParams != null && extraParams.length() > 0) {
            // One leading "&" is stripped so the link does not get "?&" or "&&".
            link += (link.contains("?") ? "&" : "?") + extraParams.replaceFirst("^&", "");
        }
        return link;
    }

    private static void open(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK is required because context may be the application context, and starting an
        // activity from a non-Activity context needs it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app handles the URL, nothing opens and only a log line records it.
            Log.d("WebViewLoader", "no app opens " + url);
        }
    }

    /**
     * Watches one redirect chain; as a Runnable it is the timeout. Reports once, then drops the
     * web view.
     */
    private static class RedirectTracker extends WebViewClient implements Runnable {
        private final ViewGroup container;
        private final WebView webView;
        private final LinkCheckerCallback callback;
        /**
         * Set by the first finish, after which page events and the timeout all return early; every
         * caller runs on the UI thread, so no lock is used.
         */
        private boolean done;

        RedirectTracker(ViewGroup container, WebView webView, LinkCheckerCallback callback) {
            this.container = container;
            this.webView = webView;
            this.callback = callback;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true keeps the web view from loading the final URL itself.
            if (isFinal(url)) {
                finish(url);
                return true;
            }
            // false lets the web view follow ordinary http(s) redirects.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Catches final URLs that never pass through shouldOverrideUrlLoading, such as the
            // starting URL given to loadUrl.
            if (isFinal(url)) {
                finish(url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The first page to finish ends the chain, even if a script on it would redirect
            // later, so the result is the page loaded at that moment.
            finish(url);
        }

        @Override
        public void run() {
            // Timeout: reports null unless a result came first.
            finish(null);
        }

        private static boolean isFinal(String url) {
            Uri uri = Uri.parse(url);
            // && binds tighter than ||, so any scheme other than http or https, a missing scheme
            // included, is final, and so is any URL whose host is play.google.com.
            return !"http".equals(uri.getScheme()) && !"https".equals(uri.getScheme())
                    || "play.google.com".equals(uri.getHost());
        }

        private void finish(String url) {
            if (done) {
                return;
            }
            done = true;
            // Cleanup comes before the callback, so the web view is stopped, detached and
            // destroyed even if the callback throws.
            webView.stopLoading();
            container.removeView(webView);
            webView.destroy();
            callback.onLinkCheckResult(url);
        }
    }
}
