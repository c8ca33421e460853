/*
 * Completion callback whose onTaskDone ignores status and result, used where the reply to a
 * request is not acted on.
 */
package com.selnetia.publishersdk;

import com.selnetia.publishersdk.interfaces.SdkTaskCallback;

class EmptyProviderCallback implements SdkTaskCallback
{
  final ProviderResponseCallback provider;

  EmptyProviderCallback(final ProviderResponseCallback provider)
  {
    this.provider = provider;
  }

  public void onTaskDone(boolean status, Object result, boolean restartTimers)
  {
  }
}
