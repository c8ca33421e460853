package com.selnetia.publishersdk;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;

import com.selnetia.publishersdk.interfaces.OfferActivationCallback;
import com.selnetia.publishersdk.messages.RequestOfferData;

import unnamed.WebViewLoader;

/**
 * Follows the offer's redirection URL in a web view with a 15000 ms limit and passes the final
 * result to LinkCheckListener.
 */
final class ActivateOfferTask implements Runnable
{

    final Context context;

    final int reservationRequired;

    final OfferActivationCallback callback;

    final int offerId;

    final String trackingLink;

    final RequestOfferData offerData;

    final String regex;


    ActivateOfferTask(final Context context, int reservationRequired, final OfferActivationCallback callback, final int offerId, final String trackingLink, final RequestOfferData offerData, final String regex) {
        this.context = context;
        this.reservationRequired = reservationRequired;
        this.callback = callback;
        this.offerId = offerId;
        this.trackingLink = trackingLink;
        this.offerData = offerData;
        this.regex = regex;
    }

    @Override
    public void run()
    {
        // This layout hosts the loader's web view and is also the dialog's content view.
        LinearLayout linearLayout = new LinearLayout(this.context);

        // prepare the alert box
        AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
        // bind linear layout to the alert

        alertbox.setTitle("");

        alertbox.setView(linearLayout);

        final AlertDialog dialog = alertbox.create();

        // The window exists only after create(), so this must follow it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The dialog stays shown, hosting the web view, while the check runs; the listener
        // dismisses it when the check ends.
        dialog.show();

        // The load is named "activate-" plus the offer id, so offer 42 gives "activate-42".
        new WebViewLoader().load(this.context, this.offerData.getRedirectionUrl(), 15000, "", linearLayout, "activate-" + this.offerId, new LinkCheckListener(this, dialog));
    }
}
