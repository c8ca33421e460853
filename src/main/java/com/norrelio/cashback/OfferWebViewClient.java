/*
 * Turns navigation events into the owning OfferWebView's ResultStruct. Each new URL becomes a
 * Page, errors become statuses on the newest page, and a finished load stamps the final URL and
 * time. Consecutive duplicates are collapsed by case-insensitive comparison with the last page.
 * Non-http navigations and Play Store links also signal the timeout handler.
 */
package com.norrelio.cashback;

import android.graphics.Bitmap;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norrelio.data.ResultStruct;

class OfferWebViewClient extends WebViewClient {

        final OfferWebView owner;
        final Handler handler;
        OfferWebViewClient(OfferWebView owner, Handler handler) {
            this.owner = owner;
            this.handler = handler;
        }

        @Override
        public void onLoadResource(WebView view,String url){
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url){
            // cleanRun and finalUrl are overwritten on every finished load, so they always
            // describe the latest one.
            owner.result.cleanRun = true;
            owner.result.finalUrl = url;
            owner.result.lastPageFinished = System.currentTimeMillis();
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view,String url, Bitmap favicon){

            boolean isDuplicate = false;

            if(owner.result.pages.size() > 0){
                // Only the last page is compared, so A, B, A still records three pages.
                if(owner.result.pages.get(owner.result.pages.size() - 1).getUrl().equalsIgnoreCase(url)){
                    isDuplicate = true;
                }
            }

            if(!isDuplicate){
                owner.result.pages.add(new ResultStruct().new Page(url));
                owner.result.lastPageStart = System.currentTimeMillis();
            }

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl){
            if(owner.result.pages.size() > 0){
                owner.result.pages.get(owner.result.pages.size() - 1).statuses.add("error|" + errorCode + "|" + description);
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url){

            boolean mustResetTimeout = !url.startsWith("http") || url.startsWith("https://play.google.com");

            if(mustResetTimeout){

                boolean isDuplicate = false;

                if(owner.result.pages.size() > 0){
                    if(owner.result.pages.get(owner.result.pages.size() - 1).getUrl().equalsIgnoreCase(url)){
                        isDuplicate = true;
                    }
                }

                if(!isDuplicate){
                    owner.result.pages.add(new ResultStruct().new Page(url));
                    owner.result.lastPageStart = System.currentTimeMillis();
                }

                // Message 0 goes to the PageTimeoutHandler created in setUpWebView.
                handler.sendEmptyMessage(0);
            }

            // Default handling lets the WebView load the URL itself.
            return super.shouldOverrideUrlLoading(view, url);
        }

    }
