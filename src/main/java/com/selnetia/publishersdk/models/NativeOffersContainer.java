/*
 * Holds a list of native offers, each an immutable record of one offer's display and tracking data
 * filled through its constructor; the app reads the list and passes an offer's id on to activate
 * it.
 */
package com.selnetia.publishersdk.models;

import java.util.ArrayList;
import java.util.List;

/**
 * The native offers handed to the app; activate one with AyetSdk.activateOffer(activity, id, ...).
 */
public class NativeOffersContainer {
    /**
     * Final reference to a mutable list that starts empty; callers add to it and read it directly,
     * with no copy or guard in between.
     */
    public final List<NativeOffer> offers = new ArrayList<>();

    /**
     * conversionType: 0 cpi, 1 cpa, 2 anything else.
     */
    public static class NativeOffer {
        /**
         * Every field is final and set once in the constructor, so an offer never changes after it
         * is built.
         */
        private final String id;
        private final String name;
        private final String icon;
        private final boolean nonIncent;
        private final int conversionType;
        private final String description;
        private final String conversionInstructions;
        private final String conversionTime;
        private final int payout;
        private final String trackingLink;

        /**
         * trackingLink may be null: activateOffer finds the link by the offer's id.
         */
        public NativeOffer(String id, String name, String icon, boolean nonIncent, int conversionType,
                           String description, String conversionInstructions, String conversionTime,
                           int payout, String trackingLink) {
            // Values are stored exactly as given, without checks, so null strings and any int in
            // conversionType are kept unchanged.
            this.id = id;
            this.name = name;
            this.icon = icon;
            this.nonIncent = nonIncent;
            this.conversionType = conversionType;
            this.description = description;
            this.conversionInstructions = conversionInstructions;
            this.conversionTime = conversionTime;
            this.payout = payout;
            this.trackingLink = trackingLink;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getDescription() {
            return description;
        }

        public int getPayout() {
            return payout;
        }

        public int getConversionType() {
            return conversionType;
        }
    }
}
