/*
 * Wraps a status, an invite details object, a list of referral entries and two referral counts
 * into one Parcelable response. The invite travels as a nested Parcelable with its class recorded.
 * The referrals travel as a typed list that ReferralData's CREATOR rebuilds, and the two level
 * counts as plain ints. The Parcel constructor reads these back in the order writeToParcel writes
 * them.
 */
package com.norrelio.messages;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FriendsResponseMessage extends ResponseMessage implements Parcelable {

    private String status;
    private InviteDetailsResponseMessage invite;
    /**
     * Starts empty, so readTypedList has a list to fill and getReferrals returns an empty list
     * rather than null by default.
     */
    private ArrayList<ReferralsResponseMessage.ReferralData> referrals =
            new ArrayList<ReferralsResponseMessage.ReferralData>();
    private int level_1_referrals;
    private int level_2_referrals;

    public FriendsResponseMessage() {
    }

    public FriendsResponseMessage(Parcel in) {
        this.status = in.readString();
        // readParcelable finds the invite's CREATOR from the class name that writeParcelable
        // stored, using the given class loader. An invite that was null when written comes back as
        // null.
        this.invite =
                in.readParcelable(InviteDetailsResponseMessage.class.getClassLoader());
        in.readTypedList(referrals, ReferralsResponseMessage.ReferralData.CREATOR);
        this.level_1_referrals = in.readInt();
        this.level_2_referrals = in.readInt();
    }

    public static final Parcelable.Creator<FriendsResponseMessage> CREATOR =
            new Parcelable.Creator<FriendsResponseMessage>() {
                @Override
                public FriendsResponseMessage createFromParcel(Parcel source) {
                    return new FriendsResponseMessage(source);
                }

                @Override
                public FriendsResponseMessage[] newArray(int size) {
                    return new FriendsResponseMessage[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.status);
        // flags is passed on to the invite's own writeToParcel. The referral list and the two
        // counts follow, in the order the constructor reads them.
        out.writeParcelable(invite, flags);
        out.writeTypedList(referrals);
        out.writeInt(this.level_1_referrals);
        out.writeInt(this.level_2_referrals);
    }

    public InviteDetailsResponseMessage getInvite() {
        return invite;
    }

    public int getLevel_1_referrals() {
        return level_1_referrals;
    }

    public int getLevel_2_referrals() {
        return level_2_referrals;
    }

    /**
     * Returns the stored list itself, so changes made through it change what writeToParcel sends.
     */
    public ArrayList<ReferralsResponseMessage.ReferralData> getReferrals() {
        return referrals;
    }

    public String getStatus() {
        return status;
    }


    public void setInvite(InviteDetailsResponseMessage invite) {
        this.invite = invite;
    }

    public void setLevel_1_referrals(int level_1_referrals) {
        this.level_1_referrals = level_1_referrals;
    }

    public void setLevel_2_referrals(int level_2_referrals) {
        this.level_2_referrals = level_2_referrals;
    }

    public void setReferrals(ArrayList<ReferralsResponseMessage.ReferralData> referrals) {
        this.referrals = referrals;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
