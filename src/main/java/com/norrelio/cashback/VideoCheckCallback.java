/*
 * Result handler for OfferManager.checkVideo's silent request; its onResult takes no action on the
 * reply.
 */
package com.norrelio.cashback;

class VideoCheckCallback implements SimpleCallback {

        final OfferManager parent;

        VideoCheckCallback(OfferManager parent) {
            this.parent = parent;
        }

        @Override
        public void onResult(boolean success, String errorMessage) {

        }
    }
