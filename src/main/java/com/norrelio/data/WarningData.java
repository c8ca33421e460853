/*
 * Holds a warning as an int flag with a title and content string and parcels the three in that
 * order. Nothing checks which flag values are allowed.
 */
package com.norrelio.data;

import android.os.Parcel;
import android.os.Parcelable;

public class WarningData implements Parcelable {
    private int warningFlag;
    private String warningTitle;
    private String warningContent;

    /**
     * Reads the flag first as an int, then title and content, in step with writeToParcel; no
     * default is applied, so null strings written out come back null.
     */
    public WarningData(Parcel in) {
        warningFlag = in.readInt();
        warningTitle = in.readString();
        warningContent = in.readString();
    }

    /**
     * Leaves warningFlag at 0 and both strings null until the setters are called.
     */
    public WarningData(){
        super();
    }

    public static final Creator<WarningData> CREATOR = new Creator<WarningData>() {
        @Override
        public WarningData createFromParcel(Parcel in) {
            return new WarningData(in);
        }

        @Override
        public WarningData[] newArray(int size) {
            return new WarningData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(warningFlag);
        dest.writeString(warningTitle);
        dest.writeString(warningContent);
    }

    public String getWarningContent() {
        return warningContent;
    }

    public int getWarningFlag() {
        return warningFlag;
    }

    public String getWarningTitle() {
        return warningTitle;
    }

    public void setWarningContent(String warningContent) {
        this.warningContent = warningContent;
    }

    public void setWarningFlag(int warningFlag) {
        this.warningFlag = warningFlag;
    }

    public void setWarningTitle(String warningTitle) {
        this.warningTitle = warningTitle;
    }
}
