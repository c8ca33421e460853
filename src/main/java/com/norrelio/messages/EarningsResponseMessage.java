/*
 * Bundles a user's coin balances, a payout total and two lists of records, earnings and payouts,
 * into one Parcelable response. The outer class first writes its status and six int counters, then
 * the two lists; each list element is flattened by the nested Earning or Payout class. The Parcel
 * constructor reads everything back in that same order. Earning and Payout are Parcelable on their
 * own, and each also has a shorter constructor that fills only some fields and leaves the rest at
 * their defaults.
 */
package com.norrelio.messages;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class EarningsResponseMessage extends ResponseMessage implements Parcelable {

    /**
     * The six counters are ints written and read one after another. If two of them are swapped in
     * only one of the two methods, their values are silently exchanged and no error is raised.
     */
    private String status;
    private int coinsTotal;
    private int coinsBonus;
    private int coinsRemainingBonus;
    private int coinsPending;
    private int coinsCurrent;
    private int payoutTotal;
    /**
     * Both lists start empty, so readTypedList in the Parcel constructor has a list to fill and
     * the getters return an empty list rather than null.
     */
    private ArrayList<Earning> earnings = new ArrayList<Earning>();
    private ArrayList<Payout> payouts = new ArrayList<Payout>();

    public EarningsResponseMessage() {
    }

    public EarningsResponseMessage(Parcel in) {
        this.status = in.readString();
        this.coinsTotal = in.readInt();
        this.coinsBonus = in.readInt();
        this.coinsRemainingBonus = in.readInt();
        this.coinsPending = in.readInt();
        this.coinsCurrent = in.readInt();
        this.payoutTotal = in.readInt();
        // Earnings come before payouts in the Parcel. Each list is read with the CREATOR of its
        // own element type, so this order must match writeToParcel exactly.
        in.readTypedList(earnings, Earning.CREATOR);
        in.readTypedList(payouts, Payout.CREATOR);
    }

    public static final Parcelable.Creator<EarningsResponseMessage> CREATOR =
            new Parcelable.Creator<EarningsResponseMessage>() {
                @Override
                public EarningsResponseMessage createFromParcel(Parcel source) {
                    return new EarningsResponseMessage(source);
                }

                @Override
                public EarningsResponseMessage[] newArray(int size) {
                    return new EarningsResponseMessage[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.status);
        out.writeInt(this.coinsTotal);
        out.writeInt(this.coinsBonus);
        out.writeInt(this.coinsRemainingBonus);
        out.writeInt(this.coinsPending);
        out.writeInt(this.coinsCurrent);
        out.writeInt(this.payoutTotal);
        // writeTypedList writes each element through that element's own writeToParcel, in list
        // order.
        out.writeTypedList(earnings);
        out.writeTypedList(payouts);
    }

    public String getStatus() {
        return status;
    }

    public int getCoinsBonus() {
        return coinsBonus;
    }

    public int getCoinsCurrent() {
        return coinsCurrent;
    }

    public int getCoinsPending() {
        return coinsPending;
    }

    public int getCoinsRemainingBonus() {
        return coinsRemainingBonus;
    }

    public int getCoinsTotal() {
        return coinsTotal;
    }

    public int getPayoutTotal() {
        return payoutTotal;
    }

    /**
     * Returns the stored list itself, not a copy. Adding to it or clearing it changes what a later
     * writeToParcel sends.
     */
    public ArrayList<Earning> getEarnings() {
        return earnings;
    }

    public ArrayList<Payout> getPayouts() {
        return payouts;
    }

    /**
     * Holds one earning record. Its Parcel form is four ints and six Strings, interleaved in
     * declaration order, read by the Parcel constructor and written by writeToParcel.
     */
    public static class Earning implements Parcelable {

        private int id;
        private int user_id;
        private String partner;
        private int coins;
        private String verification;
        private String status;
        private String manual_action;
        private String created;
        private String modified;
        private int parent_earnings_id;

        public Earning() {
        }

        /**
         * Reads the fields in the order writeToParcel writes them. created and modified come back
         * as the same Strings that were written; no date parsing happens here.
         */
        public Earning(Parcel in) {
            this.id = in.readInt();
            this.user_id = in.readInt();
            this.partner = in.readString();
            this.coins = in.readInt();
            this.verification = in.readString();
            this.status = in.readString();
            this.manual_action = in.readString();
            this.created = in.readString();
            this.modified = in.readString();
            this.parent_earnings_id = in.readInt();
        }

        /**
         * This is a helper constructor, it does not take all values!
         *
         * @param created
         * @param partner
         * @param coins
         * @param status
         */
        public Earning(String created, String partner, int coins,
                       String status) {
            // Only these four fields are set. id, user_id and parent_earnings_id stay 0, and
            // verification, manual_action and modified stay null; writeToParcel still writes those
            // defaults.
            this.created = created;
            this.partner = partner;
            this.coins = coins;
            this.status = status;
        }

        /**
         * Used both when Android unparcels a single Earning and by readTypedList in the outer
         * Parcel constructor to rebuild each element of the earnings list.
         */
        public static final Parcelable.Creator<Earning> CREATOR =
                new Parcelable.Creator<Earning>() {
                    @Override
                    public Earning createFromParcel(Parcel source) {
                        return new Earning(source);
                    }

                    @Override
                    public Earning[] newArray(int size) {
                        return new Earning[size];
                    }
                };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Mirrors the Parcel constructor's read order. A String field that is null is written as
         * null and read back as null.
         */
        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeInt(this.id);
            out.writeInt(this.user_id);
            out.writeString(this.partner);
            out.writeInt(this.coins);
            out.writeString(this.verification);
            out.writeString(this.status);
            out.writeString(this.manual_action);
            out.writeString(this.created);
            out.writeString(this.modified);
            out.writeInt(this.parent_earnings_id);
        }

        public int getCoins() {
            return coins;
        }

        public String getCreated() {
            return created;
        }

        public int getId() {
            return id;
        }

        public String getPartner() {
            return partner;
        }

        public String getStatus() {
            return status;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getVerification() {
            return verification;
        }

        public String getManual_action() {
            return manual_action;
        }

        public String getModified() {
            return modified;
        }

        public int getParent_earnings_id() {
            return parent_earnings_id;
        }

        public void setCoins(int coins) {
            this.coins = coins;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setManual_action(String manual_action) {
            this.manual_action = manual_action;
        }

        public void setModified(String modified) {
            this.modified = modified;
        }

        public void setParent_earnings_id(int parent_earnings_id) {
            this.parent_earnings_id = parent_earnings_id;
        }

        public void setPartner(String partner) {
            this.partner = partner;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setVerification(String verification) {
            this.verification = verification;
        }
    }

    /**
     * Holds one payout record: seven Strings, the int coins, and a payout_id that may be null.
     * payout_id is the only field written with writeValue rather than a typed write.
     */
    public static class Payout implements Parcelable {

        private String payload_data;
        private String created;
        private String modified;
        private String name;
        private int coins;
        private String reward_type;
        private String image;
        private String status;
        /**
         * Boxed so that it can be null, which an int cannot be. getPayout_id passes that null on
         * to its callers.
         */
        private Integer payout_id;

        public Payout() {
        }

        /**
         * Follows writeToParcel's order, with payout_id read last.
         */
        public Payout(Parcel in) {
            this.payload_data = in.readString();
            this.created = in.readString();
            this.modified = in.readString();
            this.name = in.readString();
            this.coins = in.readInt();
            this.reward_type = in.readString();
            this.image = in.readString();
            this.status = in.readString();
            // payout_id travels as a value, so an id that was never set comes back as null.
            this.payout_id = (Integer) in.readValue(Integer.class.getClassLoader());
        }

        /**
         * This is a helper constructor, it does not take all the values.
         *  @param image
         * @param name
         * @param coins
         * @param payload_data
         * @param created
         * @param status
         * @param reward_type
         */
        public Payout(String image, String name, int coins, String payload_data, String created, String status,
                      String reward_type) {
            // modified and payout_id are not parameters here, so both stay null.
            this.image = image;
            this.name = name;
            this.coins = coins;
            this.payload_data = payload_data;
            this.created = created;
            this.status = status;
            this.reward_type = reward_type;
        }

        public static final Parcelable.Creator<Payout> CREATOR =
                new Parcelable.Creator<Payout>() {
                    @Override
                    public Payout createFromParcel(Parcel source) {
                        return new Payout(source);
                    }

                    @Override
                    public Payout[] newArray(int size) {
                        return new Payout[size];
                    }
                };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(this.payload_data);
            out.writeString(this.created);
            out.writeString(this.modified);
            out.writeString(this.name);
            out.writeInt(this.coins);
            out.writeString(this.reward_type);
            out.writeString(this.image);
            out.writeString(this.status);
            // writeValue stores a type tag before the data. This lets the matching readValue in
            // the Parcel constructor return either an Integer or null.
            out.writeValue(this.payout_id);
        }

        public int getCoins() {
            return coins;
        }

        public String getCreated() {
            return created;
        }

        public String getImage() {
            return image;
        }

        public String getModified() {
            return modified;
        }

        public String getName() {
            return name;
        }

        public String getPayload_data() {
            return payload_data;
        }

        /**
         * Returns null after the helper constructor, or after unparcelling a payout that was
         * written without an id. Unboxing that null into an int throws a NullPointerException.
         */
        public Integer getPayout_id() {
            return payout_id;
        }

        public String getReward_type() {
            return reward_type;
        }

        public String getStatus() {
            return status;
        }

        public void setCoins(int coins) {
            this.coins = coins;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setModified(String modified) {
            this.modified = modified;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPayload_data(String payload_data) {
            this.payload_data = payload_data;
        }

        public void setPayout_id(Integer payout_id) {
            this.payout_id = payout_id;
        }

        public void setReward_type(String reward_type) {
            this.reward_type = reward_type;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCoinsTotal(int coinsTotal) {
        this.coinsTotal = coinsTotal;
    }

    public void setCoinsBonus(int coinsBonus) {
        this.coinsBonus = coinsBonus;
    }

    public void setCoinsRemainingBonus(int coinsRemainingBonus) {
        this.coinsRemainingBonus = coinsRemainingBonus;
    }

    public void setCoinsPending(int coinsPending) {
        this.coinsPending = coinsPending;
    }

    public void setCoinsCurrent(int coinsCurrent) {
        this.coinsCurrent = coinsCurrent;
    }

    public void setPayoutTotal(int payoutTotal) {
        this.payoutTotal = payoutTotal;
    }

    /**
     * Stores the given list itself, not a copy, so later changes made by the caller show up in
     * this message.
     */
    public void setEarnings(ArrayList<Earning> earnings) {
        this.earnings = earnings;
    }

    public void setPayouts(ArrayList<Payout> payouts) {
        this.payouts = payouts;
    }
}
