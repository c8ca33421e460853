/*
 * Parcelable rate with its name, type, float value and text lines.
 */
package com.norrelio.data;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

/**
 * A cashback rate of a merchant: the display text, its type, the value that ranks it and its lines.
 */
public class Rate implements Parcelable {
    private String name;
    private String type;
    /**
     * Written with writeFloat and read with readFloat, so the value survives parcelling unchanged.
     */
    private float value;
    private ArrayList<String> items = new ArrayList<>();

    public Rate() {
    }

    /**
     * The order name, type, value, items must match writeToParcel; readStringList fills the list
     * created by the field initialiser.
     */
    protected Rate(Parcel in) {
        name = in.readString();
        type = in.readString();
        value = in.readFloat();
        in.readStringList(items);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(type);
        dest.writeFloat(value);
        dest.writeStringList(items);
    }

    public static final Parcelable.Creator<Rate> CREATOR = new Parcelable.Creator<Rate>() {
        public Rate createFromParcel(Parcel in) {
            return new Rate(in);
        }

        public Rate[] newArray(int size) {
            return new Rate[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    /**
     * Returns the live list; changes to it alter this rate.
     */
    public ArrayList<String> getItems() {
        return items;
    }

    public void setItems(ArrayList<String> items) {
        this.items = items;
    }
}
