/*
 * Attributes every page load in a popup to the offer page at pageIndex by reporting it to the
 * OfferWebView behind the chrome client.
 */
package com.norrelio.cashback;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Client of a popup window opened by an offer page: every page the popup starts is recorded as a
 * popup of the page that opened it.
 */
class PopupWebViewClient extends WebViewClient {

    final OfferWebChromeClient chromeClient;
    final int pageIndex;

    PopupWebViewClient(OfferWebChromeClient chromeClient, int pageIndex) {
        this.chromeClient = chromeClient;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Recorded before the default handling. Every started URL is added, and no duplicates are
        // filtered here.
        chromeClient.webView.addPopup(url, pageIndex);
        super.onPageStarted(view, url, favicon);
    }
}
