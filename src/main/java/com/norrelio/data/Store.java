/*
 * Describes one store's offer for an item: name and logo, cashback amount, unit and flag, a
 * redirection link, old and current price with currency and a display string, and a shipping price
 * with its own display string. It parcels every field so a Store can move between Android
 * components. Numeric prices sit next to preformatted display strings, and setting one does not
 * update the other.
 */
package com.norrelio.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Store implements Parcelable {
    private String store_name;
    private String store_logo;
    private float cashback_value;
    private String cashback_unit;
    private boolean is_cashback;
    private String redirection_link;
    /**
     * old_price and price are separate floats that are never compared here, so a discount is the
     * caller's to work out, for example 20.0 old and 15.0 now gives 5.0 off.
     */
    private float old_price;
    private float price;
    private String currency;
    private String display_price;
    private float shipping_price;
    private String display_shipping_price;

    public Store() {
        super();
    }

    /**
     * Reading follows the write order in writeToParcel, not the field declaration order:
     * is_cashback is declared fifth but read last. Moving a line on one side without the other
     * would shift every later value into the wrong field.
     */
    public Store(Parcel in) {
        store_name = in.readString();
        store_logo = in.readString();
        cashback_value = in.readFloat();
        cashback_unit = in.readString();
        redirection_link = in.readString();
        old_price = in.readFloat();
        price = in.readFloat();
        currency = in.readString();
        display_price = in.readString();
        shipping_price = in.readFloat();
        display_shipping_price = in.readString();
        // The flag travels as a single byte, 1 for true and 0 for false, and any nonzero byte
        // reads back as true.
        is_cashback = in.readByte() != 0;
    }

    public static final Creator<Store> CREATOR = new Creator<Store>() {
        @Override
        public Store createFromParcel(Parcel in) {
            return new Store(in);
        }

        @Override
        public Store[] newArray(int size) {
            return new Store[size];
        }
    };

    /**
     * Zero: none of the flattened fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(store_name);
        dest.writeString(store_logo);
        dest.writeFloat(cashback_value);
        dest.writeString(cashback_unit);
        dest.writeString(redirection_link);
        dest.writeFloat(old_price);
        dest.writeFloat(price);
        dest.writeString(currency);
        dest.writeString(display_price);
        dest.writeFloat(shipping_price);
        dest.writeString(display_shipping_price);
        dest.writeByte((byte) (is_cashback ? 1 : 0));
    }

    public String getCashback_unit() {
        return cashback_unit;
    }

    public float getCashback_value() {
        return cashback_value;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDisplay_price() {
        return display_price;
    }

    public String getDisplay_shipping_price() {
        return display_shipping_price;
    }

    public float getOld_price() {
        return old_price;
    }

    public float getPrice() {
        return price;
    }

    public String getRedirection_link() {
        return redirection_link;
    }

    public float getShipping_price() {
        return shipping_price;
    }

    public String getStore_logo() {
        return store_logo;
    }

    public String getStore_name() {
        return store_name;
    }

    public boolean is_cashback() {
        return is_cashback;
    }

    public void setCashback_unit(String cashback_unit) {
        this.cashback_unit = cashback_unit;
    }

    public void setCashback_value(float cashback_value) {
        this.cashback_value = cashback_value;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDisplay_price(String display_price) {
        this.display_price = display_price;
    }

    public void setDisplay_shipping_price(String display_shipping_price) {
        this.display_shipping_price = display_shipping_price;
    }

    public void setIs_cashback(boolean is_cashback) {
        this.is_cashback = is_cashback;
    }

    public void setOld_price(float old_price) {
        this.old_price = old_price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setRedirection_link(String redirection_link) {
        this.redirection_link = redirection_link;
    }

    public void setShipping_price(float shipping_price) {
        this.shipping_price = shipping_price;
    }

    public void setStore_logo(String store_logo) {
        this.store_logo = store_logo;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

}
