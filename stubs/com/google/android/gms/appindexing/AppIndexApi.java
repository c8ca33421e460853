// Stand-in for Google Play services' App Indexing API (the service is not served here): it keeps,
// on this device only, the actions that are running, from start until end.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

public class AppIndexApi {

    private final List<Action> running = new ArrayList<>();

    /**
     * Returns nothing and silently skips a client that is not connected; the library's start
     * returns a PendingResult<Status>.
     */
    public synchronized void start(GoogleApiClient client, Action action) {
        if (client.isConnected() && client.hasApi(AppIndex.API)) {
            running.add(action);
        }
    }

    public synchronized void end(GoogleApiClient client, Action action) {
        for (int i = 0; i < running.size(); i++) {
            Thing thing = running.get(i).getObject();
            if (thing.getUrl() == null ? action.getObject().getUrl() == null
                    : thing.getUrl().equals(action.getObject().getUrl())) {
                running.remove(i);
                return;
            }
        }
    }

    public synchronized List<Action> getRunningActions() {
        return new ArrayList<>(running);
    }
}
