/*
 * Searches merchants on the server by a text query and publishes the result app-wide.
 * doInBackground sends the first execute argument as the search term and parses the reply. It then
 * lets CashbackHelper.addAllCategory adjust the reply, still on the background thread. On a
 * success status, onPostExecute fills in missing merchant locales and stores the favourites and
 * the whole reply in static fields of MyApplication. It then notifies the callback.
 */
package com.norrelio.task;

import android.content.Context;
import android.os.AsyncTask;

import com.norrelio.MyApplication;
import com.norrelio.callbacks.CashbackListener;
import com.norrelio.cashback.ApiClient;
import com.norrelio.cashback.CashbackHelper;
import com.norrelio.data.CashbackLocale;
import com.norrelio.messages.CashbackResponseMessage;
import com.norrelio.messages.Merchant;
import com.google.gson.Gson;

public class SearchMerchantsTask extends AsyncTask<String, Void, Boolean> {

    private Context context;
    /**
     * Stays empty unless a non-empty first argument is given, in which case the server receives an
     * empty search term.
     */
    private String query = "";
    private CashbackResponseMessage response;
    private CashbackListener callback;

    public SearchMerchantsTask(Context context, CashbackListener callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(String... params) {

        // params[0] is read without checking the array length, so execute must be given at least
        // one argument. A null or empty argument leaves query empty.
        if (params[0] != null && !params[0].equals("") && params[0].length() > 0) {
            query = params[0];
        }

        try {
            ApiClient client = new ApiClient(context);
            client.addParam("search", query);
            String content = client.sendRequest("PlayForCash/searchMerchants");
            Gson gson = new Gson();
            response = gson.fromJson(content, CashbackResponseMessage.class);
            // This call sits inside the try, so an exception from it also turns the result into
            // false.
            CashbackHelper.addAllCategory(context, response);

            return true;
        } catch (Exception e) {
            return false;
        }

    }

    @Override
    protected void onPostExecute(Boolean result) {

        // A failed or cancelled run, or any status other than exactly "success", leaves the shared
        // state untouched and never calls the callback.
        if (result && !isCancelled()) {
            if (response != null && response.getStatus() != null && response.getStatus().equals("success")) {

                if (response != null) {

                    // A merchant sent without a locale gets an empty one, as in CashbackTask.
                    if (response.getMerchants() != null) {
                        for (Merchant merchant : response.getMerchants()) {
                            if (merchant.getLocale() == null) {
                                merchant.setLocale(new CashbackLocale());
                            }
                        }
                    }

                    // When the reply has no favourites list, the ids stored earlier are kept.
                    if (response.getFavorites() != null) {
                        MyApplication.favouriteIds = response.getFavorites();
                    }

                    // Stored before the callback, so MyApplication.cashbackSummary already holds
                    // this reply when onCashbackLoaded runs.
                    MyApplication.cashbackSummary = response;
                    if (callback != null) {
                        callback.onCashbackLoaded(response);
                    }
                }
            }
        }
    }

    @Override
    protected void onCancelled() {

    }

}
