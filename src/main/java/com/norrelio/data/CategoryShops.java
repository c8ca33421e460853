/*
 * Bundles a list of merchants with the cashback category they belong to and the user's info, so
 * that all three move between Android components as one Parcelable. The merchant list goes first
 * as a typed list, then the category and the user info as nested Parcelables, and reading follows
 * the same sequence.
 */
package com.norrelio.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrelio.messages.Merchant;

import java.util.ArrayList;

/**
 * A wrapper class for the shops of a certain cashback category together with the user info
 */
public class CategoryShops implements Parcelable
{
	public static final Parcelable.Creator<CategoryShops> CREATOR = new Parcelable.Creator<CategoryShops>()
	{
		public CategoryShops createFromParcel(final Parcel source)
		{
			return new CategoryShops(source);
		}

		public CategoryShops[] newArray(final int size)
		{
			return new CategoryShops[size];
		}
	};
	private ArrayList<Merchant> categoryShops = new ArrayList<>();
	private CashbackCategory cashbackCategory;
	private UserInfo userInfo;

	public CategoryShops()
	{
	}

	public CategoryShops(final Parcel in)
	{
		in.readTypedList(categoryShops, Merchant.CREATOR);
		// Each nested object is read with its own class's loader, so Android can resolve the class
		// name that writeParcelable stored; a null written for either field reads back as null.
		cashbackCategory = in.readParcelable(CashbackCategory.class.getClassLoader());
		userInfo = in.readParcelable(UserInfo.class.getClassLoader());
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public CashbackCategory getCashbackCategory()
	{
		return cashbackCategory;
	}

	public ArrayList<Merchant> getCategoryShops()
	{
		return categoryShops;
	}

	public UserInfo getUserInfo()
	{
		return userInfo;
	}

	public void setCashbackCategory(final CashbackCategory cashbackCategory)
	{
		this.cashbackCategory = cashbackCategory;
	}

	public void setCategoryShops(final ArrayList<Merchant> categoryShops)
	{
		this.categoryShops = categoryShops;
	}

	public void setUserInfo(final UserInfo userInfo)
	{
		this.userInfo = userInfo;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags)
	{
		dest.writeTypedList(categoryShops);
		dest.writeParcelable(cashbackCategory, flags);
		dest.writeParcelable(userInfo, flags);
	}
}
