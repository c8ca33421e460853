/*
 * Sends a named event with a quantity in the background: doInBackground delegates to track, which
 * waits briefly, builds the event parameters and hands them to InternalTracking.
 */
package com.selnetia.publishersdk;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.net.URLEncoder;

import unnamed.InternalTracking;

class TrackEventQuantityTask extends AsyncTask<Void, Void, Boolean> {

    Context context;
    String eventName;
    String quantity;

    public TrackEventQuantityTask(Context context, String eventName, int quantity){
        this.context = context;
        this.eventName = eventName;
        // Stored as text for encoding, e.g. 3 becomes "3".
        this.quantity = "" + quantity;
    }

    protected Boolean track(Void ... params) {

        try{

            // An interrupt during this 500 ms pause is caught, and the event is then not sent.
            Thread.sleep(500);
            // For eventName "level up" and quantity 3 this gives
            // "&event_name=level+up&event_quantity=3"; a null eventName throws here and nothing is
            // sent.
            String eventParams = "&event_name=" + URLEncoder.encode(eventName, "UTF-8") + "&event_quantity=" + URLEncoder.encode(quantity, "UTF-8");
            InternalTracking.send(context, "S2s/sdk_neo/event", eventParams);
            Log.i("AyetSdk", "trackEvent(" + eventName + ", " + quantity + ")");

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
