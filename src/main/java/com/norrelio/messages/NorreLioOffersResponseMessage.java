/*
 * Models an offers reply (status, current section, an optional top offer, section headers, the
 * offer list, a video banner flag, granted coins, an HTML string and a redirect URL) and makes it,
 * and each nested type, Parcelable. Parcelling runs top down: writeToParcel writes its own
 * scalars, hands topOffer to OfferData.writeToParcel, and writes sections and offers as typed
 * lists, each element through its own writeToParcel. OfferData in turn nests one EngagementData.
 * Reading mirrors this through the CREATORs, so every writer and its matching Parcel constructor
 * must keep one exact order.
 */
package com.norrelio.messages;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class NorreLioOffersResponseMessage extends ResponseMessage implements Parcelable {
    private String status;
    private String section;
    /**
     * No access modifier, so this field and the two lists below can also be reached directly from
     * other classes in this package, bypassing the getters and setters.
     */
    OfferData topOffer;
    /**
     * The lists are created here so readTypedList in the Parcel constructor has a list to fill.
     * Field initializers run before the constructor body.
     */
    ArrayList<SectionsData> sections = new ArrayList<>();
    ArrayList<OfferData> offers = new ArrayList<>();

    /**
     * A boxed Boolean that starts as false. It is parcelled as a single byte, 1 for true and 0 for
     * false.
     */
    private Boolean video_banner = false;

    private int grantedCoins;
    private String html;
    private String redirectUrl;

    public NorreLioOffersResponseMessage() {}

    /**
     * Read order is status, section, topOffer, sections, offers, video_banner byte, grantedCoins,
     * html, redirectUrl. For example, a reply with two sections reads the two strings, then the
     * top offer, then a count of two followed by two SectionsData records, then the offers list
     * and the rest. Reordering here without the same change in writeToParcel misaligns every later
     * value.
     */
    public NorreLioOffersResponseMessage(Parcel in) {
        status = in.readString();
        section = in.readString();
        // The OfferData class loader lets readParcelable rebuild the nested object. A null top
        // offer written by writeParcelable reads back as null.
        topOffer = in.readParcelable(OfferData.class.getClassLoader());
        // readTypedList fills the existing list, rebuilding each entry with the element type's
        // CREATOR.
        in.readTypedList(sections, SectionsData.CREATOR);
        in.readTypedList(offers, OfferData.CREATOR);
        // Any nonzero byte reads as true.
        video_banner = (in.readByte() != 0);
        grantedCoins = in.readInt();
        html = in.readString();
        redirectUrl = in.readString();
    }

    /**
     * Required by the Parcelable contract under this exact name. createFromParcel delegates to the
     * Parcel constructor.
     */
    public static final Creator<NorreLioOffersResponseMessage> CREATOR = new Creator<NorreLioOffersResponseMessage>() {
        @Override
        public NorreLioOffersResponseMessage createFromParcel(Parcel in) {
            return new NorreLioOffersResponseMessage(in);
        }

        @Override
        public NorreLioOffersResponseMessage[] newArray(int size) {
            return new NorreLioOffersResponseMessage[size];
        }
    };

    public int getGrantedCoins() {
        return grantedCoins;
    }

    public String getHtml() {
        return html;
    }

    /**
     * The getters for offers and sections return the live lists, so changes made through them
     * alter this reply.
     */
    public ArrayList<OfferData> getOffers() {
        return offers;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getSection() {
        return section;
    }

    public ArrayList<SectionsData> getSections() {
        return sections;
    }

    public String getStatus() {
        return status;
    }

    public OfferData getTopOffer() {
        return topOffer;
    }

    public void setGrantedCoins(int grantedCoins) {
        this.grantedCoins = grantedCoins;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public void setOffers(ArrayList<OfferData> offers) {
        this.offers = offers;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setSections(ArrayList<SectionsData> sections) {
        this.sections = sections;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTopOffer(OfferData topOffer) {
        this.topOffer = topOffer;
    }

    public Boolean getVideo_banner() {
        return video_banner;
    }

    public void setVideo_banner(Boolean video_banner) {
        this.video_banner = video_banner;
    }

    /**
     * Zero: none of the fields, nested ones included, holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(status);
        parcel.writeString(section);
        // topOffer is written with its class name and body so the reader can rebuild it. flags are
        // passed through unchanged.
        parcel.writeParcelable(topOffer, flags);
        parcel.writeTypedList(sections);
        parcel.writeTypedList(offers);
        parcel.writeByte((byte) (video_banner ? 1 : 0));
        parcel.writeInt(grantedCoins);
        parcel.writeString(html);
        parcel.writeString(redirectUrl);
    }

    /**
     * Carries one offer's 24 values: campaign and offer ids, display strings, coin and payout
     * numbers, a rating and one nested EngagementData. It is used both as topOffer and as each
     * entry of offers, so any change to its parcel layout affects both places.
     */
    public static class OfferData implements Parcelable {
        private int campaignId;
        private String androidPackage;
        private String icon;
        private String title;
        private String redirectUrl;
        private int coins;
        private String description;
        private float rating;
        private int remainingVolume;
        private boolean reservationRequired;
        private int difficulty;
        private String section;
        private String html;
        private int offer_id;
        private String shortDescription;
        private int totalPayout;
        private String featureGraphic;
        private int engagement;
        private String engagementType;
        private EngagementData campaign_engagement;
        private String background_color;
        private String button_text;
        private String videoUrl;
        private String interstitialGraphic;

        public OfferData() {}

        /**
         * Reads 24 values in the order writeToParcel writes them: ints and strings, one float, a
         * byte for reservationRequired, and a nested parcelable in twentieth position. Adding a
         * field means adding it at the same place in both methods.
         */
        public OfferData(Parcel in) {
            campaignId = in.readInt();
            androidPackage = in.readString();
            icon = in.readString();
            title = in.readString();
            redirectUrl = in.readString();
            coins = in.readInt();
            description = in.readString();
            // rating is the only float in the layout, written with writeFloat and read back with
            // readFloat.
            rating = in.readFloat();
            remainingVolume = in.readInt();
            // Any nonzero byte reads as true.
            reservationRequired = (in.readByte() != 0);
            difficulty = in.readInt();
            section = in.readString();
            html = in.readString();
            offer_id = in.readInt();
            shortDescription = in.readString();
            totalPayout = in.readInt();
            featureGraphic = in.readString();
            engagement = in.readInt();
            engagementType = in.readString();
            // The EngagementData class loader lets the nested object be rebuilt. A null
            // campaign_engagement written by writeParcelable comes back as null.
            campaign_engagement = in.readParcelable(EngagementData.class.getClassLoader());
            background_color = in.readString();
            button_text = in.readString();
            videoUrl = in.readString();
            interstitialGraphic = in.readString();
        }

        /**
         * The outer constructor passes this directly to readTypedList for offers, while
         * readParcelable finds it by its name when reading topOffer.
         */
        public static final Creator<OfferData> CREATOR = new Creator<OfferData>() {
            @Override
            public OfferData createFromParcel(Parcel in) {
                return new OfferData(in);
            }

            @Override
            public OfferData[] newArray(int size) {
                return new OfferData[size];
            }
        };

        public String getAndroidPackage() {
            return androidPackage;
        }
        public String getBackground_color() {
            return background_color;
        }

        public String getButton_text() {
            return button_text;
        }

        public int getCampaignId() {
            return campaignId;
        }

        public EngagementData getCampaign_engagement() {
            return campaign_engagement;
        }

        public int getCoins() {
            return coins;
        }

        public String getDescription() {
            return description;
        }

        public int getDifficulty() {
            return difficulty;
        }

        public int getEngagement() {
            return engagement;
        }

        public String getEngagementType() {
            return engagementType;
        }

        public String getFeatureGraphic() {
            return featureGraphic;
        }

        public String getHtml() {
            return html;
        }

        public String getIcon() {
            return icon;
        }

        public String getInterstitialGraphic() {
            return interstitialGraphic;
        }

        public int getOffer_id() {
            return offer_id;
        }

        public float getRating() {
            return rating;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public int getRemainingVolume() {
            return remainingVolume;
        }

        public String getSection() {
            return section;
        }

        public String getShortDescription() {
            return shortDescription;
        }

        public String getTitle() {
            return title;
        }

        public int getTotalPayout() {
            return totalPayout;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public boolean isReservationRequired() {
            return reservationRequired;
        }

        public void setAndroidPackage(String androidPackage) {
            this.androidPackage = androidPackage;
        }

        public void setBackground_color(String background_color) {
            this.background_color = background_color;
        }

        public void setButton_text(String button_text) {
            this.button_text = button_text;
        }

        public void setCampaignId(int campaignId) {
            this.campaignId = campaignId;
        }

        public void setCampaign_engagement(EngagementData campaign_engagement) {
            this.campaign_engagement = campaign_engagement;
        }

        public void setCoins(int coins) {
            this.coins = coins;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDifficulty(int difficulty) {
            this.difficulty = difficulty;
        }

        public void setEngagement(int engagement) {
            this.engagement = engagement;
        }

        public void setEngagementType(String engagementType) {
            this.engagementType = engagementType;
        }

        public void setFeatureGraphic(String featureGraphic) {
            this.featureGraphic = featureGraphic;
        }

        public void setHtml(String html) {
            this.html = html;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setInterstitialGraphic(String interstitialGraphic) {
            this.interstitialGraphic = interstitialGraphic;
        }

        public void setOffer_id(int offer_id) {
            this.offer_id = offer_id;
        }

        public void setRating(float rating) {
            this.rating = rating;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        public void setRemainingVolume(int remainingVolume) {
            this.remainingVolume = remainingVolume;
        }

        public void setReservationRequired(boolean reservationRequired) {
            this.reservationRequired = reservationRequired;
        }

        public void setSection(String section) {
            this.section = section;
        }

        public void setShortDescription(String shortDescription) {
            this.shortDescription = shortDescription;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTotalPayout(int totalPayout) {
            this.totalPayout = totalPayout;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the same 24 values in constructor order. The nested engagement receives the
         * caller's flags.
         */
        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeInt(campaignId);
            parcel.writeString(androidPackage);
            parcel.writeString(icon);
            parcel.writeString(title);
            parcel.writeString(redirectUrl);
            parcel.writeInt(coins);
            parcel.writeString(description);
            parcel.writeFloat(rating);
            parcel.writeInt(remainingVolume);
            parcel.writeByte((byte) (reservationRequired ? 1 : 0));
            parcel.writeInt(difficulty);
            parcel.writeString(section);
            parcel.writeString(html);
            parcel.writeInt(offer_id);
            parcel.writeString(shortDescription);
            parcel.writeInt(totalPayout);
            parcel.writeString(featureGraphic);
            parcel.writeInt(engagement);
            parcel.writeString(engagementType);
            parcel.writeParcelable(campaign_engagement, flags);
            parcel.writeString(background_color);
            parcel.writeString(button_text);
            parcel.writeString(videoUrl);
            parcel.writeString(interstitialGraphic);
        }
    }

    /**
     * A status string followed by five int counters named for payouts and activity segments. Its
     * parcel layout is status, totalPayout, remainingPayout, activitySeconds, nextSegmentActivity,
     * nextSegmentPayout. It reaches a parcel only through OfferData's campaign_engagement.
     */
    public static class EngagementData implements Parcelable {
        private String status;
        private int totalPayout;
        private int remainingPayout;
        private int activitySeconds;
        private int nextSegmentActivity;
        private int nextSegmentPayout;

        public EngagementData() {}

        /**
         * The order must match writeToParcel exactly. All five ints have the same size, so
         * swapping two reads would not fail; it would silently put values into the wrong fields.
         */
        public EngagementData(Parcel in) {
            status = in.readString();
            totalPayout = in.readInt();
            remainingPayout = in.readInt();
            activitySeconds = in.readInt();
            nextSegmentActivity = in.readInt();
            nextSegmentPayout = in.readInt();
        }

        public static final Creator<EngagementData> CREATOR = new Creator<EngagementData>() {
            @Override
            public EngagementData createFromParcel(Parcel in) {
                return new EngagementData(in);
            }

            @Override
            public EngagementData[] newArray(int size) {
                return new EngagementData[size];
            }
        };

        public int getActivitySeconds() {
            return activitySeconds;
        }

        public int getNextSegmentActivity() {
            return nextSegmentActivity;
        }

        public int getNextSegmentPayout() {
            return nextSegmentPayout;
        }

        public int getRemainingPayout() {
            return remainingPayout;
        }

        public String getStatus() {
            return status;
        }

        public int getTotalPayout() {
            return totalPayout;
        }

        public void setActivitySeconds(int activitySeconds) {
            this.activitySeconds = activitySeconds;
        }

        public void setNextSegmentActivity(int nextSegmentActivity) {
            this.nextSegmentActivity = nextSegmentActivity;
        }

        public void setNextSegmentPayout(int nextSegmentPayout) {
            this.nextSegmentPayout = nextSegmentPayout;
        }

        public void setRemainingPayout(int remainingPayout) {
            this.remainingPayout = remainingPayout;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTotalPayout(int totalPayout) {
            this.totalPayout = totalPayout;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes status and then the five ints, in the order the Parcel constructor reads them.
         */
        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(status);
            parcel.writeInt(totalPayout);
            parcel.writeInt(remainingPayout);
            parcel.writeInt(activitySeconds);
            parcel.writeInt(nextSegmentActivity);
            parcel.writeInt(nextSegmentPayout);
        }
    }

    /**
     * One entry of the outer sections list: a key, a title and a number, parcelled as two strings
     * and then one int.
     */
    public static class SectionsData implements Parcelable {
        private String key;
        private String title;
        private int num;

        public SectionsData() {}

        /**
         * Reads key, title and num in the order writeToParcel writes them.
         */
        public SectionsData(Parcel in) {
            key = in.readString();
            title = in.readString();
            num = in.readInt();
        }

        public static final Creator<SectionsData> CREATOR = new Creator<SectionsData>() {
            @Override
            public SectionsData createFromParcel(Parcel in) {
                return new SectionsData(in);
            }

            @Override
            public SectionsData[] newArray(int size) {
                return new SectionsData[size];
            }
        };

        public String getKey() {
            return key;
        }

        public int getNum() {
            return num;
        }

        public String getTitle() {
            return title;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Same three-value layout the Parcel constructor reads. Changing one side requires
         * changing the other.
         */
        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(key);
            parcel.writeString(title);
            parcel.writeInt(num);
        }
    }
}
