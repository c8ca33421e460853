/*
 * Runnable posted to the UI thread by LoadCheckTask; it adds the skip button to that task's
 * VideoActivity.
 */
package com.selnetia.publishersdk;

class SkipButtonOnLoadTask implements Runnable {
    final LoadCheckTask owner;

    SkipButtonOnLoadTask(LoadCheckTask owner) {
        this.owner = owner;
    }

    public void run() {
        ((VideoActivity) owner.context).addSkipButton();
    }
}
