/*
 * Bundles a reward group, goal progress and user info into one Parcelable. Each part is parceled
 * as a nested Parcelable, so the three classes must themselves implement Parcelable, and the read
 * order in the Parcel constructor has to follow the write order in writeToParcel.
 */
package com.norrelio.data;

import android.os.Parcel;
import android.os.Parcelable;

public class RewardDetailsData implements Parcelable {
    private RewardGroup rewardGroup;
    private GoalProgress goalProgress;
    private UserInfo userInfo;

    public RewardDetailsData() {
        super();
    }

    public RewardDetailsData(Parcel in) {
        // writeParcelable stores each object's class name, so readParcelable is given a class
        // loader that can load that class; a null field is written as null and read back as null.
        rewardGroup = in.readParcelable(RewardGroup.class.getClassLoader());
        goalProgress = in.readParcelable(GoalProgress.class.getClassLoader());
        userInfo = in.readParcelable(UserInfo.class.getClassLoader());
    }

    public static final Creator<RewardDetailsData> CREATOR = new Creator<RewardDetailsData>() {
        @Override
        public RewardDetailsData createFromParcel(Parcel in) {
            return new RewardDetailsData(in);
        }

        @Override
        public RewardDetailsData[] newArray(int size) {
            return new RewardDetailsData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(rewardGroup, flags);
        dest.writeParcelable(goalProgress, flags);
        dest.writeParcelable(userInfo, flags);
    }

    public GoalProgress getGoalProgress() {
        return goalProgress;
    }

    public RewardGroup getRewardGroup() {
        return rewardGroup;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setGoalProgress(GoalProgress goalProgress) {
        this.goalProgress = goalProgress;
    }

    public void setRewardGroup(RewardGroup rewardGroup) {
        this.rewardGroup = rewardGroup;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

}
