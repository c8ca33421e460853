/*
 * Turns a click on the requirements dialog into a view intent for the stored link.
 */
package com.norrelio.cashback;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The requirements dialog's button: it closes the dialog and opens the shop's affiliate link. Any
 * failure to open it, such as no app for the link, is swallowed.
 */
final class RequirementsDialogClickListener implements DialogInterface.OnClickListener {

    final String link;
    final Context context;

    RequirementsDialogClickListener(String link, Context context) {
        this.link = link;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed first, so the dialog closes even when opening the link fails. which is
        // ignored, so every button acts alike.
        dialog.dismiss();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // A null link throws inside the try and is swallowed as well.
            intent.setData(Uri.parse(link));
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
