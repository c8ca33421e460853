/*
 * Sends a favorite add or remove request in the background, then parses the answer on the UI
 * thread and reports to the SimpleCallback. doInBackground picks the endpoint from the
 * FavoriteAction, sends favID and keeps the Gson-parsed reply in a field that onPostExecute reads
 * afterward. On success the reply data is parsed again as an integer list into
 * MyApplication.favouriteIds before the callback runs.
 */
package com.norrelio.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.norrelio.FavoriteAction;
import com.norrelio.MyApplication;
import com.norrelio.cashback.ApiClient;
import com.norrelio.cashback.SimpleCallback;
import com.norrelio.messages.SimpleResponseMessage;
import com.google.gson.Gson;

/**
 * Adds or removes a favorite and stores the returned list of favorite ids
 */
public class FavoriteTask extends AsyncTask<Void, Void, Boolean> {
    private Activity activity;
    private SimpleCallback callback;
    private FavoriteAction action;
    private SimpleResponseMessage response;
    private int favoriteId;

    public FavoriteTask(Activity activity, int favoriteId, FavoriteAction action, SimpleCallback callback) {
        this.activity = activity;
        this.favoriteId = favoriteId;
        this.callback = callback;
        this.action = action;
    }

    @Override
    protected Boolean doInBackground(Void... arg) {
        try {
            ApiClient api = new ApiClient(activity);
            api.addParam("favID", Integer.toString(favoriteId));
            String url = "";
            // Any action other than ADD_FAVORITE or REMOVE_FAVORITE returns false before a request
            // is made, so response stays null.
            if (action.equals(FavoriteAction.ADD_FAVORITE)) {
                url = "PlayForCash/addFavorite";
            } else if (action.equals(FavoriteAction.REMOVE_FAVORITE)) {
                url = "PlayForCash/removeFavorite";
            } else {
                return false;
            }

            String jString = api.sendRequest(url);

            response = new Gson().fromJson(jString, SimpleResponseMessage.class);

            return true;
        } catch (Exception e) {
            // Any exception gives false, including a failed request or unparsable JSON, and
            // onPostExecute then reports failure.
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {

        if (result && response != null) {
            if (response.getStatus().equals("authentification_failed")) {
            } else if (response.getStatus().equals("success")) {
                if (callback != null) {
                    Gson gson = new Gson();
                    try {
                        // Ids are stored only when a callback was supplied. If the data is not an
                        // integer list, the exception is swallowed and favouriteIds keeps its old
                        // value, but the callback still gets success.
                        MyApplication.favouriteIds = gson.fromJson(response.getData(), new IntegerListToken(this).getType());
                    } catch (Exception e) {
                    }
                    callback.onResult(result, response.getData());
                }
                // Returning here keeps the success path from also reaching the failure report
                // below.
                return;
            } else if (response.getStatus().equals("error")) {
                if (response != null) {
                }
            }
        }
        // Any other outcome is a failure; the callback gets the answer's data, or null without one.
        if (callback != null) {
            callback.onResult(false, response != null ? response.getData() : null);
        }
    }
}
