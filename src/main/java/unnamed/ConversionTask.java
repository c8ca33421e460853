/*
 * Posts a conversion report to the caller's endpoint with the caller's form parameters on a
 * background thread, parses the reply as a ResponseMessage and hands the outcome to the callback
 * on the UI thread. The callback must be the first argument to execute.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selnetia.publishersdk.interfaces.ReceiveResultCallback;
import com.selnetia.publishersdk.messages.ResponseMessage;

/**
 * Reports a conversion (an offer's app found installed); the callback gets the server's message.
 */
public class ConversionTask extends AsyncTask<ReceiveResultCallback, Void, ResponseMessage> {
    private final Context context;
    private final String endpoint;
    private final String params;
    private ReceiveResultCallback callback;

    public ConversionTask(Context context, String endpoint, String params) {
        this.context = context;
        this.endpoint = endpoint;
        this.params = params;
    }

    @Override
    protected ResponseMessage doInBackground(ReceiveResultCallback... callbacks) {
        // Stored for onPostExecute; only the first callback is used.
        callback = callbacks[0];
        try {
            // A failed request yields a null body, which Gson maps to null, the same result as
            // malformed JSON.
            return new Gson().fromJson(NetworkUtils.post(context, endpoint, params), ResponseMessage.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(ResponseMessage response) {
        // Success needs a parsed reply with status "success"; the message is null only when
        // nothing was parsed, otherwise it is the server's message whatever the status.
        callback.onReceiveResult(response != null && "success".equals(response.getStatus()),
                response != null ? response.getMessage() : null);
    }
}
