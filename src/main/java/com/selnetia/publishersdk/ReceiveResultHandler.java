/*
 * Reacts to the result of a receive request. It logs the result and shows any message, and on
 * success it may increase a stored reservation count before restarting the short background
 * timers.
 */
package com.selnetia.publishersdk;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.selnetia.publishersdk.interfaces.ReceiveResultCallback;

final class ReceiveResultHandler implements ReceiveResultCallback
{
  /**
   * A non-empty message is shown as a long toast in both cases.
   */
  public void onReceiveResult(boolean success, String message)
  {
    if (success) {
      Log.d("AyetSdk", "onReceive::onResult =>  Successfully.");

      if ( (message != null) && (message.length() > 0) ) {
        Toast.makeText(AyetSdk.context, message, Toast.LENGTH_LONG).show();
      }

      SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AyetSdk.application.getApplicationContext());

      // The count goes up only when the stored "ayet_payload_vr" value is 1. A count of 2 becomes
      // 3, and a missing count starts from 0 and becomes 1.
      if (preferences.getInt("ayet_payload_vr", 0) == 1)
      {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(AyetSdk.context.getApplicationContext()).edit();
        long reservationCount = preferences.getLong("ayet_last_dl_reservation_count", 0L) + 1L;

        editor.putLong("ayet_last_dl_reservation_count", reservationCount);
        // commit writes synchronously, so the new count is stored before the timers restart.
        editor.commit();
      }
      AyetSdk.startShortBackgroundTimers();
    }
    else {

      Log.d("AyetSdk", "onReceive::onResult =>  Unsuccessfully.     => Message: " + ( (message != null) && (message.length() > 0) ? message : "" ) );

      if ( (message != null) && (message.length() > 0) ) {
        Toast.makeText(AyetSdk.context, message, Toast.LENGTH_LONG).show();
      }

    }
  }
}
