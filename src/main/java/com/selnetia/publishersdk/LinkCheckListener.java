/*
 * Receives the result of the link check started by ActivateOfferTask, closes its dialog and
 * decides whether the offer activates. A result is accepted when the task's regex is "any" or the
 * result matches it, and the regex "testing" lets any outcome through. When the check passes, the
 * activation callback gets onSuccess and the offer opens in a web view.
 */
package com.selnetia.publishersdk;

import android.app.AlertDialog;
import android.util.Log;

import com.selnetia.publishersdk.interfaces.LinkCheckerCallback;

import unnamed.WebViewLoader;

class LinkCheckListener implements LinkCheckerCallback {
    final ActivateOfferTask parentTask;

    final AlertDialog dialog;

    LinkCheckListener(final ActivateOfferTask parentTask, final AlertDialog dialog) {
        this.parentTask = parentTask;
        this.dialog = dialog;
    }

    public void onLinkCheckResult(String result) {
        Log.d("AyetSdk", "ServerRequests().runLinkChecker::linkCheckerResult (activateOffer)     =>  Result: " + result);

        this.dialog.dismiss();

        String url = parentTask.offerData.getRedirectionUrl();

        Log.d("AyetSdk", "ServerRequests().runLinkChecker::linkCheckerResult (activateOffer) regexp: " + parentTask.regex + " match: " + ( result != null ? result.matches(parentTask.regex) : "NULL"));

        // Fails when the result is null or not accepted, unless the regex is "testing". For
        // example, with regex "testing" and result "x", the check passes and the original
        // redirection URL is used.
        if (
                ( result == null ||
                        !(
                                "any".equals(this.parentTask.regex) ||
                                        ( result != null && result.matches(this.parentTask.regex) )
                        )
                ) && !"testing".equals(this.parentTask.regex)
         ) {
            this.parentTask.callback.onFailed();
        } else {
            // in testing mode a non matching result keeps the original redirection url
            if ( result != null && ( "any".equals(this.parentTask.regex) || result.matches(this.parentTask.regex) ) ) {
                // An accepted result replaces the redirection URL as the address to open.
                url = result;
            }


            // An offer that requires a reservation opens the URL by offer id. Other offers store
            // the URL on the offer data first and open from it.
            if ( this.parentTask.reservationRequired == 1 ) {
                this.parentTask.callback.onSuccess();

                new WebViewLoader().loadOffer(this.parentTask.context, this.parentTask.offerId, url, "", "", null, null);
            } else {
                this.parentTask.callback.onSuccess();

                this.parentTask.offerData.setRedirectionUrl(url);

                new WebViewLoader().loadOfferData(this.parentTask.context, this.parentTask.offerData);
            }

        }
    }
}
