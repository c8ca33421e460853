/*
 * Runnable that moves the host fragment's pager to a fixed page when it runs.
 */
package com.norrelio.settings2;

class SetCurrentPageTask implements Runnable
{
	final SettingsHostFragment host;
	final int page;

	SetCurrentPageTask(final SettingsHostFragment host, final int page)
	{
		this.host = host;
		this.page = page;
	}

	@Override
	public void run()
	{
		host.pager.setCurrentItem(page);
	}
}
