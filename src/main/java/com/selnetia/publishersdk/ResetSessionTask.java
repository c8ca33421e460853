/*
 * Timer task that calls AyetSdk.scheduleInstallationCheck with false when run.
 */
package com.selnetia.publishersdk;

import java.util.TimerTask;

final class ResetSessionTask extends TimerTask
{
  public void run()
  {
    AyetSdk.scheduleInstallationCheck(false);
  }
}
