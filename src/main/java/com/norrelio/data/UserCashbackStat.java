/*
 * Four integer counters for a user's cashback: a count and coin total for granted items and a
 * count and coin total for all items. The counters are only stored, set and parceled; nothing here
 * checks that the granted figures stay within the overall ones.
 */
package com.norrelio.data;

import android.os.Parcel;
import android.os.Parcelable;

public class UserCashbackStat implements Parcelable {
    private int granted_number;
    private int granted_total_coins;
    private int all_number;
    private int all_total_coins;

    public UserCashbackStat() {
        super();
    }

    /**
     * Reads the four ints in the order granted_number, granted_total_coins, all_number,
     * all_total_coins, the same order writeToParcel writes them; since all four are ints, a
     * mismatch would not fail but would silently swap values.
     */
    public UserCashbackStat(Parcel in) {
        granted_number = in.readInt();
        granted_total_coins = in.readInt();
        all_number = in.readInt();
        all_total_coins = in.readInt();
    }

    public static final Creator<UserCashbackStat> CREATOR = new Creator<UserCashbackStat>() {
        @Override
        public UserCashbackStat createFromParcel(Parcel in) {
            return new UserCashbackStat(in);
        }

        @Override
        public UserCashbackStat[] newArray(int size) {
            return new UserCashbackStat[size];
        }
    };

    public int getAll_number() {
        return all_number;
    }

    public int getAll_total_coins() {
        return all_total_coins;
    }

    public int getGranted_number() {
        return granted_number;
    }

    public int getGranted_total_coins() {
        return granted_total_coins;
    }

    public void setAll_number(int all_number) {
        this.all_number = all_number;
    }

    public void setAll_total_coins(int all_total_coins) {
        this.all_total_coins = all_total_coins;
    }

    public void setGranted_number(int granted_number) {
        this.granted_number = granted_number;
    }

    public void setGranted_total_coins(int granted_total_coins) {
        this.granted_total_coins = granted_total_coins;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(granted_number);
        dest.writeInt(granted_total_coins);
        dest.writeInt(all_number);
        dest.writeInt(all_total_coins);
    }

}
