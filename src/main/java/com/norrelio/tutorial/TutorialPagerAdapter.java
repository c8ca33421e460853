/*
 * Feeds the tutorial pager one TutorialPageFragment per position, with the page count read from
 * LoginActivity.tutorialPageCount.
 */
package com.norrelio.tutorial;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norrelio.LoginActivity;

public class TutorialPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;

    public TutorialPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        // Any count above 3 would repeat the first page, because TutorialPageFragment falls back
        // to it for other positions.
        return LoginActivity.tutorialPageCount;
    }

    @Override
    public Fragment getItem(int position) {
        return TutorialPageFragment.newInstance(position);
    }
}
