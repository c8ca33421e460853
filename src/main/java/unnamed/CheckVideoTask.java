/*
 * Runs the reward check as an AsyncTask: doInBackground posts the cache and click ids to
 * Video/checkVideo and parses the reply with Gson, and onPostExecute hands the outcome to the
 * listener on the UI thread. The listener must be the first argument to execute.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selnetia.publishersdk.interfaces.RewardCheckListener;
import com.selnetia.publishersdk.messages.VideoCheckResponseMessage;

/**
 * Asks the server whether the watched video earns its reward.
 */
public class CheckVideoTask extends AsyncTask<RewardCheckListener, Void, VideoCheckResponseMessage> {
    private final Context context;
    private final String cacheId;
    private final String clickId;
    private RewardCheckListener listener;

    public CheckVideoTask(Context context, String cacheId, String clickId) {
        this.context = context;
        this.cacheId = cacheId;
        this.clickId = clickId;
    }

    @Override
    protected VideoCheckResponseMessage doInBackground(RewardCheckListener... listeners) {
        // Kept in a field so onPostExecute, which runs later on the UI thread, can reach it; any
        // further listeners are ignored.
        listener = listeners[0];
        // Yields "&video_cache_id=…&click_id=…", which NetworkUtils.post appends after the
        // device's tracking parameters; a null id is sent as empty.
        String params = ParamsBuilder.build("video_cache_id", cacheId) + ParamsBuilder.build("click_id", clickId);
        try {
            // A failed request gives a null body, which Gson turns into a null result, so network
            // errors and bad JSON both end as null.
            return new Gson().fromJson(NetworkUtils.post(context, "Video/checkVideo", params),
                    VideoCheckResponseMessage.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(VideoCheckResponseMessage response) {
        // The flag is true only for a parsed reply with status "success"; the reply itself,
        // possibly null, is passed on so the listener can read completed and amount.
        listener.onDone(response != null && "success".equals(response.getStatus()), response);
    }
}
