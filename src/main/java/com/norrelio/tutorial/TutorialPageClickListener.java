/*
 * Closes the tutorial when a page is tapped, by calling finishTutorial on the fragment's activity,
 * but only if that activity is a LoginActivity.
 */
package com.norrelio.tutorial;

import android.view.View;

import com.norrelio.LoginActivity;

class TutorialPageClickListener implements View.OnClickListener{

    final TutorialPageFragment fragment;

    TutorialPageClickListener(TutorialPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(fragment.getActivity() instanceof LoginActivity){
            ((LoginActivity) fragment.getActivity()).finishTutorial();
        }
    }
}
