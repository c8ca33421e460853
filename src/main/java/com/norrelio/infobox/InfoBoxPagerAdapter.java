/*
 * Feeds a ViewPager with one InfoBoxFragment per info-box image in the overview response, passing
 * each image to its page as a parcelable argument under "infobox_extras".
 */
package com.norrelio.infobox;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norrelio.infobox2.InfoBoxFragment;
import com.norrelio.messages.OverviewResponseMessage;

public class InfoBoxPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Static, so every adapter instance shares it and the most recently constructed one sets the
     * count. The pager only asks getItem for positions below this count, so it must match the
     * image list size.
     */
    private static int pageCount = 0;
    private Context context;
    private OverviewResponseMessage response;

    public InfoBoxPagerAdapter(Context context, FragmentManager fm, OverviewResponseMessage response) {
        super(fm);
        this.context = context;
        this.response = response;
        InfoBoxPagerAdapter.pageCount = this.response.getInfoBoxData().getInfoBoxImages().size();
    }

    @Override
    public int getCount() {
        return InfoBoxPagerAdapter.pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        Fragment fragment = new InfoBoxFragment();
        args.putParcelable("infobox_extras", response.getInfoBoxData().getInfoBoxImages().get(position));
        fragment.setArguments(args);
        return fragment;
    }


}
