/*
 * Describes a merchant (id, name, categories, rates, locale, forward URL, creation text, a
 * cashback flag and a relevance number) and moves it between components as a Parcel. The Parcel
 * constructor and writeToParcel must agree on one fixed order, which starts with id rather than
 * following the field declarations. The two lists are filled through the CREATORs of their element
 * types, and the locale travels as a nested Parcelable.
 */
package com.norrelio.messages;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrelio.data.CashbackCategory;
import com.norrelio.data.CashbackLocale;
import com.norrelio.data.Rate;

import java.util.ArrayList;

public class Merchant extends ResponseMessage implements Parcelable {
    private String created;
    private String name;
    private String forward_url;
    private int id;
    private boolean is_cashback;
    private int relevance;
    /**
     * Both lists are created here because the Parcel constructor fills them in place with
     * readTypedList. Java runs these initializers before the constructor body, so the lists
     * already exist when it starts.
     */
    private ArrayList<CashbackCategory> categories = new ArrayList<>();
    private ArrayList<Rate> rates = new ArrayList<>();
    private CashbackLocale locale;

    public Merchant() {}

    /**
     * Read order is id, name, categories, rates, locale, forward_url, created, flag byte,
     * relevance. It must stay identical to writeToParcel, or every value after the first mismatch
     * lands in the wrong field.
     */
    public Merchant(Parcel in) {
        id = in.readInt();
        name = in.readString();
        in.readTypedList(categories, CashbackCategory.CREATOR);
        in.readTypedList(rates, Rate.CREATOR);
        // The class loader lets readParcelable rebuild the nested object. A null locale written by
        // writeParcelable comes back as null.
        locale = in.readParcelable(CashbackLocale.class.getClassLoader());
        forward_url = in.readString();
        created = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 written below.
        is_cashback = in.readByte() != 0;
        relevance = in.readInt();
    }

    public static final Creator<Merchant> CREATOR = new Creator<Merchant>() {
        @Override
        public Merchant createFromParcel(Parcel in) {
            return new Merchant(in);
        }

        @Override
        public Merchant[] newArray(int size) {
            return new Merchant[size];
        }
    };

    /**
     * Returns the live list, not a copy, so changes made by callers alter this merchant and
     * whatever it later writes to a parcel.
     */
    public ArrayList<CashbackCategory> getCategories() {
        return categories;
    }

    public String getCreated() {
        return created;
    }

    public String getForward_url() {
        return forward_url;
    }

    public int getId() {
        return id;
    }

    public CashbackLocale getLocale() {
        return locale;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Rate> getRates() {
        return rates;
    }

    public int getRelevance() {
        return relevance;
    }

    public boolean is_cashback() {
        return is_cashback;
    }

    public void setCategories(ArrayList<CashbackCategory> categories) {
        this.categories = categories;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setForward_url(String forward_url) {
        this.forward_url = forward_url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_cashback(boolean is_cashback) {
        this.is_cashback = is_cashback;
    }

    public void setLocale(CashbackLocale locale) {
        this.locale = locale;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRates(ArrayList<Rate> rates) {
        this.rates = rates;
    }

    public void setRelevance(int relevance) {
        this.relevance = relevance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeString(name);
        parcel.writeTypedList(categories);
        parcel.writeTypedList(rates);
        // flags is passed down so the nested locale is written with the same flags as this object.
        parcel.writeParcelable(locale, flags);
        parcel.writeString(forward_url);
        parcel.writeString(created);
        parcel.writeByte((byte) (is_cashback ? 1 : 0));
        parcel.writeInt(relevance);
    }
}
