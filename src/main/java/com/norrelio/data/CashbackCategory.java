/*
 * Parcelable holder of a category's key and name, with bean accessors.
 */
package com.norrelio.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A shop category: its key and its display name.
 */
public class CashbackCategory implements Parcelable {
    private String key;
    private String name;

    public CashbackCategory() {
    }

    /**
     * Reads key then name, the order writeToParcel writes them. Changing one side without the
     * other swaps the two values.
     */
    protected CashbackCategory(Parcel in) {
        key = in.readString();
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null values pass through, since Parcel strings may be null.
        dest.writeString(key);
        dest.writeString(name);
    }

    public static final Parcelable.Creator<CashbackCategory> CREATOR = new Parcelable.Creator<CashbackCategory>() {
        public CashbackCategory createFromParcel(Parcel in) {
            return new CashbackCategory(in);
        }

        public CashbackCategory[] newArray(int size) {
            return new CashbackCategory[size];
        }
    };

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
