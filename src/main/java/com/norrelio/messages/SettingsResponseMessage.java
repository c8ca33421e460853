/*
 * Carries a settings reply made of a status, a nested account message and two strings, and lets
 * Android pass it between components as a Parcel. writeToParcel and the Parcel constructor must
 * handle the four fields in the same order (status, account, faq, about) because a Parcel keeps no
 * field names. CREATOR is what Android calls to rebuild an instance from that stream.
 */
package com.norrelio.messages;

import android.os.Parcel;
import android.os.Parcelable;

public class SettingsResponseMessage extends ResponseMessage implements Parcelable{
	
	private String status;
	private AccountResponseMessage account;
	private String faq;
	private String about;
	
	public SettingsResponseMessage()
	{
		
	}
	
	public SettingsResponseMessage(Parcel parcel)
	{
		status = parcel.readString();
		// The AccountResponseMessage class loader lets readParcelable find that class while
		// unmarshalling; a null account written by writeToParcel reads back as null.
		account = parcel.readParcelable(AccountResponseMessage.class.getClassLoader());
		faq = parcel.readString();
		about = parcel.readString();
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(status);
		dest.writeParcelable(account, flags);
		dest.writeString(faq);
		dest.writeString(about);
	}
	
	public static final Parcelable.Creator<SettingsResponseMessage> CREATOR = new Parcelable.Creator<SettingsResponseMessage>() {
        public SettingsResponseMessage createFromParcel(Parcel in) {
            return new SettingsResponseMessage(in);
        }

        public SettingsResponseMessage[] newArray(int size) {
            return new SettingsResponseMessage[size];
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
	 * @return the account
	 */
	public AccountResponseMessage getAccount() {
		return account;
	}

	public void setAccount(AccountResponseMessage account) {
		this.account = account;
	}
	/**
	 * 
	 * @return the faq
	 */
	public String getFaq() {
		return faq;
	}

	public void setFaq(String faq) {
		this.faq = faq;
	}
	
	/**
	 * 
	 * @return the about
	 */
	public String getAbout() {
		return about;
	}

	public void setAbout(String about) {
		this.about = about;
	}
	
	
	
}
