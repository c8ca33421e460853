/*
 * Sends a named event in the background: doInBackground delegates to track, which pauses 100 ms,
 * URL-encodes the name into "&event_name=..." and passes it to InternalTracking.
 */
package com.selnetia.publishersdk;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.net.URLEncoder;

import unnamed.InternalTracking;

class TrackEventTask extends AsyncTask<Void, Void, Boolean> {

    Context context;
    String eventName;

    public TrackEventTask(Context context, String eventName){
        this.context = context;
        this.eventName = eventName;
    }

    protected Boolean track(Void ... params) {

        try{

            Thread.sleep(100);
            // A name such as "a&b" becomes "a%26b", so it cannot split into extra parameters; a
            // null name throws and nothing is sent.
            String eventParams = "&event_name=" + URLEncoder.encode(eventName, "UTF-8");
            InternalTracking.send(context, "S2s/sdk_neo/event", eventParams);
            Log.i("AyetSdk", "trackEvent(" + eventName + ")");

        }catch(Exception ex){
            ex.printStackTrace();
        }

        return true;
    }

    //el metodo principal
    @Override
    protected Boolean doInBackground(Void ...params)
    {

        return track(params);
    }


}
