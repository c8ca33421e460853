/*
 * Holds a status and a data string and flattens them into a Parcel; CREATOR rebuilds an instance
 * through the Parcel constructor.
 */
package com.norrelio.messages;

import android.os.Parcel;
import android.os.Parcelable;

public class SimpleResponseMessage extends ResponseMessage implements Parcelable{

	private String status;
	private String data;
	
	
	public SimpleResponseMessage() {
	}
	
	public SimpleResponseMessage(Parcel parcel)
	{
		// Reads in the exact order writeToParcel writes, status then data; since both are strings,
		// swapping them would not fail but would silently exchange their values.
		status = parcel.readString();
		data = parcel.readString();
	}
	
	
	@Override
	public int describeContents() {
		// No field holds a file descriptor, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(status);
		dest.writeString(data);
	}

	public static final Parcelable.Creator<SimpleResponseMessage> CREATOR = new Parcelable.Creator<SimpleResponseMessage>() {
        public SimpleResponseMessage createFromParcel(Parcel in) {
            return new SimpleResponseMessage(in);
        }

        public SimpleResponseMessage[] newArray(int size) {
            return new SimpleResponseMessage[size];
        }
    };

	/**
	 * 
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * 
	 * @return the data
	 */
	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
	
	
	
}
