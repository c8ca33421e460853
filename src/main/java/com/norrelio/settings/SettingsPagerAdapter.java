/*
 * Supplies three settings tabs to a pager: account, help and about at positions 0 to 2. One
 * SettingsResponseMessage feeds all three. The account and about fragments get their parts through
 * constructors, while help gets the whole message as a parcelable argument. settings must be
 * non-null before getItem runs.
 */
package com.norrelio.settings;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norrelio.R;
import com.norrelio.settings2.AboutAppFragment;
import com.norrelio.settings2.AccountFragment;
import com.norrelio.settings2.HelpFragment;
import com.norrelio.messages.SettingsResponseMessage;

public class SettingsPagerAdapter extends FragmentStatePagerAdapter {


    /**
     * Must match the cases in getPageTitle and getItem; any position beyond them yields an empty
     * title and a null fragment.
     */
    private static int tabCount = 3;
    private SettingsResponseMessage settings;
    private Context context;

    public SettingsPagerAdapter(FragmentManager fm, SettingsResponseMessage attachedSettings, Context context)
    {
        super(fm);
        settings = attachedSettings;
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return tabCount;
    }

    @Override
    public CharSequence getPageTitle(int position){
        switch (position) {
            case 0:
                return context.getString(R.string.settings_tab_title_my_account);
            case 1:
                return context.getString(R.string.settings_tab_title_help);
            case 2:
                return context.getString(R.string.settings_tab_title_about);
            default:
                return "";
        }
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return new AccountFragment(settings.getAccount(), settings.getUserInfo());
            case 1:
                Fragment frgHelp = new HelpFragment();
                Bundle bundle = new Bundle();
                // HelpFragment is built with no constructor arguments, so it receives the message
                // through this bundle key.
                bundle.putParcelable("settings_page_extra", settings);
                frgHelp.setArguments(bundle);
                return frgHelp;
            case 2:
                return new AboutAppFragment(settings.getAbout());
            default:
                return null;
        }
    }
}
