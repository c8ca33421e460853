/*
 * Parcelable product with a name, image, description and the stores that sell it; each store is
 * parcelled through Store.CREATOR.
 */
package com.norrelio.data;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

/**
 * A product found by the product search, with the stores that sell it.
 */
public class Product implements Parcelable {
    private String name;
    private String image;
    private String description;
    /**
     * Initialised at declaration, so the Parcel constructor can fill it in place and getStores
     * returns null only after setStores(null).
     */
    private ArrayList<Store> stores = new ArrayList<>();

    public Product() {
    }

    protected Product(Parcel in) {
        name = in.readString();
        image = in.readString();
        description = in.readString();
        // readTypedList fills the existing list, which relies on the field initialiser having run
        // before this body. It must stay after description to match writeToParcel.
        in.readTypedList(stores, Store.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(description);
        // Writes each Store through its own writeToParcel.
        dest.writeTypedList(stores);
    }

    public static final Parcelable.Creator<Product> CREATOR = new Parcelable.Creator<Product>() {
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the live list; adding to it changes this product.
     */
    public ArrayList<Store> getStores() {
        return stores;
    }

    public void setStores(ArrayList<Store> stores) {
        this.stores = stores;
    }
}
