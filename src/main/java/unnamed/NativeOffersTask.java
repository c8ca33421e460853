/*
 * Fetches native offers from Offers/sdk_native_offers in the background, parses them with Gson and
 * reports to the listener on the UI thread; the listener must be the first argument to execute.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selnetia.publishersdk.interfaces.NativeOffersResultListener;
import com.selnetia.publishersdk.messages.NativeOffersResponseMessage;

public class NativeOffersTask extends AsyncTask<NativeOffersResultListener, Void, NativeOffersResponseMessage> {
    private final Context context;
    private NativeOffersResultListener listener;

    public NativeOffersTask(Context context) {
        this.context = context;
    }

    @Override
    protected NativeOffersResponseMessage doInBackground(NativeOffersResultListener... listeners) {
        // Kept for onPostExecute; only the first listener is used.
        listener = listeners[0];
        try {
            // A failed request returns a null body, which Gson turns into a null response.
            return new Gson().fromJson(NetworkUtils.post(context, "Offers/sdk_native_offers", ""),
                    NativeOffersResponseMessage.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(NativeOffersResponseMessage response) {
        // True only for a parsed reply whose status is "success"; the response is passed along in
        // every case.
        listener.onNativeOffersResult(response != null && "success".equals(response.getStatus()), response);
    }
}
