/*
 * Result handler for OfferManager.reportUnwantedOffer's silent request; onResult ignores both the
 * success flag and the error message.
 */
package com.norrelio.cashback;

class UnwantedOfferCallback implements SimpleCallback {

        final OfferManager parent;

        UnwantedOfferCallback(OfferManager parent) {
            this.parent = parent;
        }

        @Override
        public void onResult(boolean success, String errorMessage) {
        }


    }
