/*
 * Handles a finished products search. Unlike the coupons callback, it broadcasts on every result,
 * even a null one, then schedules a ProductsSearchTask 100 ms later on a new Timer.
 */
package com.norrelio;

import android.content.Intent;

import com.norrelio.callbacks.ProductsSearchListener;
import com.norrelio.messages.ProductsSearchResponseMessage;

import java.util.Timer;

class ProductsSearchCallback implements ProductsSearchListener {

    final SearchActivity activity;
    final String query;

    ProductsSearchCallback(SearchActivity activity, String oldQuery) {

        this.activity = activity;
        this.query = oldQuery;
    }

    @Override
    public void onProductsSearched(ProductsSearchResponseMessage result) {

        if (activity == null) {
            return;
        }

        // The result is not read; receivers get only the action name.
        Intent intent = new Intent("cashback_products_search_event");

        activity.sendBroadcast(intent);

        new Timer().schedule(new ProductsSearchTask(this), 100);
    }
}
