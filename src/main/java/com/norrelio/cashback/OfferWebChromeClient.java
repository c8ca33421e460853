/*
 * Chrome client for OfferWebView that records JavaScript alerts and pop-up windows in the owner's
 * result instead of showing them. Alerts are appended as statuses of the newest page and then
 * dismissed. Each new window gets a throwaway WebView whose PopupWebViewClient files its URL under
 * the page that opened it.
 */
package com.norrelio.cashback;

import android.os.Message;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class OfferWebChromeClient extends WebChromeClient {

        final OfferWebView webView;

        OfferWebChromeClient(OfferWebView webView) {
            this.webView = webView;
        }

        public void onProgressChanged(WebView view, int newProgress){
        }

        public boolean onJsAlert(WebView view, String url, String message, JsResult result){

            if(webView.result.pages.size() > 0){
                webView.result.pages.get(webView.result.pages.size() - 1).statuses.add("alert|" + message);
            }
            // Cancelling dismisses the alert so the page continues without user input; returning
            // true suppresses the default dialog.
            result.cancel();
            return true;
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

            WebView tempWebView = new WebView(webView.activity);
            tempWebView.setId((int) (Math.random() * 100000));

            // popups go to the page whose URL matches the opener, otherwise to the last page
            int page_index = webView.result.pages.size() - 1;

            // A later match overrides an earlier one, so the last page with the opener's URL wins.
            // With no match the popup goes to the newest page, or to index -1 when no page was
            // recorded.
            for(int i = 0; i < webView.result.pages.size(); i++){
                if(TextUtils.equals(webView.result.pages.get(i).getUrl(), view.getUrl())){
                    page_index = i;
                }

                // In server-check mode the opener URL is tested for a store link on every pass;
                // the finished flag lets it complete the run only once.
                if(webView.check != null){
                    webView.handlePlayStoreUrl(view.getUrl());
                }
            }

            tempWebView.setWebViewClient(new PopupWebViewClient(this, page_index));

            // Handing the new WebView back through the transport message is what lets the pop-up
            // open in it.
            WebView.WebViewTransport transport = (WebView.WebViewTransport)resultMsg.obj;
            transport.setWebView(tempWebView);
            resultMsg.sendToTarget();
            return true;
        }
    }
