/*
 * Carries a referrals reply and moves it across a Parcel: a status, a current-section string, a
 * list of filters and a list of referral entries. The parcel order is status, filters, referrals,
 * currentSection, which differs from the field declaration order, so changes must follow
 * writeToParcel and the Parcel constructor rather than the field list. Each list element is
 * written and rebuilt by its nested type, FilterData or ReferralData, through that type's CREATOR.
 */
package com.norrelio.messages;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ReferralsResponseMessage extends ResponseMessage implements Parcelable  {
    private String status;

    private String currentSection;

    /**
     * Package-private and created empty here, because readTypedList in the Parcel constructor
     * fills an existing list.
     */
    ArrayList<FilterData> filters = new ArrayList<FilterData>();

    ArrayList<ReferralData> referrals = new ArrayList<ReferralData>();

    public ReferralsResponseMessage() {}
    public ReferralsResponseMessage(Parcel in) {
        status = in.readString();
        in.readTypedList(filters, FilterData.CREATOR);
        in.readTypedList(referrals, ReferralData.CREATOR);
        // Read last to match the last writeString in writeToParcel.
        currentSection = in.readString();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeTypedList(filters);
        dest.writeTypedList(referrals);
        // Written after both lists, so a reader reaches it only after it has consumed every filter
        // and referral entry.
        dest.writeString(currentSection);
    }

    public static final Parcelable.Creator<ReferralsResponseMessage> CREATOR = new Parcelable.Creator<ReferralsResponseMessage>() {
        @Override
        public ReferralsResponseMessage createFromParcel(Parcel source) {
            return new ReferralsResponseMessage(source);
        }

        @Override
        public ReferralsResponseMessage[] newArray(int size) {
            return new ReferralsResponseMessage[size];
        }
    };

    public String getCurrentSection() {
        return currentSection;
    }

    public ArrayList<FilterData> getFilters() {
        return filters;
    }

    public ArrayList<ReferralData> getReferrals() {
        return referrals;
    }

    public String getStatus() {
        return status;
    }

    public void setCurrentSection(String currentSection) {
        this.currentSection = currentSection;
    }

    public void setFilters(ArrayList<FilterData> filters) {
        this.filters = filters;
    }

    public void setReferrals(ArrayList<ReferralData> referrals) {
        this.referrals = referrals;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Filter option made of a key and a name. It is parcelled name first and key second, the
     * reverse of the declarations, and the read and write methods must both keep that order.
     */
    public static class FilterData implements Parcelable {
        private String key;

        private String name;


        public FilterData() {}
        public FilterData(Parcel in) {
            name = in.readString();
            key = in.readString();
        }

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.key);
        }

        /**
         * Used by readTypedList when the outer message is rebuilt; createFromParcel delegates to
         * the Parcel constructor above.
         */
        public static final Parcelable.Creator<FilterData> CREATOR = new Parcelable.Creator<FilterData>() {
            @Override
            public FilterData createFromParcel(Parcel source) {
                return new FilterData(source);
            }

            @Override
            public FilterData[] newArray(int size) {
                return new FilterData[size];
            }
        };

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * One referral row of seven values: five ints, a name string and the hasAvatar boolean. The
     * all-argument constructor, the Parcel constructor and writeToParcel all take them in the
     * order id, name, coins, subCount, subCoins, ageDays, hasAvatar, even though hasAvatar is
     * declared first.
     */
    public static class ReferralData implements Parcelable {
        private boolean hasAvatar;

        private int id;

        private String name;

        private int coins;

        private int subCount;

        private int subCoins;

        private int ageDays;

        public ReferralData() {}
        /**
         * The parameters are positional and five of them are int, so the compiler cannot catch
         * swapped values such as coins and subCount; check the order at each call.
         */
        public ReferralData(int id, String name, int coins, int subCount, int subCoins, int ageDays, boolean hasAvatar) {
            this.id = id;
            this.name = name;
            this.coins = coins;
            this.subCount = subCount;
            this.subCoins = subCoins;
            this.ageDays = ageDays;
            this.hasAvatar = hasAvatar;
        }

        public ReferralData(Parcel in) {
            id = in.readInt();
            name = in.readString();
            coins = in.readInt();
            subCount = in.readInt();
            subCoins = in.readInt();
            ageDays = in.readInt();
            // The flag is stored as one byte: writeToParcel writes 1 for true and 0 for false, and
            // any nonzero byte reads back as true.
            hasAvatar = in.readByte() != 0;
        }

        public int getAgeDays() {
            return ageDays;
        }

        public int getCoins() {
            return coins;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getSubCoins() {
            return subCoins;
        }

        public int getSubCount() {
            return subCount;
        }

        public boolean isHasAvatar() {
            return hasAvatar;
        }

        public void setAgeDays(int ageDays) {
            this.ageDays = ageDays;
        }

        public void setCoins(int coins) {
            this.coins = coins;
        }

        public void setHasAvatar(boolean hasAvatar) {
            this.hasAvatar = hasAvatar;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSubCoins(int subCoins) {
            this.subCoins = subCoins;
        }

        public void setSubCount(int subCount) {
            this.subCount = subCount;
        }


        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.name);
            dest.writeInt(this.coins);
            dest.writeInt(this.subCount);
            dest.writeInt(this.subCoins);
            dest.writeInt(this.ageDays);
            dest.writeByte(this.hasAvatar ? (byte) 1 : (byte) 0);
        }

        /**
         * readTypedList in the outer Parcel constructor uses this to rebuild each referral entry.
         */
        public static final Parcelable.Creator<ReferralData> CREATOR = new Parcelable.Creator<ReferralData>() {
            @Override
            public ReferralData createFromParcel(Parcel source) {
                return new ReferralData(source);
            }

            @Override
            public ReferralData[] newArray(int size) {
                return new ReferralData[size];
            }
        };
    }
}
