/*
 * Posts a balance deduction to the caller's endpoint with the caller's parameters in the
 * background and hands the parsed balances to the callback on the UI thread. The callback must be
 * the first argument to execute.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selnetia.publishersdk.interfaces.RetentionCallback;
import com.selnetia.publishersdk.messages.SdkUserData;

/**
 * Spends part of the user's available balance; the server answers with the new balances.
 */
public class DeductBalanceTask extends AsyncTask<RetentionCallback, Void, SdkUserData> {
    private final Context context;
    private final String endpoint;
    private final String params;
    private RetentionCallback callback;

    public DeductBalanceTask(Context context, String endpoint, String params) {
        this.context = context;
        this.endpoint = endpoint;
        this.params = params;
    }

    @Override
    protected SdkUserData doInBackground(RetentionCallback... callbacks) {
        // Saved for onPostExecute; any further callbacks are ignored.
        callback = callbacks[0];
        try {
            // A network failure gives a null body and so a null result from Gson, just like
            // malformed JSON.
            return new Gson().fromJson(NetworkUtils.post(context, endpoint, params), SdkUserData.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(SdkUserData userData) {
        // The balances go along even when the status is not "success", so the callback can still
        // read the counts; they are null only when no reply was parsed.
        callback.onRetentionResponse(userData != null && "success".equals(userData.getStatus()), userData);
    }
}
