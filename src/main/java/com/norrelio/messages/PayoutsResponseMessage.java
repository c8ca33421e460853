/*
 * Carries a payouts reply: a status, a list of goals, a list of countries and a count of granted
 * user coins, and moves it across a Parcel. writeToParcel writes the status, goals, countries and
 * then the coin count, and the Parcel constructor reads them back in that order. Each list element
 * is written and rebuilt by the nested GoalData or CountryData type through its own CREATOR. Both
 * nested types keep the same rule inside their own pair of methods, so a field change in any of
 * the three types must be made in both of its parcel methods.
 */
package com.norrelio.messages;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PayoutsResponseMessage extends ResponseMessage implements Parcelable {
    private String status;

    /**
     * Package-private and set to an empty list here. The Parcel constructor depends on this,
     * because readTypedList fills an existing list rather than creating one, and field
     * initializers run before the constructor body.
     */
    ArrayList<GoalData> goals = new ArrayList<GoalData>();

    /**
     * Like goals, this list must exist before readTypedList is called on it.
     */
    ArrayList<CountryData> countries = new ArrayList<CountryData>();

    /**
     * Written last with writeInt; a value that was never set is written as 0.
     */
    private int user_coins_granted;


    public ArrayList<CountryData> getCountries() {
        return countries;
    }

    public ArrayList<GoalData> getGoals() {
        return goals;
    }

    public String getStatus() {
        return status;
    }

    public int getUser_coins_granted() {
        return user_coins_granted;
    }

    public void setCountries(ArrayList<CountryData> countries) {
        this.countries = countries;
    }

    public void setGoals(ArrayList<GoalData> goals) {
        this.goals = goals;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUser_coins_granted(int user_coins_granted) {
        this.user_coins_granted = user_coins_granted;
    }

    /**
     * Leaves both lists empty and the other fields null or 0 until the setters fill them.
     */
    public PayoutsResponseMessage() {}
    public PayoutsResponseMessage(Parcel in) {
        status = in.readString();
        // Each goal is rebuilt by GoalData.CREATOR, one entry for each element that was written,
        // so a list of three goals comes back as three new GoalData objects.
        in.readTypedList(goals, GoalData.CREATOR);
        in.readTypedList(countries, CountryData.CREATOR);
        user_coins_granted = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        // writeTypedList writes the list size and then each element through that element's own
        // writeToParcel.
        dest.writeTypedList(goals);
        dest.writeTypedList(countries);
        dest.writeInt(user_coins_granted);
    }

    public static final Parcelable.Creator<PayoutsResponseMessage> CREATOR = new Parcelable.Creator<PayoutsResponseMessage>() {
        @Override
        public PayoutsResponseMessage createFromParcel(Parcel source) {
            return new PayoutsResponseMessage(source);
        }

        @Override
        public PayoutsResponseMessage[] newArray(int size) {
            return new PayoutsResponseMessage[size];
        }
    };

    /**
     * Country entry made of a code and a name.
     */
    public static class CountryData implements Parcelable {
        private String code;

        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setName(String name) {
            this.name = name;
        }

        public CountryData() {}
        /**
         * The parcel order is name then code, the reverse of the field declarations, so the read
         * and write methods must keep that order rather than follow the field list.
         */
        public CountryData(Parcel in) {
            name = in.readString();
            code = in.readString();
        }

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.code);
        }

        public static final Parcelable.Creator<CountryData> CREATOR = new Parcelable.Creator<CountryData>() {
            @Override
            public CountryData createFromParcel(Parcel source) {
                return new CountryData(source);
            }

            @Override
            public CountryData[] newArray(int size) {
                return new CountryData[size];
            }
        };
    }

    /**
     * Goal entry with thirteen fields: three ints (id, coins, canRedeem) and ten strings. Here
     * countries is a single string, unlike the outer list of CountryData, and this class gives no
     * format for it.
     */
    public static class GoalData implements Parcelable {
        private int id;

        private String name;

        private int coins;

        private String description;

        private String countries;

        /**
         * An int written with writeInt and read with readInt in sixth position; this class gives
         * its values no meaning.
         */
        private int canRedeem;

        private String image;

        private String reward_type;

        private String optional_data;

        private String group_type;

        private String group_title;

        private String group_image;

        private String value;

        public GoalData() {}
        /**
         * Reads the thirteen values in declaration order, which is also the order writeToParcel
         * uses. Ints and strings are mixed, so swapping two neighbours such as coins and
         * description would read string bytes as an int.
         */
        public GoalData(Parcel in) {
            id = in.readInt();
            name = in.readString();
            coins = in.readInt();
            description = in.readString();
            countries = in.readString();
            canRedeem = in.readInt();
            image = in.readString();
            reward_type = in.readString();
            optional_data = in.readString();
            group_type = in.readString();
            group_title = in.readString();
            group_image = in.readString();
            value = in.readString();
        }
        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeInt(coins);
            dest.writeString(description);
            dest.writeString(countries);
            dest.writeInt(canRedeem);
            dest.writeString(image);
            dest.writeString(reward_type);
            dest.writeString(optional_data);
            dest.writeString(group_type);
            dest.writeString(group_title);
            dest.writeString(group_image);
            dest.writeString(value);
        }

        /**
         * readTypedList in the outer class is given this CREATOR directly, so no class loader is
         * needed.
         */
        public static final Parcelable.Creator<GoalData> CREATOR = new Parcelable.Creator<GoalData>() {
            @Override
            public GoalData createFromParcel(Parcel source) {
                return new GoalData(source);
            }

            @Override
            public GoalData[] newArray(int size) {
                return new GoalData[size];
            }
        };

        public int getCanRedeem() {
            return canRedeem;
        }

        public int getCoins() {
            return coins;
        }

        public String getCountries() {
            return countries;
        }

        public String getDescription() {
            return description;
        }

        public String getGroup_image() {
            return group_image;
        }

        public String getGroup_title() {
            return group_title;
        }

        public String getGroup_type() {
            return group_type;
        }

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getOptional_data() {
            return optional_data;
        }

        public String getReward_type() {
            return reward_type;
        }

        public String getValue() {
            return value;
        }

        public void setCanRedeem(int canRedeem) {
            this.canRedeem = canRedeem;
        }

        public void setCoins(int coins) {
            this.coins = coins;
        }

        public void setCountries(String countries) {
            this.countries = countries;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setGroup_image(String group_image) {
            this.group_image = group_image;
        }

        public void setGroup_title(String group_title) {
            this.group_title = group_title;
        }

        public void setGroup_type(String group_type) {
            this.group_type = group_type;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOptional_data(String optional_data) {
            this.optional_data = optional_data;
        }

        public void setReward_type(String reward_type) {
            this.reward_type = reward_type;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
