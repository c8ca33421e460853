/*
 * Holds one overview reply: a status, account info, invite code, numeric user id, goal progress,
 * providers and info-box data, each with a getter and setter. As a Parcelable, an instance is
 * flattened by writeToParcel and rebuilt through CREATOR, which calls the Parcel constructor.
 * Nested objects are written as their own parcelables inside the same parcel.
 */
package com.norrelio.messages;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrelio.data.GoalProgress;
import com.norrelio.data.InfoBoxData;
import com.norrelio.data.Providers;

/**
 * Response carried between components as a Parcelable. The parcel constructor must read fields in
 * exactly the order writeToParcel writes them: status, accountInfo, inviteCode, userId,
 * goalProgress, providers, infoBoxData. Adding a field means changing both methods at the same
 * position.
 */
public class OverviewResponseMessage extends ResponseMessage implements Parcelable {
    private String status;

    private CashbackUserResponseMessage accountInfo;

    private String inviteCode;

    /**
     * Primitive, so it is 0 until set or read, and it is written with writeInt rather than as a
     * nullable value.
     */
    private int userId;

    private GoalProgress goalProgress;

    private Providers providers;

    private InfoBoxData infoBoxData;

    public OverviewResponseMessage() {}

    public CashbackUserResponseMessage getAccountInfo() {
        return accountInfo;
    }

    public GoalProgress getGoalProgress() {
        return goalProgress;
    }

    public InfoBoxData getInfoBoxData() {
        return infoBoxData;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public Providers getProviders() {
        return providers;
    }

    public String getStatus() {
        return status;
    }

    public int getUserId() {
        return userId;
    }

    public void setAccountInfo(CashbackUserResponseMessage accountInfo) {
        this.accountInfo = accountInfo;
    }

    public void setGoalProgress(GoalProgress goalProgress) {
        this.goalProgress = goalProgress;
    }

    public void setInfoBoxData(InfoBoxData infoBoxData) {
        this.infoBoxData = infoBoxData;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setProviders(Providers providers) {
        this.providers = providers;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }


    /**
     * A read out of turn does not fail cleanly: it consumes bytes meant for another field, so
     * every later value comes back wrong.
     */
    public OverviewResponseMessage(Parcel in) {
        status = in.readString();
        // readParcelable needs a class loader to build the nested object, and the nested type's
        // own loader can find that class; a null written by writeParcelable comes back as null
        // here.
        accountInfo = in.readParcelable(CashbackUserResponseMessage.class.getClassLoader());
        inviteCode = in.readString();
        userId =  in.readInt();
        goalProgress = in.readParcelable(GoalProgress.class.getClassLoader());
        providers = in.readParcelable(Providers.class.getClassLoader());
        infoBoxData = in.readParcelable(InfoBoxData.class.getClassLoader());
    }

    /**
     * Zero signals that the parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        // flags are passed on so each nested parcelable sees the same write context as this
        // object.
        dest.writeParcelable(accountInfo, flags);
        dest.writeString(inviteCode);
        dest.writeInt(userId);
        dest.writeParcelable(goalProgress, flags);
        dest.writeParcelable(providers, flags);
        dest.writeParcelable(infoBoxData, flags);
    }

    /**
     * The framework finds this field by the exact name CREATOR when it rebuilds this type, for
     * example through readParcelable; createFromParcel delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<OverviewResponseMessage> CREATOR = new Parcelable.Creator<OverviewResponseMessage>() {
        @Override
        public OverviewResponseMessage createFromParcel(Parcel source) {
            return new OverviewResponseMessage(source);
        }

        @Override
        public OverviewResponseMessage[] newArray(int size) {
            return new OverviewResponseMessage[size];
        }
    };
}
