/*
 * A Parcelable with no fields, parcelled only as an empty record.
 */
package com.norrelio.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A cashback campaign's localization; CashbackCampaign only parcels the list.
 */
public class CampaignLocalization implements Parcelable {

    public CampaignLocalization() {
    }

    protected CampaignLocalization(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, and the Parcel constructor reads nothing, so an unparcelled instance is
     * always a fresh empty object. Both sides must change together if fields are added.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<CampaignLocalization> CREATOR = new Parcelable.Creator<CampaignLocalization>() {
        public CampaignLocalization createFromParcel(Parcel in) {
            return new CampaignLocalization(in);
        }

        public CampaignLocalization[] newArray(int size) {
            return new CampaignLocalization[size];
        }
    };
}
