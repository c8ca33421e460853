/*
 * Fetches the merchant list for the offers screen off the UI thread and applies it when done.
 * doInBackground builds an ApiClient request, adding device readings and the advertising ID only
 * when LoginTrackingInfo allows them. It parses the JSON reply with Gson into the response field
 * and hands it to CashbackHelper. onPostExecute then reads that same field on the UI thread and
 * branches on its status string. On success it publishes favorites, account info and the response
 * into MyApplication's static fields before calling the screen back.
 */
package com.norrelio.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import com.norrelio.MyApplication;
import com.norrelio.R;
import com.norrelio.callbacks.OffersScreen;
import com.norrelio.cashback.ApiClient;
import com.norrelio.cashback.CashbackHelper;
import com.norrelio.cashback.DeviceInfo;
import com.norrelio.cashback.LoginTrackingInfo;
import com.norrelio.data.CashbackLocale;
import com.norrelio.messages.CashbackResponseMessage;
import com.google.gson.Gson;

public class CashbackTask extends AsyncTask<String, Void, Boolean>
{
    private Activity activity;
    private OffersScreen callback;
    private ProgressDialog progressDialog;
    private CashbackResponseMessage response;

    /**
     * The activity must also implement OffersScreen for onPostExecute to act; the progress dialog
     * is only passed back to that callback to dismiss.
     */
    public CashbackTask(Activity activity, ProgressDialog pd){
        this.activity = activity;
        this.progressDialog = pd;
        }

    @Override
    protected Boolean doInBackground(String... params)
    {
        // Created before the try block, so an exception from this constructor is not caught below.
        LoginTrackingInfo deviceIds = new LoginTrackingInfo(activity);

        try {
            DeviceInfo info = new DeviceInfo(activity.getApplicationContext());
            ApiClient client = new ApiClient(activity);

            if(deviceIds.isPayloadEnabled()) {

                client.addParam("sb", "" + info.getBatteryLevel());
                client.addParam("st", "" + info.getBatteryTemperature());
                client.addParam("sc", "" + DeviceInfo.readCpuInfo());
                client.addParam("pr", "" + info.getMccMnc());
                client.addParam("pn", "" + info.getOperatorName());
                client.addParam("ro", "" + (DeviceInfo.isRooted() ? "true" : "false"));
                // Uptime since boot in whole minutes: 7,380,000 ms gives 7,380 s, then 123
                // minutes, with any remainder dropped by integer division.
                client.addParam("su", "" + (SystemClock.elapsedRealtime() / 1000 / 60));
            }

            if(deviceIds.isAdvertisingIdEnabled()) {
                client.addParam("advertising_id", deviceIds.getAdvertisingId());
                client.addParam("advertising_id_limited", (deviceIds.isAdvertisingIdLimited() ? "true" : "false"));
            }

            // Any exception from the request, the parsing or CashbackHelper lands in the catch and
            // yields false, even if response was already assigned.
            String result = client.sendRequest("PlayForCash/getMerchants");
            Gson gson = new Gson();

            response = gson.fromJson(result, CashbackResponseMessage.class);
            CashbackHelper.addAllCategory(activity, response);
            return true;
        }

        catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result)
    {

        try{
        // A null activity casts to null without throwing, so callback stays null and every branch
        // below skips its UI work.
        callback = (OffersScreen) activity;
        }catch (Exception ex){
            return;
        }

        // Cleared before any status check, so only a success reply carrying account info sets a
        // cashback user again.
        ApiClient.setCashbackUser(null);

        // A failed task, a missing reply or a reply without a status all show the network error
        // toast and dismiss the dialog.
        if (!result || response == null || response.getStatus() == null) {

            if (callback != null){
                Toast.makeText(activity.getApplicationContext(),
                               activity.getApplicationContext().getString(R.string.errorNetworkConnection),
                               Toast.LENGTH_LONG).show();

                callback.dismissProgressDialog(progressDialog);
            }

            return;
        } else if(response.getStatus().equals("authentification_failed")){

            if(callback != null){
                callback.finishScreen();
            }

            return;
        }else if(response.getStatus().equals("token_exp")){

            if(callback != null){
                callback.renewSession();
            }

            return;
        }else if(!response.getStatus().equals("success")) {
            if(callback != null){
                Toast.makeText(activity.getApplicationContext(),
                               activity.getApplicationContext().getString(R.string.errorNetworkConnection),
                               Toast.LENGTH_LONG).show();
                callback.dismissProgressDialog(progressDialog);
            }

        } else {
            // result is already true here, so only the cancel flag can route to the dismiss-only
            // branch.
            if(result  &&  !isCancelled()){
                if(response.getFavorites() != null){
                    // Favorites are replaced only when the reply carries them; otherwise the
                    // earlier ids stay.
                    MyApplication.favouriteIds = response.getFavorites();
                }

                if(callback != null){

                    callback.dismissProgressDialog(progressDialog);

                    if(response.getAccountInfo() != null){
                        ApiClient.setCashbackUser(response.getAccountInfo());
                    }

                    if(response.getGeneral_requirements() != null){
                        Log.d("CashbackTask", "GENERAL REQ: " + response.getGeneral_requirements());
                    }else{
                        Log.d("CashbackTask", "GENERAL REQUIREMENTS ARE NULL !!!!");
                    }

                    if(response != null && response.getMerchants() != null){
                        // Each merchant's locale gets the general requirements, even when they are
                        // null. A merchant sent without a locale gets an empty one first.
                        for ( int i = 0; i < response.getMerchants().size(); i ++){
                            if (response.getMerchants().get(i).getLocale() == null) {
                                response.getMerchants().get(i).setLocale(new CashbackLocale());
                            }
                            response.getMerchants().get(i).getLocale().
                                    setSuccess_requirements(response.getGeneral_requirements());
                        }
                    }

                    if(this.response != null) {
                        MyApplication.cashbackResponse = this.response;
                    }
                    // The screen receives the response after every merchant locale has been filled
                    // in and after it is stored in MyApplication.
                    callback.onResponse(100, response, null, null);
                }
            }else{
                if(callback != null){
                    callback.dismissProgressDialog(progressDialog);
                }
            }
        }
    }

    /**
     * AsyncTask calls this instead of onPostExecute after a cancel, so none of the handling above
     * runs for a cancelled task.
     */
    @Override
    protected void onCancelled()
    {

    }

}
