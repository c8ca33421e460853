/*
 * result is an Object, so each receiver casts it to its task's type.
 */
package com.selnetia.publishersdk.interfaces;

/**
 * Result of an SDK request task. The third flag asks AyetSdk to restart its refresh timers.
 */
public interface SdkTaskCallback {
    void onTaskDone(boolean success, Object result, boolean restartTimers);
}
