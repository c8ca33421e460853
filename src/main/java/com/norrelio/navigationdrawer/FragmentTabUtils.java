/*
 * Works out which tagged fragment is on screen in an activity, and translates between tab indexes
 * and request codes. findActiveTabTag checks a fixed list of tags through findVisibleFragment, and
 * findActiveFragment looks up the fragment for the tag it returns. toTabIndex and toRequestCode
 * undo each other for tabs 0 to 7, and values outside their tables pass through unchanged.
 */
package com.norrelio.navigationdrawer;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public class FragmentTabUtils {

    /**
     * Returns the fragment registered under the tag only while it is visible; a fragment that
     * exists but is not visible gives null.
     */
    public static Fragment findVisibleFragment(AppCompatActivity activity,
                                               String tag_fragment) {
        Fragment fragment = activity.getSupportFragmentManager()
                .findFragmentByTag(tag_fragment);

        if (fragment != null && fragment.isVisible()) {
            return fragment;
        }else {
            return null;
        }
    }


    /*
     * This method is for to identify which fragment tag is opened
     */
    public static String findActiveTabTag(AppCompatActivity activity) {
        // Checked in array order and the first visible one wins, so if two of these fragments are
        // visible at once the earlier tag is reported.
        String[] fragment_tags = {"tag_fragment_faq", "tag_fragment_reward", "tag_fragment_cashback_host", "tag_fragment_answer",
                "tag_fragment_play", "tag_fragment_discover", "tag_fragment_rewards_host_page", "tag_fragment_friends_host_tab",
                "tag_fragment_settings_tab_host", "tag_fragment_search", "tag_fragment_category_shops", "tag_fragment_merchant_details",
                 "tag_fragment_invite"};

        for (int i = 0; i < fragment_tags.length; i++) {
            Fragment fragment = findVisibleFragment(activity, fragment_tags[i]);

            if (fragment != null)
                return fragment_tags[i];
        }

        // Returned when none of the listed tags has a visible fragment.
        return "";
    }

    public static Fragment findActiveFragment(AppCompatActivity activity) {
        Fragment fragment = findVisibleFragment(activity,
                findActiveTabTag(activity));

        if (fragment != null && fragment.isVisible()) {
            return fragment;
        }else {
            return null;
        }
    }

    /**
     * Example: 122 maps to 3 and 120 to 0, while a code outside the table such as 9 is returned as
     * is.
     */
    public static int toTabIndex(int requestCode) {
        int tabIndex;

        switch (requestCode) {
		case 103:
			tabIndex = 1;
			break;

		case 122:
			tabIndex = 3;
			break;

		case 101:
			tabIndex = 2;
			break;

		case 104:
			tabIndex = 4;
			break;

		case 105:
			tabIndex = 5;
			break;

		case 106:
			tabIndex = 6;
			break;

		case 107:
			tabIndex = 7;
			break;
			
		case 120:
			tabIndex = 0;
            break;

		default:
			tabIndex = requestCode;
            break;
        }

        return tabIndex;
    }

    /**
     * Mirror of toTabIndex: 3 maps to 122 and 0 to 120, so toTabIndex(toRequestCode(t)) returns t
     * for every t from 0 to 7.
     */
    public static int toRequestCode(int tabIndex) {
        int requestCode;

        switch (tabIndex) {
		case 0:
			requestCode = 120;
			break;
			
		case 1:
			requestCode = 103;
			break;

		case 3:
			requestCode = 122;
			break;

		case 2:
			requestCode = 101;
			break;

		case 4:
			requestCode = 104;
			break;

		case 5:
			requestCode = 105;
			break;

		case 6:
			requestCode = 106;
			break;

		case 7:
			requestCode = 107;
			break;

		default:
			requestCode = tabIndex;
            break;
        }

        return requestCode;
    }
    
}
