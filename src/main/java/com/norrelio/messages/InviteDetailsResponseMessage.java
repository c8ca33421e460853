/*
 * Carries the invite details of a response (status, code, a rate-button flag and three share
 * strings) and lets them cross Android component boundaries as a Parcel. writeToParcel and the
 * Parcel constructor must handle the same six values in the same order. CREATOR is how the
 * framework reaches that constructor when rebuilding one.
 */
package com.norrelio.messages;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only the six fields declared here are written to and read from the parcel; nothing inherited
 * from ResponseMessage goes into it.
 */
public class InviteDetailsResponseMessage extends ResponseMessage implements Parcelable {
    private String status;
    private String code;
    private boolean showRateButton;
    private String shareText;
    private String shareHeader;
    private String shareTextTwitter;

    public InviteDetailsResponseMessage() {}

    /**
     * Values are read by position: status, code, flag byte, shareText, shareHeader,
     * shareTextTwitter. Reordering a line here without the same change in writeToParcel shifts
     * every later value into the wrong field.
     */
    public InviteDetailsResponseMessage(Parcel in) {
        status = in.readString();
        code = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 that writeToParcel stores.
        showRateButton = in.readByte() != 0;
        shareText = in.readString();
        shareHeader = in.readString();
        shareTextTwitter = in.readString();
    }

    /**
     * The framework finds this by its exact name CREATOR. newArray backs typed array creation, for
     * example when an array of these is read back.
     */
    public static final Creator<InviteDetailsResponseMessage> CREATOR = new Creator<InviteDetailsResponseMessage>() {
        @Override
        public InviteDetailsResponseMessage createFromParcel(Parcel in) {
            return new InviteDetailsResponseMessage(in);
        }

        @Override
        public InviteDetailsResponseMessage[] newArray(int size) {
            return new InviteDetailsResponseMessage[size];
        }
    };

    public String getCode() {
        return code;
    }

    public String getShareHeader() {
        return shareHeader;
    }

    public String getShareText() {
        return shareText;
    }

    public String getShareTextTwitter() {
        return shareTextTwitter;
    }

    public String getStatus() {
        return status;
    }

    public boolean isShowRateButton() {
        return showRateButton;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setShareHeader(String shareHeader) {
        this.shareHeader = shareHeader;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public void setShareTextTwitter(String shareTextTwitter) {
        this.shareTextTwitter = shareTextTwitter;
    }

    public void setShowRateButton(boolean showRateButton) {
        this.showRateButton = showRateButton;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        // Zero means no field carries a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(status);
        parcel.writeString(code);
        parcel.writeByte((byte) (showRateButton ? 1 : 0));
        parcel.writeString(shareText);
        parcel.writeString(shareHeader);
        parcel.writeString(shareTextTwitter);
    }
}
