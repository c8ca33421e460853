/*
 * Carries one product-search reply and moves it across a Parcel: a status, the query string,
 * offset and limit ints, a list of Product objects and a currency_locale string. writeToParcel and
 * the Parcel constructor use the same order, status, query, offset, limit, products,
 * currency_locale. Each Product is written by its own writeToParcel and rebuilt through
 * Product.CREATOR.
 */
package com.norrelio.messages;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrelio.data.Product;

import java.util.ArrayList;

public class ProductsSearchResponseMessage extends ResponseMessage implements Parcelable {
    private String status;

    private String query;

    /**
     * offset and limit are plain ints with no unit or range stated here; both read 0 when never
     * set.
     */
    private int offset;

    private int limit;

    /**
     * Starts empty so that readTypedList in the Parcel constructor has a list to fill; setProducts
     * stores the caller's list object itself.
     */
    private ArrayList<Product> products = new ArrayList<Product>();

    private String currency_locale;

    public String getCurrency_locale() {
        return currency_locale;
    }

    public int getLimit() {
        return limit;
    }

    public int getOffset() {
        return offset;
    }

    public ArrayList<Product> getProducts() {
        return products;
    }

    public String getQuery() {
        return query;
    }

    public String getStatus() {
        return status;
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

    public void setProducts(ArrayList<Product> products) {
        this.products = products;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ProductsSearchResponseMessage() {}
    public ProductsSearchResponseMessage(Parcel in) {
        status = in.readString();
        query = in.readString();
        offset = in.readInt();
        limit = in.readInt();
        in.readTypedList(products, Product.CREATOR);
        currency_locale = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(query);
        dest.writeInt(offset);
        dest.writeInt(limit);
        dest.writeTypedList(products);
        dest.writeString(currency_locale);
    }

    public static final Parcelable.Creator<ProductsSearchResponseMessage> CREATOR = new Parcelable.Creator<ProductsSearchResponseMessage>() {
        @Override
        public ProductsSearchResponseMessage createFromParcel(Parcel source) {
            return new ProductsSearchResponseMessage(source);
        }

        @Override
        public ProductsSearchResponseMessage[] newArray(int size) {
            return new ProductsSearchResponseMessage[size];
        }
    };
}
