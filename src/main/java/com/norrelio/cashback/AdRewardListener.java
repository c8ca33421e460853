/*
 * Connects the rewarded-video SDK to OfferManager. OfferManager.reserveOffer passes a new instance
 * to AyetSdk.showVideoAd, and the SDK then calls back here. Failed and unavailable fills both end
 * in a no-fill toast. The remaining reward and playback events are only logged.
 */
package com.norrelio.cashback;

import android.util.Log;
import android.widget.Toast;

import com.norrelio.R;

/**
 * Receives AyetSdk rewarded-video events for OfferManager. Only onFailed() and onShow() touch the UI; both
 * require parent.listener to be set.
 */
class AdRewardListener implements com.selnetia.publishersdk.interfaces.RewardCallback {

        final OfferManager parent;

        AdRewardListener(OfferManager parent) {
            this.parent = parent;
        }

        @Override
        public void onUnavailable() {
            // Unavailability takes exactly the same path as a failed fill.
            onFailed();
        }

        @Override
        public void onFailed() {
            Log.d("Requests", "AyetSdk.showRewardedVideoAd::nofill()");
            parent.listener.hideWaitDialog();
            Toast.makeText(parent.context, parent.context.getString(R.string.rewarded_video_nofill), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onRewarded(int fills) {
            // The reward amount is only logged; nothing here credits it.
            Log.d("Requests", "AyetSdk.showRewardedVideoAd::completed()   Amount: "+Integer.toString(fills));
        }

        @Override
        public void onShow() {
            Log.d("Requests", "AyetSdk.showRewardedVideoAd::willBeShown()");
            parent.listener.hideWaitDialog();
        }

        @Override
        public void onVideoFinished() {
            Log.d("Requests", "AyetSdk.showRewardedVideoAd::finished()");
        }

        @Override
        public void onRewardCanceled() {
            Log.d("Requests", "AyetSdk.showRewardedVideoAd::aborted()");
        }

        @Override
        public void onRewardDenied() {
            // A denied reward is logged the same way as a cancelled one.
            onRewardCanceled();
        }

    }
