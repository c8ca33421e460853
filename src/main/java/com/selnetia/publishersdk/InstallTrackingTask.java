/*
 * Records an install in the background: doInBackground delegates to trackInstall, which turns
 * every String extra of the given intent into "&key=value" pairs, stores that string in the
 * default shared preferences under ayet_install_receiver and then sends it through
 * InternalTracking.
 */
package com.selnetia.publishersdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import java.net.URLEncoder;

import unnamed.InternalTracking;

class InstallTrackingTask extends AsyncTask<Void, Void, Boolean> {

    Context context;
    Intent intent;

    public InstallTrackingTask(Context context, Intent intent){
        this.context = context;
        this.intent = intent;
    }

    protected Boolean trackInstall(Void ... params) {

        try{

            String referrerParams = "";

            // Non-String extras are skipped; an intent without extras throws here, and the catch
            // means nothing is stored or sent.
            for(String key : intent.getExtras().keySet()){

                if (intent.getExtras().get(key) instanceof String){
                    referrerParams += "&" + URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(intent.getExtras().getString(key),"UTF-8");
                }

            }


            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("ayet_install_receiver", referrerParams);

            editor.commit();


            Log.i("AyetSdk", "trackingInstall");

            InternalTracking.send(context, "S2s/sdk_neo/install", referrerParams);

        }catch(Exception ex){
            ex.printStackTrace();
        }

        // Returns true whether or not sending succeeded.
        return true;
    }

    //el metodo principal
    @Override
    protected Boolean doInBackground(Void ...params)
    {

        return trackInstall(params);
    }


}
