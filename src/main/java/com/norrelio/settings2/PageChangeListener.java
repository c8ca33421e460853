/*
 * Keeps the host fragment's currentPage equal to the page the pager last selected; scroll progress
 * and scroll state changes are ignored.
 */
package com.norrelio.settings2;

import androidx.viewpager.widget.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener
{
	final SettingsHostFragment host;

	PageChangeListener(final SettingsHostFragment host)
	{
		this.host = host;
	}

	@Override
	public void onPageSelected(final int position)
	{
		host.currentPage = position;
	}

	@Override
	public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels)
	{
	}

	@Override
	public void onPageScrollStateChanged(final int state)
	{
	}
}
