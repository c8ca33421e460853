/*
 * Holds the localized texts and images for a cashback offer (logo, image, long, short and app
 * descriptions and success requirements) as six strings, and moves them between Android components
 * as a Parcelable. The strings are written and read in one fixed order, so the Parcel constructor
 * and writeToParcel must change together.
 */
package com.norrelio.data;

import android.os.Parcel;
import android.os.Parcelable;

public class CashbackLocale implements Parcelable
{

	public static final Parcelable.Creator<CashbackLocale> CREATOR = new Parcelable.Creator<CashbackLocale>()
	{
		public CashbackLocale createFromParcel(final Parcel source)
		{
			return new CashbackLocale(source);
		}

		public CashbackLocale[] newArray(final int size)
		{
			return new CashbackLocale[size];
		}
	};
	private String logo;
	private String image;
	private String description;
	private String success_requirements;
	private String short_description;
	private String description_app;

	public CashbackLocale()
	{
	}

	/**
	 * All six values are strings, so a change in order does not fail; it silently puts one text
	 * into another field. For example, swapping the first two reads would load the image into
	 * logo.
	 */
	public CashbackLocale(final Parcel in)
	{
		logo = in.readString();
		image = in.readString();
		description = in.readString();
		success_requirements = in.readString();
		short_description = in.readString();
		description_app = in.readString();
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

	public String getDescription_app()
	{
		return description_app;
	}

	public String getImage()
	{
		return image;
	}

	public String getLogo()
	{
		return logo;
	}

	public String getShort_description()
	{
		return short_description;
	}

	public String getSuccess_requirements()
	{
		return success_requirements;
	}

	public void setDescription(final String description)
	{
		this.description = description;
	}

	public void setDescription_app(final String description_app)
	{
		this.description_app = description_app;
	}

	public void setImage(final String image)
	{
		this.image = image;
	}

	public void setLogo(final String logo)
	{
		this.logo = logo;
	}

	public void setShort_description(final String short_description)
	{
		this.short_description = short_description;
	}

	public void setSuccess_requirements(final String success_requirements)
	{
		this.success_requirements = success_requirements;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags)
	{
		// This order, not the alphabetical order of the getters, is the one the Parcel constructor
		// must follow.
		dest.writeString(logo);
		dest.writeString(image);
		dest.writeString(description);
		dest.writeString(success_requirements);
		dest.writeString(short_description);
		dest.writeString(description_app);
	}
}
