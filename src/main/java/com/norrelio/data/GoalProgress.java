/*
 * Carries progress toward a coin goal (target coins, granted coins, percent complete and an image
 * reference) and parcels it for passing between Android components. Nothing here computes the
 * percentage; it is stored as given.
 */
package com.norrelio.data;

import android.os.Parcel;
import android.os.Parcelable;

public class GoalProgress implements Parcelable
{
	public static final Parcelable.Creator<GoalProgress> CREATOR = new Parcelable.Creator<GoalProgress>()
	{
		public GoalProgress createFromParcel(final Parcel source)
		{
			return new GoalProgress(source);
		}

		public GoalProgress[] newArray(final int size)
		{
			return new GoalProgress[size];
		}
	};
	private int goalCoins;
	private int percentComplete;
	private int grantedCoins;
	private String goalImage;

	public GoalProgress()
	{
	}

	public GoalProgress(final Parcel in)
	{
		// The parcel order is goalCoins, grantedCoins, percentComplete, goalImage, which differs
		// from the order the fields are declared in; writeToParcel uses the same sequence, so keep
		// the two in step rather than following the declarations.
		goalCoins = in.readInt();
		grantedCoins = in.readInt();
		percentComplete = in.readInt();
		goalImage = in.readString();
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public int getGoalCoins()
	{
		return goalCoins;
	}

	public String getGoalImage()
	{
		return goalImage;
	}

	public int getGrantedCoins()
	{
		return grantedCoins;
	}

	public int getPercentComplete()
	{
		return percentComplete;
	}

	public void setGoalCoins(final int goalCoins)
	{
		this.goalCoins = goalCoins;
	}

	public void setGoalImage(final String goalImage)
	{
		this.goalImage = goalImage;
	}

	public void setGrantedCoins(final int grantedCoins)
	{
		this.grantedCoins = grantedCoins;
	}

	public void setPercentComplete(final int percentComplete)
	{
		this.percentComplete = percentComplete;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags)
	{
		dest.writeInt(goalCoins);
		dest.writeInt(grantedCoins);
		dest.writeInt(percentComplete);
		dest.writeString(goalImage);
	}
}
