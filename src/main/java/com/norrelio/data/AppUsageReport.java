/*
 * Holds the usage figures collected over a span of time: a start, an end, an interval value and a
 * list of per-package entries. A report starts with an empty list, which callers fill by adding to
 * the list from getAppUsages or replace through setAppUsages. Neither class checks its values, and
 * neither is parcelable, so a report is passed only as a plain object.
 */
package com.norrelio.data;

import java.util.ArrayList;

public class AppUsageReport
{
	/**
	 * Holds one entry per package: a total time and three timestamps, stored exactly as given;
	 * nothing here relates them to each other or checks their order.
	 */
	static public class AppUsage
	{
		private String packageName;
		private long totalTime;
		private long firstTimeStamp;
		private long lastTimeStamp;
		private long lastTimeUsed;

		public AppUsage(final String packageName, final long totalTime, final long firstTimeStamp, final long lastTimeStamp, final long lastTimeUsed)
		{
			this.packageName = packageName;
			this.totalTime = totalTime;
			this.firstTimeStamp = firstTimeStamp;
			this.lastTimeStamp = lastTimeStamp;
			this.lastTimeUsed = lastTimeUsed;
		}

		public long getFirstTimeStamp()
		{
			return firstTimeStamp;
		}

		public long getLastTimeStamp()
		{
			return lastTimeStamp;
		}

		public long getLastTimeUsed()
		{
			return lastTimeUsed;
		}

		public String getPackageName()
		{
			return packageName;
		}

		public long getTotalTime()
		{
			return totalTime;
		}

		public void setFirstTimeStamp(final long firstTimeStamp)
		{
			this.firstTimeStamp = firstTimeStamp;
		}


		public void setLastTimeStamp(final long lastTimeStamp)
		{
			this.lastTimeStamp = lastTimeStamp;
		}

		public void setLastTimeUsed(final long lastTimeUsed)
		{
			this.lastTimeUsed = lastTimeUsed;
		}

		public void setPackageName(final String packageName)
		{
			this.packageName = packageName;
		}

		public void setTotalTime(final long totalTime)
		{
			this.totalTime = totalTime;
		}
	}

	private ArrayList<AppUsage> appUsages;
	private long timeStart;
	private long timeEnd;
	private int interval;

	public AppUsageReport(final long startTime, final long endTime, final int interval)
	{
		timeStart = startTime;
		timeEnd = endTime;
		this.interval = interval;
		// Because the report starts with an empty list, getAppUsages returns null only after
		// setAppUsages has been given null.
		appUsages = new ArrayList<>();
	}

	/**
	 * Returns the report's own list, not a copy, so adding or removing entries through it changes
	 * the report.
	 */
	public ArrayList<AppUsage> getAppUsages()
	{
		return appUsages;
	}

	public int getInterval()
	{
		return interval;
	}

	public long getTimeEnd()
	{
		return timeEnd;
	}

	public long getTimeStart()
	{
		return timeStart;
	}

	public void setAppUsages(final ArrayList<AppUsage> appUsages)
	{
		this.appUsages = appUsages;
	}

	public void setInterval(final int interval)
	{
		this.interval = interval;
	}

	public void setTimeEnd(final long timeEnd)
	{
		this.timeEnd = timeEnd;
	}

	public void setTimeStart(final long timeStart)
	{
		this.timeStart = timeStart;
	}

}
