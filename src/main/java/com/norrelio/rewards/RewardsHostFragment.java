/*
 * Hosts a tabbed ViewPager of reward pages. onCreateView takes a RewardsPageResponseMessage from
 * saved state or arguments and copies its currency locale and coefficient into static fields. It
 * builds the pager adapter from the arguments, sends coin-count analytics events, links the tabs
 * to the pager and registers a PageChangeListener. onAttach keeps the activity as pageHost, and
 * onResume moves to the second page when that host reports tab 1, then resets the host's tab to 0.
 * scrollToPage switches pages later through a posted PageSwitchRunnable.
 */
package com.norrelio.rewards;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.norrelio.OverviewNorreLio;
import com.norrelio.R;
import com.norrelio.analytics.EventTracker;
import com.norrelio.callbacks.OffersScreen;
import com.norrelio.list.adapters.RewardsPagerAdapter;
import com.norrelio.messages.RewardsPageResponseMessage;
import com.google.android.material.tabs.TabLayout;

public class RewardsHostFragment extends Fragment
{
    ViewPager viewPager;
    TabLayout tabLayout;
    RewardsPagerAdapter pagerAdapter;
    RewardsPageResponseMessage rewardsPage;
    private OffersScreen pageHost;

    public int currentPage = 0;
    /**
     * Static, so every instance and every caller of the getters sees the values from the latest
     * view creation whose response had a locale; until then they are null and 0.
     */
    private static String currencyLocale;
    private static float coefficient;


    static public float getCoefficient() {
        return coefficient;
    }



    static public String getCurrencyLocale() {
        return currencyLocale;
    }




    /**
     * The switch runs on the main thread about 100 ms after the call, behind messages already
     * queued; getCurrentPage still reports the old page until then.
     */
    public void scrollToPage(final int page)
    {

        viewPager.postDelayed(new PageSwitchRunnable(this, page), 100L);

    }

    /**
     * Reads the pager directly, unlike currentPage, which PageChangeListener updates on selection.
     */
    public int getCurrentPage()
    {
        return viewPager.getCurrentItem();
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        // A host that is not an OverviewNorreLio and an OffersScreen leaves pageHost null.
        // onResume then skips the tab switch.
        try {
            pageHost = (OverviewNorreLio) getActivity();
        } catch (ClassCastException e) {
            pageHost = null;
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if(savedInstanceState != null
                && savedInstanceState.getParcelable("save_instance_rewards") != null) {
            rewardsPage =
                    savedInstanceState.getParcelable("save_instance_rewards");
        }

        View rootView = inflater.inflate(R.layout.playforcash_rewards_host_fragment, container, false);

        viewPager = rootView.findViewById(R.id.viewPager_rewards);
        tabLayout = rootView.findViewById(R.id.sliding_tabs_rewards);
        if(getArguments() != null
                && getArguments().getParcelable("play4cash_rewards_page_extra") != null) {

            rewardsPage =
                    getArguments().getParcelable("play4cash_rewards_page_extra");

            // The coefficient is only updated together with a non-null locale.
            if(rewardsPage != null
                    && rewardsPage.getCurrencyLocale() != null) {
                currencyLocale = rewardsPage.getCurrencyLocale();
                coefficient = rewardsPage.getCoefficient();
            }

            // Pages come from the arguments only; a response restored from saved state alone
            // leaves the pager without an adapter.
            pagerAdapter = new RewardsPagerAdapter(getChildFragmentManager(), getArguments().getParcelable("play4cash_rewards_page_extra"), getContext());
            viewPager.setAdapter(pagerAdapter);
        }


        // Both events are sent on every view creation while the count qualifies, so a count above
        // 999 sends both. The host must be an OverviewNorreLio here.
        if(rewardsPage != null) {
            if (rewardsPage.getPfcEarnedCoins() > 0) {

                EventTracker eventTracker = new EventTracker();
                eventTracker.trackEventOnce(getActivity(),
                        "event_pfc_first_coins",
                        ((OverviewNorreLio) getActivity()).analytics);
            }

            if (rewardsPage.getPfcEarnedCoins() > 999) {


                EventTracker eventTracker = new EventTracker();
                eventTracker.trackEventOnce(getActivity(),
                        "event_pfc_first_1000_coins",
                        ((OverviewNorreLio) getActivity()).analytics);
            }
        }
        // Runs even when no adapter was set, so the tabs mirror whatever the pager holds.
        tabLayout.setupWithViewPager(viewPager);
        // Registered on the newly inflated pager each time the view is created.
        viewPager.addOnPageChangeListener(new PageChangeListener(this));


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Tab value 1 sends the pager to its second page, and resetting the host to 0 keeps later
        // resumes from switching again.
        if( (pageHost != null) && (pageHost.getSelectedTab()!=0) && (pageHost.getSelectedTab()== 1)) {
            viewPager.setCurrentItem(1);
            pageHost.setSelectedTab(0);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key that onCreateView reads back.
        outState.putParcelable("save_instance_rewards", rewardsPage);

    }
}
