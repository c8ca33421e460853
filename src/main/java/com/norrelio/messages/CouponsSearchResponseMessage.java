/*
 * Carries the result of a coupon search as a Parcelable: the paging values and status of the
 * search, plus the matching coupons. The Parcel constructor reads back exactly what writeToParcel
 * writes, in the same order. The coupon list is flattened one element at a time through Coupon's
 * own writeToParcel and rebuilt through Coupon.CREATOR.
 */
package com.norrelio.messages;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CouponsSearchResponseMessage extends ResponseMessage implements Parcelable {

    private String status;
    private String query;
    private int offset;
    private int limit;
    private String currency_locale;
    /**
     * Starts as an empty list. This gives the Parcel constructor a list to fill in place, and
     * getCoupons returns an empty list rather than null when no coupons were set.
     */
    private ArrayList<Coupon> coupons = new ArrayList<Coupon>();

    public CouponsSearchResponseMessage() {
    }

    public CouponsSearchResponseMessage(Parcel in) {
        this.status = in.readString();
        this.query = in.readString();
        this.offset = in.readInt();
        this.limit = in.readInt();
        // The coupons sit between limit and currency_locale in the Parcel, where writeTypedList
        // put them. Moving this read or that write on its own would misread the locale string and
        // the list.
        in.readTypedList(coupons, Coupon.CREATOR);
        this.currency_locale = in.readString();
    }

    public static final Parcelable.Creator<CouponsSearchResponseMessage> CREATOR =
            new Parcelable.Creator<CouponsSearchResponseMessage>() {
                @Override
                public CouponsSearchResponseMessage createFromParcel(Parcel source) {
                    return new CouponsSearchResponseMessage(source);
                }

                @Override
                public CouponsSearchResponseMessage[] newArray(int size) {
                    return new CouponsSearchResponseMessage[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.status);
        out.writeString(this.query);
        out.writeInt(this.offset);
        out.writeInt(this.limit);
        out.writeTypedList(coupons);
        out.writeString(this.currency_locale);
    }

    /**
     * Returns the stored list itself, so a caller that changes it also changes what a later
     * writeToParcel sends.
     */
    public ArrayList<Coupon> getCoupons() {
        return coupons;
    }

    public String getCurrency_locale() {
        return currency_locale;
    }

    public int getLimit() {
        return limit;
    }

    public int getOffset() {
        return offset;
    }

    public String getQuery() {
        return query;
    }

    public String getStatus() {
        return status;
    }


    public void setCoupons(ArrayList<Coupon> coupons) {
        this.coupons = coupons;
    }

    public void setCurrency_locale(String currency_locale) {
        this.currency_locale = currency_locale;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
