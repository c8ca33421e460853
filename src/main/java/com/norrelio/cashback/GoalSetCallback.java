/*
 * Handles the reply to OfferManager.setGoal's request. It toasts either success with the goal name
 * or a short network error. Then, if a listener exists, it reloads page 106 when the listener is
 * ready and clears its loading state.
 */
package com.norrelio.cashback;

import android.widget.Toast;

import com.norrelio.R;

class GoalSetCallback implements SimpleCallback {

        final OfferManager parent;
        final String goalName;

        GoalSetCallback(OfferManager parent, String goalName) {
            this.parent = parent;
            this.goalName = goalName;
        }

        @Override
        public void onResult(boolean success, String errorMessage) {

            if(this.parent.context != null){
                Toast.makeText(this.parent.context.getApplicationContext(), success ? this.parent.context.getApplicationContext().getString(R.string.textSetGoalToSuccess) + "" + goalName + "\"" : this.parent.context.getApplicationContext().getString(R.string.networkErrorShort), Toast.LENGTH_LONG).show();
            }
            if(parent.listener != null){
                if(parent.listener.isReady()){
                    parent.listener.reloadPage(106);
                }
                // Loading is cleared whether or not the page was reloaded.
                parent.listener.setLoading(false);
            }
        }
    }
