/*
 * Posts to Offers/sdk_offerwall in the background, parses the reply with Gson into an
 * OfferwallResponse and reports it to the listener on the UI thread; the listener must be the
 * first argument to execute.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selnetia.publishersdk.interfaces.OffersResultListener;
import com.selnetia.publishersdk.messages.OfferwallResponse;

/**
 * Fetches the user's offerwall page.
 */
public class OfferwallLoadTask extends AsyncTask<OffersResultListener, Void, OfferwallResponse> {
    private final Context context;
    private OffersResultListener listener;

    public OfferwallLoadTask(Context context) {
        this.context = context;
    }

    @Override
    protected OfferwallResponse doInBackground(OffersResultListener... listeners) {
        // Held for onPostExecute; only the first listener counts.
        listener = listeners[0];
        try {
            // A null body from a failed request becomes a null response.
            return new Gson().fromJson(NetworkUtils.post(context, "Offers/sdk_offerwall", ""),
                    OfferwallResponse.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(OfferwallResponse response) {
        // Success only for a parsed reply with status "success"; the response is passed along
        // either way.
        listener.onResult(response != null && "success".equals(response.getStatus()), response);
    }
}
