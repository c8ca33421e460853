/*
 * Continues an offer after the server answers OfferManager.reserveOffer. A successful reservation
 * stamps last_dl_reservation in the default preferences and then plays the offer's video if it has
 * one. Otherwise it follows the redirect URL, through a hidden link-checking OfferWebView or a
 * direct browser intent. With no redirect URL it opens the Play Store page for the offer's
 * package. The unchecked branches hide the wait dialog here; the video and link-check paths leave
 * that to VideoOfferCallback and OfferWebView. A failure to start an activity falls back to a
 * flagged intent or a toast.
 */
package com.norrelio.cashback;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.Toast;

import com.norrelio.R;
import com.norrelio.callbacks.ReservationListener;
import com.norrelio.messages.NorreLioOffersResponseMessage;

class ReservationHandler implements ReservationListener{

        final OfferManager parent;
        final NorreLioOffersResponseMessage.OfferData offer;

        ReservationHandler(OfferManager parent, NorreLioOffersResponseMessage.OfferData offer) {
            this.parent = parent;
            this.offer = offer;
        }

        @Override
        public void onReservationAnswer(boolean success, String errorMessage, boolean checkEnabled, String packageName, int timeout, int surveyId) {
            // A video URL takes precedence over a redirect URL.
            if(success && offer.getVideoUrl() != null && offer.getVideoUrl().length() > 0){


                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(parent.context.getApplicationContext());
                SharedPreferences.Editor editor = prefs.edit();

                editor.putLong("last_dl_reservation", System.currentTimeMillis());
                // commit() writes synchronously, so the timestamp is stored before playback
                // starts.
                editor.commit();

                parent.playVideo(offer);
            } else if(success){

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(parent.context.getApplicationContext());
                SharedPreferences.Editor editor = prefs.edit();

                editor.putLong("last_dl_reservation", System.currentTimeMillis());
                editor.commit();

                if(this.offer.getRedirectUrl() != null && this.offer.getRedirectUrl().length() > 0){

                    try {
                        // Link checking needs parent.view to be a ViewGroup from the two-argument
                        // OfferManager constructor. A null or wrong view throws into the outer
                        // catch, which opens the URL directly.
                        if(checkEnabled){

                            parent.loadRedirectView(offer, timeout, packageName, (ViewGroup)parent.view, parent.listener, true, surveyId);
                        } else {
                            if(parent.listener != null){
                                parent.listener.hideWaitDialog();
                            }
                            try{
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(offer.getRedirectUrl()));
                                // A context that is no activity (a widget's) starts one only in a
                                // new task.
                                if(!(parent.context instanceof Activity)){
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                parent.context.startActivity(i);
                            } catch(Exception e){
                                if(parent.context != null){
                                    Toast.makeText(parent.context.getApplicationContext(), parent.context.getApplicationContext().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } catch(Exception e){
                        // Reached when the link-check path or the dialog call throws. The redirect
                        // is then opened directly in a new task, without link checking.
                        if(parent.listener != null){
                            parent.listener.hideWaitDialog();
                        }
                        if(this.offer.getRedirectUrl() != null && this.offer.getRedirectUrl().length() > 0){
                            try{
                                Intent i = new Intent(Intent.ACTION_VIEW);

                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                i.setData(Uri.parse(offer.getRedirectUrl()));
                                parent.context.startActivity(i);
                            } catch(Exception e2){
                                if(parent.context != null){
                                    Toast.makeText(parent.context.getApplicationContext(), parent.context.getApplicationContext().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                }
                            }

                        }
                    }

                } else {
                    if(parent.listener != null){
                        parent.listener.hideWaitDialog();
                    }
                    // With no message from the server, the toast announces the Play Store
                    // redirection.
                    Toast.makeText(parent.context.getApplicationContext(), errorMessage != null ? errorMessage : parent.context.getApplicationContext().getString(R.string.titleRedirectingPlayStore), Toast.LENGTH_LONG).show();
                    try{
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW);
                        // The market scheme goes to whichever app handles Play Store details
                        // links, keyed by the offer's package.
                        goToMarket.setData(Uri.parse("market://details?id=" + offer.getAndroidPackage()));
                        parent.context.startActivity(goToMarket);
                    } catch (Exception e){
                        // The second attempt adds FLAG_ACTIVITY_NEW_TASK; if that also fails (no
                        // app for the market scheme), a toast says so.
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW);
                        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        goToMarket.setData(Uri.parse("market://details?id=" + offer.getAndroidPackage()));
                        try{
                            parent.context.startActivity(goToMarket);
                        } catch (Exception e2){
                            Toast.makeText(parent.context.getApplicationContext(), parent.context.getApplicationContext().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            } else {
                // On a failed reservation the server message is shown, or a generic network error
                // when there is none.
                if(parent.listener != null){
                    parent.listener.hideWaitDialog();
                }
                Toast.makeText(parent.context.getApplicationContext(), errorMessage != null ? errorMessage : parent.context.getApplicationContext().getString(R.string.errorNetworkConnection), Toast.LENGTH_LONG).show();
            }

        }
    }
