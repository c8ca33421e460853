/*
 * Result handler for OfferManager's silent news-confirmation request; onResult takes no action on
 * either outcome.
 */
package com.norrelio.cashback;

class NewsConfirmationCallback implements SimpleCallback {

        final OfferManager parent;

        NewsConfirmationCallback(OfferManager parent) {
            this.parent = parent;
        }

        @Override
        public void onResult(boolean success, String errorMessage) {

        }
    }
