/*
 * Hosts the search tabs. newInstance stores the cashback answer and the user info; onCreateView
 * reads them back, builds a SearchPagerAdapter on the child fragment manager and links the tab bar
 * to the pager. getStackDepth and popTo expose that same child manager's back stack, so the
 * activity can measure and unwind screens opened inside the search.
 */
package com.norrelio.overview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.norrelio.R;
import com.norrelio.data.UserInfo;
import com.norrelio.listing.SearchPagerAdapter;
import com.norrelio.messages.CashbackResponseMessage;
import com.google.android.material.tabs.TabLayout;

/**
 * The search screen's pages: shops, products and coupons in three tabs. Screens opened inside it
 * go on its own back stack, which SearchActivity unwinds first on back.
 */
public class SearchFragment extends Fragment {
    private SearchPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    public static SearchFragment newInstance(CashbackResponseMessage response, UserInfo userInfo) {
        SearchFragment frag = new SearchFragment();

        Bundle args = new Bundle();
        args.putParcelable("extra_cashback_response", response);
        args.putParcelable("extra_userinfo", userInfo);
        frag.setArguments(args);
        return frag;
    }

    public int getStackDepth() {
        // Counts the child manager's entries, not the activity's, because screens opened within
        // the search are added there.
        return getChildFragmentManager().getBackStackEntryCount();
    }

    /**
     * Pops the back stack down to the given depth; 0 leaves only the tabs.
     */
    public void popTo(int depth) {
        FragmentManager manager = getChildFragmentManager();
        // For example, with 3 entries popTo(1) pops entry 1 inclusively, removing entries 1 and 2
        // and leaving a depth of 1; a depth of 3 or more does nothing.
        if (depth < manager.getBackStackEntryCount()) {
            manager.popBackStack(manager.getBackStackEntryAt(depth).getId(),
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final ViewGroup parent = (ViewGroup) inflater.inflate(
                R.layout.cashback_host_fragment, container, false);

        viewPager = parent.findViewById(R.id.vpPager);
        tabLayout = parent.findViewById(R.id.sliding_tabs);

        CashbackResponseMessage response = getArguments().getParcelable("extra_cashback_response");
        UserInfo userInfo = getArguments().getParcelable("extra_userinfo");

        // The pages are nested fragments, so they are managed by this fragment's child manager.
        pagerAdapter = new SearchPagerAdapter(getChildFragmentManager(), response, getActivity(), userInfo);
        viewPager.setAdapter(pagerAdapter);
        // all three tabs stay alive while the search is open, so each keeps its results
        viewPager.setOffscreenPageLimit(2);
        // Called after setAdapter, so the tabs are created from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);

        return parent;
    }
}
