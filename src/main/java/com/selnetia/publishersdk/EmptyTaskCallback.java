/*
 * Completion callback whose onTaskDone ignores status and result; it only holds the
 * SecondVastCheckTask that created it.
 */
package com.selnetia.publishersdk;

import com.selnetia.publishersdk.interfaces.SdkTaskCallback;

class EmptyTaskCallback implements SdkTaskCallback
{
  final SecondVastCheckTask task;

  EmptyTaskCallback(final SecondVastCheckTask task)
  {
    this.task = task;
  }

  public void onTaskDone(boolean status, Object result, boolean restartTimers)
  {
  }
}
