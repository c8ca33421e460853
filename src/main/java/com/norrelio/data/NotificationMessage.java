/*
 * Parcelable holder of four push-notice strings, with bean accessors, so a notice can be passed
 * between components.
 */
package com.norrelio.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A push notice: its icon URL, the app section it opens, its title and text.
 */
public class NotificationMessage implements Parcelable {
    private String icon;
    private String section;
    private String title;
    private String description;

    public NotificationMessage() {
    }

    /**
     * Reads icon, section, title and description in that order, the order writeToParcel writes
     * them. A mismatch would put values into the wrong fields.
     */
    protected NotificationMessage(Parcel in) {
        icon = in.readString();
        section = in.readString();
        title = in.readString();
        description = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any of the four values may be null; Parcel.writeString accepts null, and readString
        // returns it.
        dest.writeString(icon);
        dest.writeString(section);
        dest.writeString(title);
        dest.writeString(description);
    }

    public static final Parcelable.Creator<NotificationMessage> CREATOR = new Parcelable.Creator<NotificationMessage>() {
        public NotificationMessage createFromParcel(Parcel in) {
            return new NotificationMessage(in);
        }

        public NotificationMessage[] newArray(int size) {
            return new NotificationMessage[size];
        }
    };

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * The section is returned as it was set; no check against known sections happens here.
     */
    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
