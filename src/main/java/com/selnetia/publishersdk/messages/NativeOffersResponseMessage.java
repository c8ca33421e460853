/*
 * Gson target for a native offers answer: a status string and a list of offers. Each offer holds
 * display texts, a payout, a tracking link, a redirect check pattern and a reservation flag. Gson
 * fills fields by name, so the snake_case names must match the JSON keys; there are no setters.
 */
package com.selnetia.publishersdk.messages;

import java.util.List;

public class NativeOffersResponseMessage {
    private String status;
    /**
     * Gson leaves this null when the JSON has no offers key.
     */
    private List<NativeOfferData> offers;

    public String getStatus() {
        return status;
    }

    public List<NativeOfferData> getOffers() {
        return offers;
    }

    public static class NativeOfferData {
        private int id;
        private String name;
        private String icon;
        private String category;
        private String conversion_type;
        private String description;
        private String conversion_instructions;
        private String conversion_time;
        /**
         * An int, so a missing key reads as 0.
         */
        private int payout;
        private String tracking_link;
        private String background_redirect_check;
        /**
         * A missing key reads as false.
         */
        private boolean require_reservation;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getCategory() {
            return category;
        }

        public String getConversion_type() {
            return conversion_type;
        }

        public String getDescription() {
            return description;
        }

        public String getConversion_instructions() {
            return conversion_instructions;
        }

        public String getConversion_time() {
            return conversion_time;
        }

        public int getPayout() {
            return payout;
        }

        public String getTracking_link() {
            return tracking_link;
        }

        /** Pattern the final URL of the tracking link's redirects must match; "any", "testing" or empty. */
        public String getBackground_redirect_check() {
            return background_redirect_check;
        }

        /**
         * Named getRequire_reservation rather than with an is prefix, matching the field name.
         */
        public boolean getRequire_reservation() {
            return require_reservation;
        }
    }
}
