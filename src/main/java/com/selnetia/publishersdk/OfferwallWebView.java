/*
 * Full-size WebView that renders an offerwall page delivered as base64 HTML inside an
 * OfferwallResponse. The constructor stores the response and callback, then calls setup, which
 * sizes the view to fill a RelativeLayout parent and loads the page, or only logs when the
 * response is null. Loading decodes the HTML, enables JavaScript and exposes a JsCommunicator
 * under the name "JsCommunicator" so page scripts can call back into the app through the given
 * callback.
 */
package com.selnetia.publishersdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.selnetia.publishersdk.interfaces.OfferwallCallback;
import com.selnetia.publishersdk.messages.OfferwallResponse;

import java.nio.charset.StandardCharsets;

import unnamed.JsCommunicator;
import unnamed.JsCommunicatorHost;

public class OfferwallWebView extends WebView implements JsCommunicatorHost {
    private OfferwallResponse response;
    private OfferwallCallback callback;

    public OfferwallWebView(Context context, OfferwallResponse response, OfferwallCallback callback) {
        super(context);
        this.response = response;
        this.callback = callback;
        setup();
    }

    private void setup() {
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        if (this.response != null) {
            loadHtml(this.response);
            return;
        }
        Log.d("OfferwallWebView", "init()     =>  Error   =>  offerwallResponse == Null");
    }

    private void loadHtml(OfferwallResponse response) {

        // Remote debugging is turned on only on KitKat and later and only when the app is built
        // debuggable.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            setWebContentsDebuggingEnabled(true);
        }

        Log.d("OfferwallWebView", "populateOfferwallWebView()    WEB OFFERWALL Offerwall");

        String source = "";
        String html;
        try {
            // Payloads that are not valid base64 make decode throw IllegalArgumentException.
            byte[] decodedBytes = Base64.decode(response.getHtml(), Base64.DEFAULT);
            Log.d("OfferwallWebView", "populateOfferwallWebView() SOURCE: " + response.getHtml());
            Log.d("OfferwallWebView", "populateOfferwallWebView() IM: " + decodedBytes.toString());

            html = new String(decodedBytes, "UTF-8");
            source = html;
            Log.d("OfferwallWebView", "populateOfferwallWebView() SOURCE: " + source);
        } catch (Exception e) {
            Log.d("OfferwallWebView", "Error  =>  Exception: " + e.getMessage());
            // source is still "" when decoding fails, so an empty page is loaded instead of
            // stopping.
            html = source;
        }

        JsCommunicator communicator = new JsCommunicator(getContext(),this,this.callback);

        getSettings().setJavaScriptEnabled(true);
        // The interface is added before loadData so scripts in the page can see it from their
        // first run.
        addJavascriptInterface(communicator, "JsCommunicator");
        // as base64, so that "%" and "#" in the page are not read as URL escapes and fragment
        loadData(Base64.encodeToString(html.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), "text/html; charset=utf-8", "base64");
    }
}
