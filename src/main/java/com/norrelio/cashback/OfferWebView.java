/*
 * Invisible WebView that follows an offer's redirect chain and records each page, error, alert and
 * pop-up in a ResultStruct. setUpWebView starts a timeout ticker on a background thread and
 * installs the chrome and view clients that fill result. handlePlayStoreUrl calls complete() when
 * a store URL appears, and the finished flag stops any later call from submitting again.
 * Submission sends the JSON result to a LinkCheckerTask. In offer checks it then opens the final
 * URL if it is a store link acceptable for the expected package. A KeepAliveResponseMessage.Check
 * selects server-check mode, which only sends the hash-keyed report.
 */
package com.norrelio.cashback;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.norrelio.R;
import com.norrelio.callbacks.OffersScreen;
import com.norrelio.data.ResultStruct;
import com.norrelio.messages.NorreLioOffersResponseMessage;
import com.norrelio.messages.KeepAliveResponseMessage;
import com.norrelio.task.LinkCheckerTask;
import com.google.gson.Gson;

import java.util.HashMap;

public class OfferWebView extends WebView {

    /**
     * Shared with the chrome, view and popup clients, which all append to it; setUpWebView creates
     * it.
     */
    public ResultStruct result;
    /**
     * Default only; both constructors overwrite it before setUpWebView reads it.
     */
    private int timeout = 15000;
    /**
     * "" accepts any final URL, "unknown" accepts any store link, and any other value must appear
     * in the final store URL.
     */
    private String packageName = "";
    public HashMap<Integer, Boolean> flags = new HashMap<Integer, Boolean>();
    Activity activity;
    /**
     * Set after the first submission, so complete() reports only once.
     */
    boolean finished = false;
    /**
     * Non-null selects server-check mode: the result is reported with the check's hash and no URL
     * is opened.
     */
    KeepAliveResponseMessage.Check check = null;
    private OffersScreen listener;
    private boolean checkEnabled = false;
    private int surveyId;
    private NorreLioOffersResponseMessage.OfferData offer;

    /**
     * Offer-check constructor; the context must be an AppCompatActivity, or the cast throws
     * ClassCastException.
     */
    public OfferWebView(NorreLioOffersResponseMessage.OfferData offer, int timeout, String packageName, Context context, OffersScreen listener, boolean checkEnabled, int surveyId) {
        super(context);

        this.activity = (AppCompatActivity) context;
        this.timeout = timeout;
        this.listener = listener;
        this.offer = offer;
        this.packageName = packageName;
        this.checkEnabled = checkEnabled;
        this.surveyId = surveyId;

        this.setUpWebView();
    }

    /**
     * Server-check constructor; the timeout comes from the check itself.
     */
    public OfferWebView(Context context, KeepAliveResponseMessage.Check check) {
        super(context);

        this.activity = (AppCompatActivity) context;
        this.check = check;
        this.timeout = check.getTimeout();

        this.setUpWebView();
    }

    private String resolveStatus(ResultStruct result, String packageName) {
        String status = "failure";

        if (result != null) {
            if (result.pages != null && result.pages.size() >= 1) {
                String finalUrl = result.pages.get(result.pages.size() - 1).getUrl();
                if (packageName.equals("")) { //no package name given -> consider success
                    status = "success";
                } else if (packageName.equals("unknown")) {
                    if (isStoreLink(finalUrl, packageName)) { //final link is any store link
                        status = "success";
                    } else {
                        status = "failure_link";
                    }
                } else if (packageName.length() > 0) { //given package name must match
                    if (matchesStoreLink(finalUrl, packageName)) {
                        status = "success";
                    } else if (isStoreLink(finalUrl, packageName)) {
                        status = "failure_package";
                    } else {
                        status = "failure_link";
                    }
                }
            }
        }

        return status;
    }

