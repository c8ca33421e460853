/*
 * Carries one info box's HTML, redirect URL, on-click command string and list of images, and lets
 * it pass between Android components as a Parcelable. The Parcel constructor reads the fields back
 * in exactly the order writeToParcel writes them, so the two must change together.
 */
package com.norrelio.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class InfoBoxData implements Parcelable {
    private String html;
    private String redirectUrl;
    private String onClickCommand;
    /**
     * Starts as an empty list rather than null because the Parcel constructor fills this same list
     * in place through readTypedList, and field initializers run before the constructor body.
     */
    private ArrayList<InfoBoxImage> infoBoxImages = new ArrayList<>();

    public InfoBoxData() {
        super();
    }

    public InfoBoxData(Parcel in) {
        html = in.readString();
        redirectUrl = in.readString();
        onClickCommand = in.readString();
        in.readTypedList(infoBoxImages, InfoBoxImage.CREATOR);
    }

    public static final Creator<InfoBoxData> CREATOR = new Creator<InfoBoxData>() {
        @Override
        public InfoBoxData createFromParcel(Parcel in) {
            return new InfoBoxData(in);
        }

        @Override
        public InfoBoxData[] newArray(int size) {
            return new InfoBoxData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(html);
        dest.writeString(redirectUrl);
        dest.writeString(onClickCommand);
        // Written last, after the three strings, to match the read order; each element is
        // flattened by InfoBoxImage.writeToParcel.
        dest.writeTypedList(infoBoxImages);
    }

    public String getHtml() {
        return html;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getOnClickCommand() {
        return onClickCommand;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public void setInfoBoxImages(ArrayList<InfoBoxImage> infoBoxImages) {
        this.infoBoxImages = infoBoxImages;
    }

    public void setOnClickCommand(String onClickCommand) {
        this.onClickCommand = onClickCommand;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public ArrayList<InfoBoxImage> getInfoBoxImages() {
        return infoBoxImages;
    }
}
