/*
 * Describes one payout rule of a campaign (a type, a description, a float value with its value
 * type, a transaction count range and three flags) and parcels it for passing between Android
 * components. Reading and writing follow one order: two strings, the float, a string, two ints,
 * then three flag bytes. Like the campaign class that lists it, it is marked deprecated.
 */
package com.norrelio.data;

import android.os.Parcel;
import android.os.Parcelable;

@Deprecated
public class CashbackCampaignRemuneration implements Parcelable
{
	public static final Parcelable.Creator<CashbackCampaignRemuneration> CREATOR = new Parcelable.Creator<CashbackCampaignRemuneration>()
	{
		public CashbackCampaignRemuneration createFromParcel(final Parcel source)
		{
			return new CashbackCampaignRemuneration(source);
		}

		public CashbackCampaignRemuneration[] newArray(final int size)
		{
			return new CashbackCampaignRemuneration[size];
		}
	};
	private String type;
	private String description;
	private float value;
	private String value_type;
	private int transaction_count_range_start;
	private int transaction_count_range_end;
	private boolean is_tiered;
	private boolean is_bonus;
	private boolean is_external;

	public CashbackCampaignRemuneration()
	{
	}

	public CashbackCampaignRemuneration(final Parcel in)
	{
		type = in.readString();
		description = in.readString();
		value = in.readFloat();
		value_type = in.readString();

		// The range ints are stored as given; nothing here checks that the start is not above the
		// end.
		transaction_count_range_start = in.readInt();
		transaction_count_range_end = in.readInt();
		// Each flag travels as one byte: writeToParcel writes 1 for true and 0 for false, and here
		// any nonzero byte reads back as true, so an is_tiered of true goes out as byte 1 and
		// comes back true.
		is_tiered = in.readByte() != 0;
		is_bonus = in.readByte() != 0;
		is_external = in.readByte() != 0;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public String getDescription()
	{
		return description;
	}

	public int getTransaction_count_range_end()
	{
		return transaction_count_range_end;
	}

	public int getTransaction_count_range_start()
	{
		return transaction_count_range_start;
	}

	public String getType()
	{
		return type;
	}

	public float getValue()
	{
		return value;
	}

	public String getValue_type()
	{
		return value_type;
	}

	public boolean is_bonus()
	{
		return is_bonus;
	}

	public boolean is_external()
	{
		return is_external;
	}

	public boolean is_tiered()
	{
		return is_tiered;
	}

	public void setDescription(final String description)
	{
		this.description = description;
	}

	public void setIs_bonus(final boolean is_bonus)
	{
		this.is_bonus = is_bonus;
	}

	public void setIs_external(final boolean is_external)
	{
		this.is_external = is_external;
	}

	public void setIs_tiered(final boolean is_tiered)
	{
		this.is_tiered = is_tiered;
	}

	public void setTransaction_count_range_end(final int transaction_count_range_end)
	{
		this.transaction_count_range_end = transaction_count_range_end;
	}

	public void setTransaction_count_range_start(final int transaction_count_range_start)
	{
		this.transaction_count_range_start = transaction_count_range_start;
	}

	public void setType(final String type)
	{
		this.type = type;
	}

	public void setValue(final float value)
	{
		this.value = value;
	}

	public void setValue_type(final String value_type)
	{
		this.value_type = value_type;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags)
	{
		dest.writeString(type);
		dest.writeString(description);

		dest.writeFloat(value);
		dest.writeString(value_type);

		dest.writeInt(transaction_count_range_start);
		dest.writeInt(transaction_count_range_end);

		// The three flags must stay in this order to match the constructor's three readByte calls.
		dest.writeByte((byte) (is_tiered ? 1 : 0));
		dest.writeByte((byte) (is_bonus ? 1 : 0));
		dest.writeByte((byte) (is_external ? 1 : 0));
	}
}
