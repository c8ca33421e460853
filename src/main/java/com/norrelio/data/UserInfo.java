/*
 * Holds a user's profile and money settings: currency locale and currency strings, a float
 * coefficient, username, a numeric global id, an invite code, a BalanceData object and a login
 * type string. It parcels every field, with the balance nested as its own Parcelable, so the whole
 * user can be passed in one step, for example inside RewardDetailsData.
 */
package com.norrelio.data;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfo implements Parcelable {
    private String currencyLocale;
    private String currency;
    private float coefficient;
    private String username;
    private int globalId;
    private String inviteCode;
    private BalanceData balance;
    private String login_type;

    public UserInfo(){
        super();
    }

    /**
     * The read sequence matches writeToParcel line for line: string, string, float, string, int,
     * string, nested Parcelable, string. login_type comes after the balance, so BalanceData's own
     * write and read must stay balanced, or login_type is read from the wrong position.
     */
    public UserInfo(Parcel in) {
        currencyLocale = in.readString();
        currency = in.readString();
        coefficient = in.readFloat();
        username = in.readString();
        globalId = in.readInt();
        inviteCode = in.readString();
        // The class loader lets readParcelable find BalanceData's class from the name written by
        // writeParcelable; a null balance round-trips as null.
        balance = in.readParcelable(BalanceData.class.getClassLoader());
        login_type = in.readString();
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    public BalanceData getBalance() {
        return balance;
    }

    public float getCoefficient() {
        return coefficient;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCurrencyLocale() {
        return currencyLocale;
    }

    public int getGlobalId() {
        return globalId;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getLogin_type() {
        return login_type;
    }

    public String getUsername() {
        return username;
    }

    public void setBalance(BalanceData balance) {
        this.balance = balance;
    }

    public void setCoefficient(float coefficient) {
        this.coefficient = coefficient;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrencyLocale(String currencyLocale) {
        this.currencyLocale = currencyLocale;
    }

    public void setGlobalId(int globalId) {
        this.globalId = globalId;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(currencyLocale);
        dest.writeString(currency);
        dest.writeFloat(coefficient);
        dest.writeString(username);
        dest.writeInt(globalId);
        dest.writeString(inviteCode);
        dest.writeParcelable(balance, flags);
        dest.writeString(login_type);
    }
}
