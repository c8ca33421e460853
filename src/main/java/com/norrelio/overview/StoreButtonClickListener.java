/*
 * Click handler for one store entry of the compare screen: it builds a view intent from the
 * store's redirection link and starts it with the given context, so the system picks the app that
 * handles that link.
 */
package com.norrelio.overview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.norrelio.data.Store;

/**
 * A compare row's button: opens that store's redirection link. Any failure, such as a missing
 * link or no app to open it, is swallowed.
 */
class StoreButtonClickListener implements View.OnClickListener {
    final CompareFragment fragment;
    final Store store;
    final Context context;

    StoreButtonClickListener(CompareFragment fragment, Store store, Context context) {
        this.fragment = fragment;
        this.store = store;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        try {
            // ACTION_VIEW with only data set lets the system choose the handler by the link's
            // scheme, for example a browser for an http link.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(store.getRedirection_link()));
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
