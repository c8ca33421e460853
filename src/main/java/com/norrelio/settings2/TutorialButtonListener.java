/*
 * Handles the tutorial button by writing one debug log line; it opens nothing and changes no
 * state.
 */
package com.norrelio.settings2;

import android.util.Log;
import android.view.View;

class TutorialButtonListener implements View.OnClickListener {
    final HelpFragment owner;

    TutorialButtonListener(HelpFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Log.d("HelpNewFragment", "On Tutorial watch clicked ... ");
    }
}
