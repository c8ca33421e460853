/*
 * Timer task that makes sure the SDK is initialized from the stored application and API key, then
 * runs the user status check with that instance, its context and a true flag.
 */
package com.selnetia.publishersdk;

import java.util.TimerTask;

final class ScheduledCheckTask extends TimerTask {
    public void run() {
        AyetSdk.ensureInitialized(AyetSdk.application, AyetSdk.apiKey);
        AyetSdk.checkUserStatus(
                AyetSdk.ensureInitialized(AyetSdk.application, AyetSdk.apiKey).getContext(),
                AyetSdk.ensureInitialized(AyetSdk.application, AyetSdk.apiKey),
                true);
    }
}
