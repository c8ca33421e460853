/*
 * Receives AdPreloader's verdict for a video offer started by OfferManager.playVideo. The wait
 * dialog is hidden in either case. A ready ad then opens VideoActivity with the offer, and a
 * failure shows a short network-error toast.
 */
package com.norrelio.cashback;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.norrelio.R;
import com.norrelio.messages.NorreLioOffersResponseMessage;
import com.norrelio.video.AdStatusCallback;
import com.norrelio.video.VideoActivity;

class VideoOfferCallback implements AdStatusCallback{

        final OfferManager parent;
        final NorreLioOffersResponseMessage.OfferData offer;

        VideoOfferCallback(OfferManager parent, NorreLioOffersResponseMessage.OfferData offer) {
            this.parent = parent;
            this.offer = offer;
        }

        @Override
        public void onResult(Boolean isReady, String errorMessage) {

            if(parent.listener != null){
                parent.listener.hideWaitDialog();
            }

            // isReady is a boxed Boolean, so a null value would throw NullPointerException on
            // unboxing.
            if(isReady){
                Bundle extras = new Bundle();
                // The offer travels as a Parcelable under this key, and the receiving activity
                // must read it with the same key.
                extras.putParcelable("tag_bundle_gift_panda_response_message", offer);
                Intent intent = new Intent(parent.context.getApplicationContext(), VideoActivity.class);
                intent.putExtras(extras);
                parent.context.startActivity(intent);
            } else {
                Toast.makeText(parent.context.getApplicationContext(), parent.context.getApplicationContext().getResources().getString(R.string.networkErrorShort), Toast.LENGTH_LONG).show();
            }
        }
    }
