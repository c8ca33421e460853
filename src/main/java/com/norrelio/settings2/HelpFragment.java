/*
 * Shows the help and notification screen. It inflates the layout, wires the FAQ and tutorial
 * links, and sets four notification switches from integer flags in the default shared preferences,
 * then attaches a listener to each switch. All of this happens only when the fragment arguments
 * carry a settings object under "settings_page_extra"; otherwise the inflated view is returned
 * with nothing wired. Each listener is given this fragment, and onAttach sets host before
 * onCreateView runs.
 */
package com.norrelio.settings2;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.norrelio.OverviewNorreLio;
import com.norrelio.R;
import com.norrelio.callbacks.OffersScreen;
import com.norrelio.messages.SettingsResponseMessage;

public class HelpFragment extends Fragment
{
	private TextView faqText;
	private TextView earnMoneyText;
	private Switch offersSwitch;
	private Switch p4cSwitch;
	private Switch newsSwitch;
	private Switch cashbackSwitch;
	/**
	 * settings and host are package-visible, so classes in this package can reach them through the
	 * fragment.
	 */
	SettingsResponseMessage settings;
	OffersScreen host;

	@Override
	public void onAttach(final Context context)
	{
		super.onAttach(context);
		try
		{
			// The cast fails when the hosting activity is not an OverviewNorreLio. In that case
			// host is left null, so any code that uses host must check for null.
			host = (OverviewNorreLio) getActivity();
		}
		catch (final ClassCastException e)
		{
			host = null;
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState)
	{
		final ViewGroup fragmentView = (ViewGroup) inflater.inflate(R.layout.fragment_help_new, container, false);
		if (getArguments() != null && getArguments().getParcelable("settings_page_extra") != null)
		{
			settings = getArguments().getParcelable("settings_page_extra");

			faqText = fragmentView.findViewById(R.id.faq_text_see_faq);
			faqText.setOnClickListener(new FaqButtonListener(this));

			earnMoneyText = fragmentView.findViewById(R.id.help_tutorial_earn_money_select_rewards);
			earnMoneyText.setOnClickListener(new TutorialButtonListener(this));


			// Find the on/off notification switches
			offersSwitch = fragmentView.findViewById(R.id.switch_notification_offers);
			p4cSwitch = fragmentView.findViewById(R.id.switch_notification_p4c);
			newsSwitch = fragmentView.findViewById(R.id.switch_notification_news);
			cashbackSwitch = fragmentView.findViewById(R.id.switch_notification_cashback);

			// Update the switch's initial state to match the user's setting
			final boolean isOfferNotificationsOn = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).
					getInt("notify_offer_enabled", 1) > 0;
			if (isOfferNotificationsOn)
			{
				offersSwitch.setChecked(true);
			}
			else
			{
				offersSwitch.setChecked(false);
			}

			// The remaining three keys follow the same default-of-1, above-zero rule.
			final boolean isP4CNotificationsOn = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).
					getInt("notify_play_for_cash_enabled", 1) > 0;
			if (isP4CNotificationsOn)
			{
				p4cSwitch.setChecked(true);
			}
			else
			{
				p4cSwitch.setChecked(false);
			}

			final boolean isNewsNotificationsOn = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).
					getInt("notify_news_enabled", 1) > 0;
			if (isNewsNotificationsOn)
			{
				newsSwitch.setChecked(true);
			}
			else
			{
				newsSwitch.setChecked(false);
			}

			final boolean isCashbackNotificationsOn = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).
					getInt("notify_cashback_enabled", 1) > 0;
			if (isCashbackNotificationsOn)
			{
				cashbackSwitch.setChecked(true);
			}
			else
			{
				cashbackSwitch.setChecked(false);
			}


			// Set the listeners to handle when the user toggles the switches
			offersSwitch.setOnCheckedChangeListener(new OfferNotificationSwitchListener(this));
			p4cSwitch.setOnCheckedChangeListener(new PlayForCashSwitchListener(this));
			newsSwitch.setOnCheckedChangeListener(new NewsSwitchListener(this));
			cashbackSwitch.setOnCheckedChangeListener(new CashbackSwitchListener(this));
		}
		return fragmentView;
	}
}
