/*
 * Receives the outcome of a retention request made for a balance deduction and passes it on to a
 * DeductUserBalanceCallback. On success it stores the returned user data and rechecks user status
 * before reporting success, and every outcome is logged.
 */
package com.selnetia.publishersdk;

import android.content.Context;
import android.util.Log;

import com.selnetia.publishersdk.interfaces.DeductUserBalanceCallback;
import com.selnetia.publishersdk.interfaces.RetentionCallback;
import com.selnetia.publishersdk.messages.SdkUserData;

final class DeductBalanceListener implements RetentionCallback
{
  final DeductUserBalanceCallback callback;

  final Context context;

  DeductBalanceListener(final DeductUserBalanceCallback callback, final Context context) {
    this.callback = callback;
    this.context = context;
  }

  public void onRetentionResponse(boolean success, SdkUserData userData) {
    // With no callback set, nothing is saved or rechecked even on success, and only the log line
    // runs.
    if (this.callback != null) {
      if (success) {
        AyetSdk.saveUserData(this.context, null, null, userData);
        AyetSdk.checkUserStatus(this.context, null, false);

        this.callback.success();
      } else {
        this.callback.failed();
      }
    }

    Log.d("AyetSdk", success ? "sendRetentionResponse  =>  Successfull" : "sendRetentionResponse  =>  Fail");
  }
}
