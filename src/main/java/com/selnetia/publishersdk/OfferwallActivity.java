/*
 * Activity that shows an offerwall. onCreate builds a grey full-screen RelativeLayout and calls
 * loadOfferwall, which shows a spinner dialog and starts OfferwallLoadTask. showOfferwall then
 * replaces the layout's content with an OfferwallWebView built from the response. The activity is
 * itself the OfferwallCallback, so the loader and the web view can show or dismiss the spinner
 * through it. contentLayout must be set in onCreate before showOfferwall runs, and onPause
 * dismisses any open spinner.
 */
package com.selnetia.publishersdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.selnetia.publishersdk.interfaces.OfferwallCallback;
import com.selnetia.publishersdk.messages.OfferwallResponse;
import com.selnetia.publishersdk.messages.ResponseMessage;

import unnamed.OfferwallLoadTask;

public class OfferwallActivity extends Activity implements OfferwallCallback {

    private ProgressDialog progressDialog;

    /**
     * The response is cast to OfferwallResponse, so it must be that type. Any earlier content,
     * such as a previous web view, is removed first so only one offerwall is shown.
     */
    final void showOfferwall(ResponseMessage response) {
        contentLayout.removeAllViews();
        OfferwallWebView webView;
        webView = new OfferwallWebView(OfferwallActivity.this,
                (OfferwallResponse) response,
                OfferwallActivity.this);
        contentLayout.addView(webView);
    }

    private void loadOfferwall() {
        showProgress();
        // The spinner is shown before the load starts so it covers the whole wait;
        // OffersLoadListener is given this activity.
        new OfferwallLoadTask(this)
                .execute(new OffersLoadListener(this));
    }

    private RelativeLayout contentLayout;

    @Override
    public void showProgress() {
        progressDialog = new ProgressDialog(this);
        // show can throw when the window cannot host a dialog, for example while the activity is
        // finishing. The error is swallowed and the dialog is still configured.
        try {
            progressDialog.show();
        } catch (Exception e) {
        }
        // Back cannot cancel the dialog; key presses go to the OfferwallKeyListener set at the end
        // of this method.
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        ProgressBar spinner = new ProgressBar(this);
        // Tints the spinner white so it shows against the transparent dialog background.
        spinner.getIndeterminateDrawable().setColorFilter(0xFFFFFFFF,
                PorterDuff.Mode.SRC_IN);
        progressDialog.addContentView(spinner, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // With the dialog's own indeterminate drawable cleared, the added white spinner is what
        // shows.
        progressDialog.setIndeterminateDrawable(null);
        progressDialog.setOnKeyListener(new OfferwallKeyListener(this));
    }

    @Override
    public void dismissProgress() {
        // The null check makes repeated calls harmless, and clearing the field lets showProgress
        // create a fresh dialog next time.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        contentLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        contentLayout.setBackgroundColor(Color.parseColor("#aaaaaa"));
        setContentView(contentLayout, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        loadOfferwall();
    }

    @Override
    protected void onPause() {
        // Dismissed before pausing so the dialog is not left attached to a window the user is
        // leaving.
        dismissProgress();
        super.onPause();
    }

}
