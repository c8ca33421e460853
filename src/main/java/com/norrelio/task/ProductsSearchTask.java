/*
 * Runs a product search for the first argument after a short pause. A successful reply goes to the
 * listener and is also cached in MyApplication.productsSearchResponse. A failure, a cancellation
 * or a non-success status ends with no feedback.
 */
package com.norrelio.task;

import android.content.Context;
import android.os.AsyncTask;

import com.norrelio.MyApplication;
import com.norrelio.callbacks.ProductsSearchListener;
import com.norrelio.cashback.ApiClient;
import com.norrelio.messages.ProductsSearchResponseMessage;
import com.google.gson.Gson;

public class ProductsSearchTask extends AsyncTask<String, Void, Boolean> {

    private String query = "";
    private Context context;
    private ProductsSearchResponseMessage productsSearchResponse;
    private ProductsSearchListener callback;

    public ProductsSearchTask(Context context, ProductsSearchListener callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // A null or empty query keeps the empty default, so the search is sent with "". execute
        // must be given at least one argument, because params[0] is read outside the try.
        if (params[0] != null && !params[0].equals("") && params[0].length() > 0) {
            this.query = params[0];
        }

        try {
            try {
                // Waits 300 ms before the request; an interrupt during the wait is ignored, and
                // the request is still sent.
                Thread.sleep(300);
            } catch (InterruptedException ignore) {
            }

            ApiClient api = new ApiClient(context);
            api.addParam("search", this.query);
            String responseJson = api.sendRequest("PlayForCash/searchProducts");

            Gson gson = new Gson();
            productsSearchResponse = gson.fromJson(responseJson, ProductsSearchResponseMessage.class);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (!(result)|| isCancelled() || productsSearchResponse == null || productsSearchResponse.getStatus() == null) {
            return;
        }

        if (productsSearchResponse.getStatus().equals("success")) {
            if (callback != null) {
                // The reply is cached only when a listener exists.
                MyApplication.productsSearchResponse = productsSearchResponse;
                callback.onProductsSearched(productsSearchResponse);
            }
        }

    }
}
