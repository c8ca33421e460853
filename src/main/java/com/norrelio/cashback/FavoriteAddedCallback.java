/*
 * Shows a short toast confirming the favorite was added when the callback reports success. On
 * failure it does nothing, and the result string is always ignored.
 */
package com.norrelio.cashback;

import android.app.Activity;
import android.widget.Toast;

import com.norrelio.R;

/**
 * Callback which shows toast when favorite is marked successfully.
 */
final class FavoriteAddedCallback implements SimpleCallback {

    final Activity activity;

    FavoriteAddedCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, String result) {
        if (success) {
            Toast.makeText(
                    activity,
                    activity.getApplicationContext().getResources().getString(R.string.favorite_added_successfully),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
