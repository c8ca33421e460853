/*
 * Forwards the help screen's FAQ text and user info to the host with code 110; it does nothing
 * while host, settings or FAQ text is missing.
 */
package com.norrelio.settings2;

import android.view.View;

class FaqButtonListener implements View.OnClickListener {
    final HelpFragment owner;

    FaqButtonListener(HelpFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.host != null && owner.settings != null && owner.settings.getFaq() != null) {
            owner.host.onResponse(110, null, owner.settings.getFaq(), owner.settings.getUserInfo());
        }
    }
}
