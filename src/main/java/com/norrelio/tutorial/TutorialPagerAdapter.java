package com.norrelio.tutorial;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.m;
import androidx.fragment.app.x;

import com.norrelio.LoginActivity;

/**
 * Creates one TutorialPageFragment for each position.
 */
public class TutorialPagerAdapter extends x {

    private Context context;

    public TutorialPagerAdapter(m fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public int a() {
        // LoginActivity sets the page count, but the fragment has distinct images only for
        // positions 0 to 2.
        return LoginActivity.tutorialPageCount;
    }

    @Override
    public Fragment c(int position) {
        return TutorialPageFragment.newInstance(position);
    }
}
