/*
 * Holds a status and a list of offer records and flattens both into a Parcel, with CREATOR
 * rebuilding instances through the Parcel constructor. writeTypedList writes a count followed by
 * each OfferData, and readTypedList refills the existing list using OfferData.CREATOR.
 */
package com.norrelio.messages;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrelio.messages.NorreLioOffersResponseMessage.OfferData;

import java.util.ArrayList;

public class WidgetResponseMessage extends ResponseMessage implements Parcelable {
	
	private String status;
	ArrayList<OfferData> offers = new ArrayList<NorreLioOffersResponseMessage.OfferData>();
	
	public WidgetResponseMessage() {
		
	}
	
	public WidgetResponseMessage(Parcel parcel) {
		status = parcel.readString();
		// The field initializer has already created offers, which readTypedList needs because it
		// fills the given list instead of returning a new one.
		parcel.readTypedList(offers, OfferData.CREATOR);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(status);
		dest.writeTypedList(offers);
	}
	
	public static final Parcelable.Creator<WidgetResponseMessage> CREATOR = new Parcelable.Creator<WidgetResponseMessage>() {
        public WidgetResponseMessage createFromParcel(Parcel in) {
            return new WidgetResponseMessage(in);
        }

        public WidgetResponseMessage[] newArray(int size) {
            return new WidgetResponseMessage[size];
        }
    };

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @return the offers
	 */
	public ArrayList<OfferData> getOffers() {
		// Returns the field itself, so callers who change this list change the message.
		return offers;
	}

	/**
	 * @param offers the offers to set
	 */
	public void setOffers(ArrayList<OfferData> offers) {
		this.offers = offers;
	}
	
	

}
