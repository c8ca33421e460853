/*
 * Hosts the play-for-cash pages in a ViewPager with tabs. onCreateView builds an
 * OffersPagerAdapter from the "play4cash_message_extra" message when the arguments hold one, and
 * links the tabs to the pager. onResume then selects a page from the
 * "play_for_cash_section_extras" string: "play_for_cash_section_new" gives page 0 and
 * "play_for_cash_section_active" gives page 1.
 */
package com.norrelio.ui.playforcash;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.norrelio.R;
import com.norrelio.offers.OffersPagerAdapter;
import com.norrelio.messages.NorreLioOffersResponseMessage;
import com.google.android.material.tabs.TabLayout;

public class PlayForCashHostFragment extends Fragment {
    ViewPager viewPager;
    TabLayout tabLayout;
    OffersPagerAdapter pagerAdapter;
    NorreLioOffersResponseMessage offers;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup parent = (ViewGroup) inflater.inflate(R.layout.playforcash_host_fragment,
                container, false);

        viewPager = parent.findViewById(R.id.vpPager);
        tabLayout = parent.findViewById(R.id.sliding_tabs);

        // Without arguments or a message, the pager gets no adapter and no pages are shown.
        if (getArguments() != null && getArguments().getParcelable("play4cash_message_extra") != null) {
            this.offers = this.getArguments().getParcelable("play4cash_message_extra");

            pagerAdapter = new OffersPagerAdapter(
                    this.getActivity().getSupportFragmentManager(),
                    this.getArguments().getParcelable("play4cash_message_extra"),
                    this.getContext()
            );
            viewPager.setAdapter(pagerAdapter);
        }

        tabLayout.setupWithViewPager(viewPager);

        return parent;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the page named in the arguments is selected again each time the
        // fragment returns; an unknown section string leaves the current page.
        if (this.getArguments() != null) {
            if (this.getArguments().getString("play_for_cash_section_extras") != null) {
                String section = this.getArguments().getString("play_for_cash_section_extras");
                switch (section) {
                    case "play_for_cash_section_new":
                        viewPager.setCurrentItem(0);
                        break;
                    case "play_for_cash_section_active":
                        viewPager.setCurrentItem(1);
                        break;
                }
            }
        }
    }
}