    /**
     * Sends the report. For offer checks it then opens the final URL if it is acceptable, or else
     * shows the redirection-problem toast.
     */
    private void submitResult(ResultStruct result) {

        if (this.check != null) {
            LinkCheckerTask task = new LinkCheckerTask(activity, new Gson().toJson(result), this.check.getHash());
            task.execute("");
            // Server checks stop here, with no dialog to hide and no URL to open.
            return;
        } else if (this.checkEnabled) {
            String status = resolveStatus(result, packageName);
            LinkCheckerTask task = new LinkCheckerTask(activity, new Gson().toJson(result), this.surveyId, status);
            task.execute("");
        } else {
            // Without checkEnabled the report carries survey id 0 and no status.
            LinkCheckerTask task = new LinkCheckerTask(activity, new Gson().toJson(result), 0, null);
            task.execute("");
        }

        if (this.listener != null) {
            this.listener.hideWaitDialog();
        }

        // Uses the same acceptance rules as resolveStatus, except that a store link for a
        // different package simply fails.
        boolean initOffer = false;
        if (result.pages.size() > 0) {
            String url = result.pages.get(result.pages.size() - 1).getUrl();

            if (packageName.equals("")) { //no package name given -> consider success
                initOffer = true;
            } else if (packageName.equals("unknown")) {
                if (isStoreLink(url, packageName)) { //final link is any store link
                    initOffer = true;
                }
            } else if (packageName.length() > 0) { //given package name must match
                initOffer = matchesStoreLink(url, packageName);
            }

            if (initOffer) {
                openUrl(url);
            }
        }
        // Also reached when no page was recorded at all.
        if (!initOffer) {
            Toast.makeText(activity, activity.getApplicationContext().getString(R.string.play_store_redirection_problem), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Recognises Play Store and App Store URLs by case-insensitive substring. A match is stored as
     * finalUrl and ends the run if it has not ended yet.
     */
    void handlePlayStoreUrl(String url) {
        if (     url.toLowerCase().contains("play.google.com/store/")
                || url.toLowerCase().contains("market://details")
                || url.toLowerCase().contains("itms://")
                || url.toLowerCase().contains("itms-apps://")
                || url.toLowerCase().contains("https://itunes.apple.com")
        ) {
            this.result.finalUrl = url;

            if (!this.finished) {
                this.complete();
            }
        }

    }

    /**
     * Counts only the two Play Store forms, not the iOS schemes that handlePlayStoreUrl accepts.
     * The package name is only length-checked here, never matched.
     */
    private boolean isStoreLink(String url, String packageName) {
        boolean isStore = false;
        if (packageName != "" && packageName.length() >= 4) {
            if (url != "" && url.length() >= 4) {
                if (url.toLowerCase().contains("play.google.com/store/") || url.toLowerCase().contains("market://details")) {
                    isStore = true;
                }
            }
        }

        return isStore;
    }

    /**
     * Called once from each constructor. It creates the result the clients write into and starts
     * the timeout thread before loadUrl is called.
     */
    private void setUpWebView() {

        this.result = new ResultStruct();

        clearCache(true);

        // The ticker receives the handler and timeout and runs on a separate thread; the view
        // client receives the same handler.
        final PageTimeoutHandler handler = new PageTimeoutHandler(this, this.timeout, this);
        TimeoutTicker timeoutRunnable = new TimeoutTicker(this, this.timeout, handler);
        Thread runner = new Thread(timeoutRunnable);
        runner.start();


        getSettings().setJavaScriptEnabled(true);
        // Multiple-window support is what routes window.open calls to
        // OfferWebChromeClient.onCreateWindow.
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getSettings().setSupportMultipleWindows(true);
        setWebChromeClient(new OfferWebChromeClient(this));
        setWebViewClient(new OfferWebViewClient(this, handler));
    }

    /**
     * If no app can handle the URL, the user sees the same toast as for a rejected redirect.
     */
    private void openUrl(String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, activity.getApplicationContext().getString(R.string.play_store_redirection_problem), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Like isStoreLink, but also requires the package name to appear, case-insensitively, inside
     * the URL.
     */
    private boolean matchesStoreLink(String url, String packageName) {
        boolean success = false;
        if (packageName != "" && packageName.length() >= 4) {
            if (url != "" && url.length() >= 4) {
                if (url.toLowerCase().contains("play.google.com/store/") || url.toLowerCase().contains("market://details")) {
                    if (url.toLowerCase().contains(packageName.toLowerCase())) {
                        success = true;
                    }
                }
            }
        }

        return success;
    }

    protected void complete() {
        // Redirects are pages minus one, floored at 0 for an empty run. Example: 3 recorded pages
        // give 2 redirects.
        this.result.numRedirects = this.result.pages.size() - 1;
        if (this.result.numRedirects < 0) {
            this.result.numRedirects = 0;
        }
        if (!this.finished) {
            this.submitResult(this.result);
            this.finished = true;
        }
    }


    /**
     * Out-of-range indexes are dropped, including -1 from a popup opened before any page was
     * recorded.
     */
    protected void addPopup(String url, int lastPageIndex) {
        if (lastPageIndex >= 0 && this.result.pages.size() > lastPageIndex) {
            this.result.pages.get(lastPageIndex).popups.add(url);
        }
    }
}
