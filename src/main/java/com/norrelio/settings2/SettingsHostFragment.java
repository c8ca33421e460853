/*
 * Hosts a tabbed pager of settings pages built from a settings object in the fragment arguments,
 * and lets callers switch pages.
 */
package com.norrelio.settings2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.norrelio.R;
import com.norrelio.settings.SettingsPagerAdapter;
import com.norrelio.messages.SettingsResponseMessage;
import com.google.android.material.tabs.TabLayout;

public class SettingsHostFragment extends Fragment
{
	ViewPager pager;
	TabLayout tabs;
	SettingsPagerAdapter adapter;

	SettingsResponseMessage settings;

	/**
	 * This field is updated by the page change listener only once the adapter is set up, and until
	 * then it stays 0; getCurrentPosition instead asks the pager directly.
	 */
	public int currentPage = 0;

	public void selectPage(final int page)
	{
		// The page switch runs from the pager's message queue about 100 ms later, not during this
		// call; pager must already exist, so call this only after onCreateView.
		this.pager.postDelayed(new SetCurrentPageTask(this, page), 100);
	}

	public int getCurrentPosition()
	{
		return this.pager.getCurrentItem();
	}

	@Nullable
	@Override
	public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle bundle)
	{
		if (bundle != null && bundle.getParcelable("save_instance_settings") != null)
		{
			settings = bundle.getParcelable("save_instance_settings");
		}

		final ViewGroup fragmentView = (ViewGroup) inflater.inflate(R.layout.settings_host_fragment, container, false);

		pager = fragmentView.findViewById(R.id.viewPager_rewards);
		tabs = fragmentView.findViewById(R.id.sliding_tabs_rewards);

		// Arguments win over saved state: when they hold a settings object, it replaces the one
		// restored from the bundle, and the adapter is built only from the arguments.
		if (getArguments() != null && getArguments().getParcelable("settings_page_extra") != null)
		{
			settings = getArguments().getParcelable("settings_page_extra");
			adapter = new SettingsPagerAdapter(getChildFragmentManager(), getArguments().getParcelable("settings_page_extra"), getContext());
			pager.setAdapter(adapter);
			tabs.setupWithViewPager(pager);
			pager.addOnPageChangeListener(new PageChangeListener(this));
		}

		return fragmentView;
	}

	@Override
	public void onSaveInstanceState(final Bundle bundle)
	{
		super.onSaveInstanceState(bundle);
		bundle.putParcelable("save_instance_settings", settings);
	}
}
