/*
 * Holds an image string and a URL string for one info box entry and parcels them, so a list of
 * these can travel inside InfoBoxData.
 */
package com.norrelio.data;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoBoxImage implements Parcelable {
    private String infoImage;
    private String infoUrl;

    public InfoBoxImage() {
        super();
    }

    /**
     * Reads infoImage then infoUrl, the same order writeToParcel uses; swapping either side alone
     * would swap the two values after a round trip.
     */
    public InfoBoxImage(Parcel in) {
        infoImage = in.readString();
        infoUrl = in.readString();
    }

    public static final Creator<InfoBoxImage> CREATOR = new Creator<InfoBoxImage>() {
        @Override
        public InfoBoxImage createFromParcel(Parcel in) {
            return new InfoBoxImage(in);
        }

        @Override
        public InfoBoxImage[] newArray(int size) {
            return new InfoBoxImage[size];
        }
    };

    public String getInfoImage() {
        return infoImage;
    }

    public String getInfoUrl() {
        return infoUrl;
    }

    public void setInfoImage(String infoImage) {
        this.infoImage = infoImage;
    }

    public void setInfoUrl(String infoUrl) {
        this.infoUrl = infoUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(infoImage);
        dest.writeString(infoUrl);
    }
}
