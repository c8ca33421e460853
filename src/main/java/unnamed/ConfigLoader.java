/*
 * Loads the SDK settings once per call: load starts a LoadTask on the application context, whose
 * background step posts to Offers/sdk_config, checks the status and copies every payload entry
 * into the default SharedPreferences. Nothing is reported back; failures are only logged, and
 * values stored earlier stay as they were.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Fetches the app's SDK settings in the background and stores each number of the answer's
 * "payload" as the default preference "ayet_payload_" + its name (ct: reservation window in s,
 * vt: how recent an install counts as new in s, pt: install check interval in s, vr: 1 counts
 * conversions).
 */
public class ConfigLoader {

    public void load(Context context) {
        // The application context is kept instead of the caller's, so the task does not hold an
        // Activity alive while the request runs.
        new LoadTask(context.getApplicationContext()).execute();
    }

    private static class LoadTask extends AsyncTask<Void, Void, Void> {
        private final Context context;

        LoadTask(Context context) {
            this.context = context;
        }

        @Override
        protected Void doInBackground(Void... params) {
            String body = NetworkUtils.post(context, "Offers/sdk_config", "");
            try {
                // A null body from a failed request makes parsing throw, which lands in the catch
                // below.
                JSONObject config = new JSONObject(body);
                if (!"success".equals(config.optString("status"))) {
                    Log.d("AyetSdk", "config: " + config.optString("status"));
                    return null;
                }
                JSONObject payload = config.getJSONObject("payload");
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                for (Iterator<String> keys = payload.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // getInt throws for a value that cannot be read as an int, which ends the loop
                    // before commit, so none of that answer's keys are stored.
                    editor.putInt("ayet_payload_" + key, payload.getInt(key));
                }
                // commit writes synchronously, which is fine here because this runs on the
                // background thread; keys absent from the payload keep their old values.
                editor.commit();
            } catch (Exception e) {
                Log.d("AyetSdk", "config not loaded: " + e);
            }
            return null;
        }
    }
}
