/*
 * Carries four coin counters (pending, awarded, total and number of payouts) and passes them
 * between Android components as a Parcelable. The Parcel constructor and writeToParcel must handle
 * the fields in the same order.
 */
package com.norrelio.data;

import android.os.Parcel;
import android.os.Parcelable;

public class BalanceData implements Parcelable
{
	/**
	 * Android looks up this public static CREATOR field to rebuild instances from a Parcel and to
	 * create typed arrays.
	 */
	public static final Parcelable.Creator<BalanceData> CREATOR = new Parcelable.Creator<BalanceData>()
	{
		public BalanceData createFromParcel(final Parcel source)
		{
			return new BalanceData(source);
		}

		public BalanceData[] newArray(final int size)
		{
			return new BalanceData[size];
		}
	};
	private int pending;
	private int awarded;
	private int coins_total;
	private int num_payouts;

	public BalanceData()
	{
	}

	/**
	 * Reads the four ints in the order writeToParcel wrote them; reordering one side without the
	 * other silently swaps counters, because every field has the same type.
	 */
	public BalanceData(final Parcel in)
	{
		pending = in.readInt();
		awarded = in.readInt();
		coins_total = in.readInt();
		num_payouts = in.readInt();
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public int getAwarded()
	{
		return awarded;
	}

	public int getCoins_total()
	{
		return coins_total;
	}

	public int getNum_payouts()
	{
		return num_payouts;
	}

	public int getPending()
	{
		return pending;
	}

	public void setAwarded(final int awarded)
	{
		this.awarded = awarded;
	}

	public void setCoins_total(final int coins_total)
	{
		this.coins_total = coins_total;
	}

	public void setNum_payouts(final int num_payouts)
	{
		this.num_payouts = num_payouts;
	}

	public void setPending(final int pending)
	{
		this.pending = pending;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags)
	{
		dest.writeInt(pending);
		dest.writeInt(awarded);
		dest.writeInt(coins_total);
		dest.writeInt(num_payouts);
	}
}
