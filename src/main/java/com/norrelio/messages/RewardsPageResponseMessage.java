package com.norrelio.messages;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrelio.data.GoalProgress;

/**
 * Response for the rewards page. The order of fields in writeToParcel must match the order the
 * Parcel constructor reads them, or every later field is read from the wrong slot.
 */
public class RewardsPageResponseMessage extends ResponseMessage implements Parcelable{
	
	private String currency;
	private String status;
	private int pfcEarnedCoins;
	private float coefficient;
	private String currencyLocale;
	private EarningsResponseMessage earningsResponseMessage;
	private GoalProgress goalProgress;
	private PayoutsResponseMessage payoutsResponseMessage;

	
	public RewardsPageResponseMessage()
	{
		
	}
	
	/**
	 * Reads in the exact write order: status, pfcEarnedCoins, goalProgress,
	 * payoutsResponseMessage, earningsResponseMessage, currencyLocale, coefficient. Adding or
	 * moving a field on only one side shifts every read after it.
	 */
	public RewardsPageResponseMessage(Parcel parcel)
	{
		status = parcel.readString();
		pfcEarnedCoins = parcel.readInt();
        goalProgress = parcel.readParcelable(GoalProgress.class.getClassLoader());
        payoutsResponseMessage = parcel.readParcelable(PayoutsResponseMessage.class.getClassLoader());
        earningsResponseMessage = parcel.readParcelable(EarningsResponseMessage.class.getClassLoader());
        currencyLocale = parcel.readString();
        coefficient = parcel.readFloat();
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Nested messages go through writeParcelable, which records a null marker, so any of them
		// may be null here and will come back null.
		dest.writeString(status);
		dest.writeInt(pfcEarnedCoins);
        dest.writeParcelable(goalProgress, flags);
        dest.writeParcelable(payoutsResponseMessage, flags);
        dest.writeParcelable(earningsResponseMessage, flags);
        dest.writeString(currencyLocale);
        dest.writeFloat(coefficient);
	}
	
	/**
	 * Android finds this field by the name CREATOR when rebuilding the message. newArray only
	 * allocates an array of nulls.
	 */
	public static final Parcelable.Creator<RewardsPageResponseMessage> CREATOR = new Parcelable.Creator<RewardsPageResponseMessage>() {
        public RewardsPageResponseMessage createFromParcel(Parcel in) {
            return new RewardsPageResponseMessage(in);
        }

        public RewardsPageResponseMessage[] newArray(int size) {
            return new RewardsPageResponseMessage[size];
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
	 * @return pfcEarnedCoins - how much pfc coins user has earned
	 */
	public int getPfcEarnedCoins() {
		return pfcEarnedCoins;
	}

	/**
	 * 	
	 * @param pfcEarnedCoins - how much pfc coins user has earned
	 */
	public void setPfcEarnedCoins(int pfcEarnedCoins) {
		this.pfcEarnedCoins = pfcEarnedCoins;
	}

	/**
	 * 
	 * @return coefficient - number of coins per unit of currency
	 */
	public float getCoefficient() {
		return coefficient;
	}

	/**
	 * 
	 * @param coefficient - number of coins per unit of currency
	 */
	public void setCoefficient(float coefficient) {
		this.coefficient = coefficient;
	}

	/**
	 * 
	 * @return currencyLocale - how to format the currency
	 */
	public String getCurrencyLocale() {
		return currencyLocale;
	}

	/**
	 * 
	 * @param currencyLocale - how to format the currency
	 */
	public void setCurrencyLocale(String currencyLocale) {
		this.currencyLocale = currencyLocale;
	}

	/**
	 * 
	 * @return earningsResponseMessage - earnings info
	 */
	public EarningsResponseMessage getEarningsResponseMessage() {
		return earningsResponseMessage;
	}

	/**
	 * 
	 * @param earningsResponseMessage - earnings info
	 */
	public void setEarningsResponseMessage(
			EarningsResponseMessage earningsResponseMessage) {
		this.earningsResponseMessage = earningsResponseMessage;
	}

	/**
	 * 
	 * @return goalProgress - current user goal progress
	 */
	public GoalProgress getGoalProgress() {
		return goalProgress;
	}

	/**
	 * 
	 * @param goalProgress  - current user goal progress
	 */
	public void setGoalProgress(GoalProgress goalProgress) {
		this.goalProgress = goalProgress;
	}

	/**
	 * 
	 * @return payoutsResponseMessage - payouts info
	 */
	public PayoutsResponseMessage getPayoutsResponseMessage() {
		return payoutsResponseMessage;
	}

	/**
	 * 
	 * @param payoutsResponseMessage - payouts info
	 */
	public void setPayoutsResponseMessage(
			PayoutsResponseMessage payoutsResponseMessage) {
		this.payoutsResponseMessage = payoutsResponseMessage;
	}
	
	

}
