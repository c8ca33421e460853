/*
 * Runnable posted to the UI thread by StartCheckTask; it adds the skip button to that task's
 * VideoActivity.
 */
package com.selnetia.publishersdk;

class SkipButtonOnStartTask implements Runnable {
    final StartCheckTask owner;

    SkipButtonOnStartTask(StartCheckTask owner) {
        this.owner = owner;
    }

    public void run() {
        ((VideoActivity) owner.context).addSkipButton();
    }
}
