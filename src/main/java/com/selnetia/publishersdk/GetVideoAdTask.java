/*
 * AsyncTask that builds the request's form parameters once in the constructor, posts them to
 * Video/getVideo in the background, and parses the JSON answer with Gson. The result goes to the
 * callback on the main thread.
 */
package com.selnetia.publishersdk;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selnetia.publishersdk.interfaces.SdkTaskCallback;
import com.selnetia.publishersdk.messages.VideoResponseMessage;

import unnamed.NetworkUtils;
import unnamed.ParamsBuilder;

/**
 * Asks the server for a video. Follow-up requests of a backfill carry the fetched VAST tags
 * (vastTags, JSON), the check step's name and the first answer's click id.
 */
class GetVideoAdTask extends AsyncTask<Void, Void, VideoResponseMessage> {
    private final Context context;
    private final SdkTaskCallback callback;
    private final String params;

    GetVideoAdTask(Context context, SdkTaskCallback callback, boolean rewarded, boolean skippable,
                   boolean wifiOnly, String assetLocation, String assetProvider, String vastTags,
                   String checkType, String clickId) {
        this.context = context;
        this.callback = callback;
        // The ParamsBuilder pieces are concatenated in this fixed order, and booleans are sent as
        // the text true or false. For example, a rewarded, non-skippable request sends is_rewarded
        // true and skippable false.
        this.params = ParamsBuilder.build("is_rewarded", Boolean.toString(rewarded))
                + ParamsBuilder.build("skippable", Boolean.toString(skippable))
                + ParamsBuilder.build("wifi_only", Boolean.toString(wifiOnly))
                + ParamsBuilder.build("asset_location", assetLocation)
                + ParamsBuilder.build("asset_provider", assetProvider)
                + ParamsBuilder.build("vast_tags", vastTags)
                + ParamsBuilder.build("check_type", checkType)
                + ParamsBuilder.build("click_id", clickId);
    }

    @Override
    protected VideoResponseMessage doInBackground(Void... voids) {
        try {
            return new Gson().fromJson(NetworkUtils.post(context, "Video/getVideo", params), VideoResponseMessage.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(VideoResponseMessage response) {
        // Success only means an answer was parsed; the answer's own status is left to the callback
        // to check.
        callback.onTaskDone(response != null, response, false);
    }
}
