/*
 * Carries the reply to an account update: a status, a data string and the resulting account
 * message, with Parcel support so it can be put in a Bundle or Intent. The Parcel constructor,
 * called by CREATOR, must read status, data and account in the order writeToParcel writes them.
 */
package com.norrelio.messages;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateAccountResponseMessage extends ResponseMessage implements Parcelable {

	private String status;
	private String data;
	private AccountResponseMessage account;
	
	public UpdateAccountResponseMessage() {
		
	}
	
	public UpdateAccountResponseMessage(Parcel parcel) {
		status = parcel.readString();
		data = parcel.readString();
		// The nested message is read last, matching writeToParcel, and its class loader is passed
		// so Android can locate the AccountResponseMessage creator.
		account = parcel.readParcelable(AccountResponseMessage.class.getClassLoader());
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(status);
		dest.writeString(data);
		// Adding a field means writing it here and reading it at the same position in the Parcel
		// constructor, or every later read shifts onto the wrong field.
		dest.writeParcelable(account, flags);
	}
	
	public static final Parcelable.Creator<UpdateAccountResponseMessage> CREATOR = new Parcelable.Creator<UpdateAccountResponseMessage>() {
        public UpdateAccountResponseMessage createFromParcel(Parcel in) {
            return new UpdateAccountResponseMessage(in);
        }

        public UpdateAccountResponseMessage[] newArray(int size) {
            return new UpdateAccountResponseMessage[size];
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
	 * @return the data
	 */
	public String getData() {
		return data;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(String data) {
		this.data = data;
	}

	/**
	 * @return the account
	 */
	public AccountResponseMessage getAccount() {
		return account;
	}

	/**
	 * @param account the account to set
	 */
	public void setAccount(AccountResponseMessage account) {
		this.account = account;
	}
	
	
}
