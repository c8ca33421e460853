/*
 * Supplies two tabs, an invite page and a friends list, both built from the same
 * FriendsResponseMessage. FragmentStatePagerAdapter calls getItem to create each page's fragment
 * when it is needed, and calls getPageTitle to label the tabs from string resources.
 */
package com.norrelio.invite;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norrelio.R;
import com.norrelio.messages.FriendsResponseMessage;
import com.norrelio.ui.friends.FriendsFragment;
import com.norrelio.friends.InviteFragment;

public class InvitePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * getCount returns this value, so the pager asks getItem and getPageTitle only for positions 0
     * and 1.
     */
    private static int pageCount = 2;
    private FriendsResponseMessage friendsMessage;
    private Context context;

    public InvitePagerAdapter(FragmentManager fm, FriendsResponseMessage friendsMessage, Context context) {
        super(fm);
        this.friendsMessage = friendsMessage;
        this.context = context;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {

            case 0:
                // The invite page is built through the fragment's factory, with false as its
                // second argument.
                return InviteFragment.newInstance(friendsMessage, false);
            case 1:
                // The friends page gets the message as a Parcelable argument under the key
                // friends_page_extra. Whatever reads it must use that same key.
                Fragment friendsFragment = new FriendsFragment();

                Bundle friendsFragmentArgs = new Bundle();
                friendsFragmentArgs.putParcelable("friends_page_extra", friendsMessage);
                friendsFragment.setArguments(friendsFragmentArgs);

                return friendsFragment;
            // Null is returned only for positions outside the range getCount reports.
            default:
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {

            case 0:
                return context.getString(R.string.invite_friends_first_tab_title);
            case 1:
                return context.getString(R.string.invite_friends_second_tab_title);
            case 2:
                return context.getString(R.string.invite_friends_first_tab_title);
            default:
                return "";
        }

    }

}
