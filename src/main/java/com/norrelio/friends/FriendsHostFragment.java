package com.norrelio.friends;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.norrelio.R;
import com.norrelio.invite.InvitePagerAdapter;
import com.norrelio.messages.FriendsResponseMessage;
import com.google.android.material.tabs.TabLayout;

/**
 * Hosts the friends tabs: a ViewPager driven by InvitePagerAdapter and linked to a TabLayout,
 * built from a FriendsResponseMessage passed in the arguments. The message is also saved in
 * instance state, but the pager is built only from the arguments. PageChangeListener keeps
 * currentPage in step with the selected tab. scrollToPage posts a ScrollToPageTask to switch pages
 * later.
 */
public class FriendsHostFragment extends Fragment {
	ViewPager viewPager;
	TabLayout tabLayout;
	InvitePagerAdapter pagerAdapter;
	FriendsResponseMessage friends;
	public int currentPage = 0;

	public void scrollToPage(int page) {
		// The page change runs on the UI thread after about 100 ms. viewPager must already be set
		// by onCreateView, or this throws NullPointerException.
		viewPager.postDelayed(new ScrollToPageTask(this, page), 100L);
	}

	/**
	 * Reads the pager directly, so it can differ from currentPage before any selection event has
	 * fired.
	 */
	public int getCurrentPage() {
		return viewPager.getCurrentItem();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A restored message is replaced below whenever the arguments also carry one.
		if (savedInstanceState != null) {
			if (savedInstanceState.getParcelable("save_instance_friends") != null) {
				friends = savedInstanceState.getParcelable("save_instance_friends");
			}
		}

		ViewGroup root = (ViewGroup) inflater.inflate(R.layout.friends_host_fragment, container, false);

		viewPager = root.findViewById(R.id.viewPager_rewards);
		tabLayout = root.findViewById(R.id.sliding_tabs_rewards);

		// Without the argument extra, no adapter is set, so the pager and tabs stay empty.
		if (this.getArguments() != null && this.getArguments().getParcelable("friends_page_extra") != null) {
			friends = getArguments().getParcelable("friends_page_extra");
			//setup tab viewpager
			pagerAdapter = new InvitePagerAdapter(getChildFragmentManager(), getArguments().getParcelable("friends_page_extra"), getContext());
			viewPager.setAdapter(pagerAdapter);
			tabLayout.setupWithViewPager(viewPager);
			viewPager.addOnPageChangeListener(new PageChangeListener(this));
		}

		return root;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Saves whichever message was set last, which may be null.
		outState.putParcelable("save_instance_friends", friends);
	}
}
