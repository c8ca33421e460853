/*
 * Holds the user's cashback profile as twelve strings and lets it pass between Android components
 * as a Parcelable. A Parcel carries no field names, so writeToParcel and the Parcel constructor
 * must handle the fields in exactly the same order. Only these twelve fields are written; the
 * userInfo inherited from ResponseMessage is not, so an instance rebuilt from a Parcel has
 * userInfo null. Every getter and setter reads or replaces its field directly, with no checks.
 */
package com.norrelio.messages;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user's cashback profile.
 */
public class CashbackUserResponseMessage extends ResponseMessage implements Parcelable {
    /**
     * Any of these may be null; writeString and readString carry null through as null.
     */
    private String username;
    private String email;
    private String first_name;
    private String last_name;
    private String street;
    private String house_number;
    private String zipcode;
    private String city;
    private String state;
    private String country;
    /**
     * Kept as the text given; nothing here parses or checks its format.
     */
    private String birth_date;
    private String gender;

    public CashbackUserResponseMessage() {
    }

    /**
     * Reads positionally in writeToParcel's order. For example, if email were read before username
     * while being written after it, each field would receive the other's value. A new field must
     * therefore go in at the same position in both methods.
     */
    protected CashbackUserResponseMessage(Parcel in) {
        username = in.readString();
        email = in.readString();
        first_name = in.readString();
        last_name = in.readString();
        street = in.readString();
        house_number = in.readString();
        zipcode = in.readString();
        city = in.readString();
        state = in.readString();
        country = in.readString();
        birth_date = in.readString();
        gender = in.readString();
    }

    /**
     * No field holds a file descriptor, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(username);
        dest.writeString(email);
        dest.writeString(first_name);
        dest.writeString(last_name);
        dest.writeString(street);
        dest.writeString(house_number);
        dest.writeString(zipcode);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(country);
        dest.writeString(birth_date);
        dest.writeString(gender);
    }

    /**
     * Used by the framework to rebuild instances, for example when one is read back from a Bundle
     * with getParcelable.
     */
    public static final Parcelable.Creator<CashbackUserResponseMessage> CREATOR = new Parcelable.Creator<CashbackUserResponseMessage>() {
        public CashbackUserResponseMessage createFromParcel(Parcel in) {
            return new CashbackUserResponseMessage(in);
        }

        // Used for typed array unparcelling; the new array's slots start null.
        public CashbackUserResponseMessage[] newArray(int size) {
            return new CashbackUserResponseMessage[size];
        }
    };

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getHouse_number() {
        return house_number;
    }

    public void setHouse_number(String house_number) {
        this.house_number = house_number;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getBirth_date() {
        return birth_date;
    }

    public void setBirth_date(String birth_date) {
        this.birth_date = birth_date;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
