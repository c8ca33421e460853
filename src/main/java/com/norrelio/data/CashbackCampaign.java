/*
 * Describes one cashback campaign (name, currency, merchant id, links, images, status and
 * descriptions) together with its remuneration entries and localizations, and moves it between
 * Android components as a Parcelable. The Parcel constructor reads the ten scalar fields and then
 * the two typed lists in exactly the order writeToParcel writes them. Each list element is
 * parcelled through its own class's CREATOR and writeToParcel. The class is marked deprecated, so
 * any use draws a compiler warning.
 */
package com.norrelio.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

@Deprecated
public class CashbackCampaign implements Parcelable
{
	public static final Parcelable.Creator<CashbackCampaign> CREATOR = new Parcelable.Creator<CashbackCampaign>()
	{
		public CashbackCampaign createFromParcel(final Parcel source)
		{
			return new CashbackCampaign(source);
		}

		public CashbackCampaign[] newArray(final int size)
		{
			return new CashbackCampaign[size];
		}
	};
	private String campaign_name;
	private String currency;
	private int merchant_id;
	private String affiliate_link;
	private String forward_url;
	private String picture;
	private String status;
	private String description;
	private String description_text;
	private String logo;
	/**
	 * Both lists are created at declaration, which runs before the constructor body, so
	 * readTypedList in the Parcel constructor has a list to fill and a default-built campaign
	 * reports empty lists rather than null.
	 */
	private ArrayList<CashbackCampaignRemuneration> campaign_remunerations = new ArrayList<>();
	private ArrayList<CampaignLocalization> campaign_localizations = new ArrayList<>();

	public CashbackCampaign()
	{
	}

	/**
	 * The sequence is two strings, merchant_id as an int, seven more strings, then remunerations
	 * before localizations; a field added or moved here must change in writeToParcel at the same
	 * position, or every later value is read from the wrong place.
	 */
	public CashbackCampaign(final Parcel in)
	{
		campaign_name = in.readString();
		currency = in.readString();
		merchant_id = in.readInt();
		affiliate_link = in.readString();
		forward_url = in.readString();
		picture = in.readString();
		status = in.readString();
		description = in.readString();
		description_text = in.readString();
		logo = in.readString();
		// The CREATOR passed here must match the element type writeTypedList wrote for this list,
		// because typed lists carry no class names for their elements.
		in.readTypedList(campaign_remunerations, CashbackCampaignRemuneration.CREATOR);
		in.readTypedList(campaign_localizations, CampaignLocalization.CREATOR);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public String getAffiliate_link()
	{
		return affiliate_link;
	}

	public ArrayList<CampaignLocalization> getCampaign_localizations()
	{
		return campaign_localizations;
	}

	public String getCampaign_name()
	{
		return campaign_name;
	}

	public ArrayList<CashbackCampaignRemuneration> getCampaign_remunerations()
	{
		return campaign_remunerations;
	}

	public String getCurrency()
	{
		return currency;
	}

	public String getDescription()
	{
		return description;
	}

	public String getDescription_text()
	{
		return description_text;
	}

	public String getForward_url()
	{
		return forward_url;
	}

	public String getLogo()
	{
		return logo;
	}

	public int getMerchant_id()
	{
		return merchant_id;
	}

	public String getPicture()
	{
		return picture;
	}

	public String getStatus()
	{
		return status;
	}

	public void setAffiliate_link(final String affiliate_link)
	{
		this.affiliate_link = affiliate_link;
	}

	public void setCampaign_localizations(final ArrayList<CampaignLocalization> campaign_localizations)
	{
		this.campaign_localizations = campaign_localizations;
	}

	public void setCampaign_name(final String campaign_name)
	{
		this.campaign_name = campaign_name;
	}

	public void setCampaign_remunerations(final ArrayList<CashbackCampaignRemuneration> campaign_remunerations)
	{
		this.campaign_remunerations = campaign_remunerations;
	}

	public void setCurrency(final String currency)
	{
		this.currency = currency;
	}

	public void setDescription(final String description)
	{
		this.description = description;
	}

	public void setDescription_text(final String description_text)
	{
		this.description_text = description_text;
	}

	public void setForward_url(final String forward_url)
	{
		this.forward_url = forward_url;
	}

	public void setLogo(final String logo)
	{
		this.logo = logo;
	}

	public void setMerchant_id(final int merchant_id)
	{
		this.merchant_id = merchant_id;
	}

	public void setPicture(final String picture)
	{
		this.picture = picture;
	}

	public void setStatus(final String status)
	{
		this.status = status;
	}

	/**
	 * flags is not used here; writeTypedList parcels each list element through that element's own
	 * writeToParcel.
	 */
	@Override
	public void writeToParcel(final Parcel dest, final int flags)
	{
		dest.writeString(campaign_name);
		dest.writeString(currency);
		dest.writeInt(merchant_id);
		dest.writeString(affiliate_link);
		dest.writeString(forward_url);
		dest.writeString(picture);
		dest.writeString(status);
		dest.writeString(description);
		dest.writeString(description_text);
		dest.writeString(logo);
		dest.writeTypedList(campaign_remunerations);
		dest.writeTypedList(campaign_localizations);
	}
}
