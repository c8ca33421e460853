/*
 * Gathers GoalData entries under one group and keeps a title, an image and a lowest coin figure
 * for the group. updateRewardGroup appends a goal, fills the title and image from it while they
 * are still empty, and lowers the coin figure when the goal's is not above it. The object parcels
 * its three fields and the goal list in a fixed order.
 */
package com.norrelio.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrelio.messages.PayoutsResponseMessage.GoalData;

import java.util.ArrayList;

public class RewardGroup implements Parcelable {
    private String groupTitle = "" ;
    private String groupImage = "" ;
    private int groupMinCoins = 0 ;
    /**
     * Starts empty so the Parcel constructor can fill it with readTypedList and updateRewardGroup
     * can append without a null check.
     */
    private ArrayList<GoalData> goalDatas = new ArrayList<>();

    public RewardGroup(String groupTitle, String groupImage, int groupMinCoins) {
        super();
        this.groupTitle = groupTitle;
        this.groupImage = groupImage;
        this.groupMinCoins = groupMinCoins;
    }

    public RewardGroup (){
        super();
    }

    public RewardGroup(Parcel in) {
        groupTitle = in.readString();
        groupImage = in.readString();
        groupMinCoins = in.readInt();
        in.readTypedList(goalDatas, GoalData.CREATOR);
    }

    public static final Creator<RewardGroup> CREATOR = new Creator<RewardGroup>() {
        @Override
        public RewardGroup createFromParcel(Parcel in) {
            return new RewardGroup(in);
        }

        @Override
        public RewardGroup[] newArray(int size) {
            return new RewardGroup[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupTitle);
        dest.writeString(groupImage);
        dest.writeInt(groupMinCoins);
        dest.writeTypedList(goalDatas);
    }

    public ArrayList<GoalData> getGoalDatas() {
        return goalDatas;
    }

    public String getGroupImage() {
        return groupImage;
    }

    public int getGroupMinCoins() {
        return groupMinCoins;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGoalDatas(ArrayList<GoalData> goalDatas) {
        this.goalDatas = goalDatas;
    }

    public void setGroupImage(String groupImage) {
        this.groupImage = groupImage;
    }

    public void setGroupMinCoins(int groupMinCoins) {
        this.groupMinCoins = groupMinCoins;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    /**
     * groupTitle and groupImage must not be null here, since equals is called on them; an empty
     * string is what marks them as not yet set.
     */
    public void updateRewardGroup(GoalData goalData){
        goalDatas.add(goalData);

        if( groupTitle.equals("")){
            groupTitle = goalData.getGroup_title();
        }

        if( groupImage.equals("") ){
            groupImage = goalData.getGroup_image();
        }

        // Example: groupMinCoins 500 and a goal of 300 coins gives 300, while a goal of 800 leaves
        // 500; equal values reassign the same number.
        if( groupMinCoins >= goalData.getCoins() ){
            groupMinCoins = goalData.getCoins();
        }
    }
}
