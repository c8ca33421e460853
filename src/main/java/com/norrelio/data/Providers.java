/*
 * Holds three strings keyed offerwall, survey and video and parcels them, so a Providers object
 * can be passed wherever a Parcelable is accepted.
 */
package com.norrelio.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Providers implements Parcelable {
    private String offerwall;
    private String survey;
    private String video;

    public Providers() {
        super();
    }

    /**
     * Reads offerwall, survey, video in that order, mirroring writeToParcel; a field added to one
     * side must be added at the same position on the other.
     */
    public Providers(Parcel in) {
        offerwall = in.readString();
        survey = in.readString();
        video = in.readString();
    }

    public static final Creator<Providers> CREATOR = new Creator<Providers>() {
        @Override
        public Providers createFromParcel(Parcel in) {
            return new Providers(in);
        }

        @Override
        public Providers[] newArray(int size) {
            return new Providers[size];
        }
    };

    public String getOfferwall() {
        return offerwall;
    }

    public String getSurvey() {
        return survey;
    }

    public String getVideo() {
        return video;
    }

    public void setOfferwall(String offerwall) {
        this.offerwall = offerwall;
    }

    public void setSurvey(String survey) {
        this.survey = survey;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    /**
     * Zero means the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(offerwall);
        dest.writeString(survey);
        dest.writeString(video);
    }
}
