/*
 * Carries out the offer screens' actions. Each public method builds an ApiClient request, adds
 * campaign and device-identifier parameters, and passes a small callback object that holds a
 * back-reference to this manager. The callbacks read the package-visible context, listener and
 * view fields. reserveOffer branches three ways: rewarded videos go to the ad SDK, active misc
 * engagements launch an installed app, and everything else is reserved on the server and continues
 * in ReservationHandler. ReservationHandler may in turn call loadRedirectView or playVideo. The
 * static goalRequest is shared by all instances, so only one goal request runs at a time.
 */
package com.norrelio.cashback;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.selnetia.publishersdk.AyetSdk;
import com.norrelio.OverviewNorreLio;
import com.norrelio.R;
import com.norrelio.callbacks.OffersScreen;
import com.norrelio.messages.NorreLioOffersResponseMessage;
import com.norrelio.ui.PlayForCashUtil;
import com.norrelio.ui.UsageStatsUtil;
import com.norrelio.video.AdPreloader;

public class OfferManager {


    /**
     * Screen callbacks for the wait dialog, loading state and page reloads; the callback classes
     * reach them through this field.
     */
    OffersScreen listener;
    final Context context;
    /**
     * Static, so it spans every OfferManager instance; setGoal starts no new goal request while
     * this one's task is still running.
     */
    private static ApiClient goalRequest;
    /**
     * Supplies the advertising and android identifiers and whether each may be sent; both
     * constructors build it from the context.
     */
    private LoginTrackingInfo adIds;
    /**
     * Container for hidden redirect web views. Only the two-argument constructor sets it, and
     * ReservationHandler casts it to ViewGroup for checked redirects.
     */
    View view;


    public OfferManager(Context context) {
        this.context = context;

        // listener is set only when the context is OverviewNorreLio. Otherwise it stays null, and
        // callbacks that check it skip view updates.
        if(context instanceof OverviewNorreLio){
            this.listener = (OffersScreen) this.context;
        }
        adIds = new LoginTrackingInfo(context);
    }

    /**
     * Like the one-argument constructor, but also keeps the view that loadRedirectView attaches
     * link-checking web views to.
     */
    public OfferManager(Context context, View view) {
        this.context = context;
        this.view = view;
        if(context instanceof OverviewNorreLio){
            this.listener = (OffersScreen) this.context;
        }
        adIds = new LoginTrackingInfo(context);
    }

    /**
     * Loads the offer's redirect URL in an invisible OfferWebView added to parent. The web view
     * follows the redirect chain and reports the result itself, so nothing is returned here.
     * Clearing the cache first makes the chain load fresh rather than from the cache.
     */
    final void loadRedirectView(NorreLioOffersResponseMessage.OfferData offer, int timeout, String packageName, ViewGroup parent, OffersScreen listener, boolean checkEnabled, int surveyId){
        OfferWebView webView = new OfferWebView(offer, timeout, packageName, this.context, listener, checkEnabled, surveyId);
        webView.clearCache(true);
        // GONE keeps the web view out of the layout; it only records redirects.
        webView.setVisibility(View.GONE);
        parent.addView(webView);
        webView.loadUrl(offer.getRedirectUrl());
    }

    /**
     * Preloads the offer's video and interstitial graphic. Once preloading reports,
     * VideoOfferCallback either starts the player or shows an error.
     */
    final void playVideo(NorreLioOffersResponseMessage.OfferData offer){

        AdPreloader adPreloader = new AdPreloader(this.context, offer.getVideoUrl(), offer.getInterstitialGraphic(), new VideoOfferCallback(this, offer));
        adPreloader.fetchAds();
    }

    public void sendNewsConfirmation(){

       ApiClient request = new ApiClient(context);
       request.requestSilently("NorreLio/news_confirmation", new NewsConfirmationCallback(this));
    }

    /**
     * Reports an unwanted offer, with campaignId choosing how the offer is identified. -1 is a
     * survey whose id is parsed from offerId. -2, -3, -4 and -6 keep the passed surveyId. Positive
     * ids send 0. Any other value sends nothing.
     */
    public void reportUnwantedOffer(int campaignId, int reasonID, String offerId, int surveyId){

        if(campaignId == -1){

            // the survey id follows "surveyId" in the offer identification
            int surveyIdPos = offerId.indexOf("surveyId");

            // Only a marker after the first character counts; a marker at index 0, or none at all,
            // ends the method without sending.
            if (surveyIdPos > 0) {
                // Skips the 8 letters of "surveyId" plus one separator. Example: in
                // "x_surveyId=42" the marker is at index 2, so parsing starts at 11 and yields 42.
                surveyIdPos += 9;

                // Everything after the separator must be an integer, or parseInt throws
                // NumberFormatException out of this method.
                surveyId = Integer.parseInt(offerId.substring(surveyIdPos));

                if(surveyId == 0 && surveyId < 2){
                    return;
                }
            } else {
                return;
            }
        } else if(campaignId == -2){
        }else if(campaignId == -3){
        } else if(campaignId == -4){

        } else if(campaignId == -6){
        } else if(campaignId > 0){
            // all response messages with positive campaignId

            surveyId = 0;
        } else {
            // all other ids are invalid
            return;
        }

        // Every accepted case reaches this point with surveyId sent as offer_identificator.
        ApiClient request = new ApiClient(context);

        request.addParam("campaign_id", ""+campaignId);
        request.addParam("reason_id", ""+reasonID);
        request.addParam("offer_identificator", ""+surveyId);
        request.addParam("role", "norrelio");

        // The advertising id and its limit flag are added only when the tracking info allows it.
        if(adIds.isAdvertisingIdEnabled()){
            request.addParam("advertising_id", adIds.getAdvertisingId());
            request.addParam("advertising_id_limited", adIds.isAdvertisingIdLimited() ? "true" : "false");
        }

        request.requestSilently("NorreLio/unwanted_offer", new UnwantedOfferCallback(this));
    }

    /**
     * Starts a goal change unless the previous goal request is still running; in that case only a
     * please-wait toast is shown.
     */
    public void setGoal(int goalId, String goalName){

        if(goalRequest != null && goalRequest.isTaskRunning()){
            Toast.makeText(context.getApplicationContext(), context.getApplicationContext().getString(R.string.please_wait), Toast.LENGTH_LONG).show();
        } else {

            goalRequest = new ApiClient(context);
            goalRequest.addParam("goal_id", Integer.toString(goalId));
            goalRequest.addParam("id", ApiClient.getUserId());

            goalRequest.requestSilently("NorreLio/set_goal_norrelio", new GoalSetCallback(this, goalName));

        }
    }

    public void reserveOffer(NorreLioOffersResponseMessage.OfferData offer){

        // Campaign id -99 marks a rewarded-video placement, shown through the ad SDK with
        // AdRewardListener handling its events.
        if(offer.getCampaignId() == -99) {

            AyetSdk.showVideoAd(this.context, 19, new AdRewardListener(this));
        }

        else if(offer.getEngagement() == 1 && offer.getEngagementType().equals("active")){

            // Active misc engagements need Lollipop or later. Otherwise, and for other sections,
            // nothing happens and no request is sent.
            if(offer.getSection().equals("misc") && DeviceInfo.isLollipopOrLater()){

                // The package must keep more than one character after the referrer is stripped; a
                // null result skips the launch.
                if (PlayForCashUtil.stripReferrer(offer.getAndroidPackage()) != null && PlayForCashUtil.stripReferrer(offer.getAndroidPackage()).length() > 1) {

                    if (listener != null) {
                        listener.hideWaitDialog();
                    }
                    // Launching requires usage access. Without it the user is asked to grant that
                    // permission, and the app is not started.
                    if (UsageStatsUtil.hasUsageAccess(this.context)) {

                        // The start report goes out before the launch, so it is sent even when the
                        // app turns out not to be launchable.
                        PlayForCashUtil.sendStartReport(this.context, PlayForCashUtil.stripReferrer(offer.getAndroidPackage()));
                        boolean isLaunchable = PlayForCashUtil.launchApp(this.context, PlayForCashUtil.stripReferrer(offer.getAndroidPackage()));

                        if (!isLaunchable) {
                            Toast.makeText(this.context, this.context.getString(R.string.play_store_redirection_problem), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        PlayForCashUtil.showPermissionDialog(this.context);
                    }
                }
            }
        } else {
            // All other offers are reserved on the server. ReservationHandler then redirects,
            // plays the video or shows the error.
            ApiClient request = new ApiClient(this.context);

            request.addParam("campaign_id", ""+offer.getCampaignId());

            if(adIds.isAdvertisingIdEnabled()){
                request.addParam("advertising_id", adIds.getAdvertisingId());
                request.addParam("advertising_id_limited", adIds.isAdvertisingIdLimited() ? "true" : "false");
            }

            request.requestWithOffer("NorreLio/reserve_offer", this.context, offer, new ReservationHandler(this, offer));
        }
    }

    /**
     * Reports how far a video offer has played. Unlike the other requests, this one can also send
     * the android id.
     */
    public void checkVideo(NorreLioOffersResponseMessage.OfferData offer, int videoDuration, int videoPosition){
        ApiClient request = new ApiClient(context);
        request.addParam("campaign_id", ""+offer.getCampaignId());

        if(adIds.isAndroidIdEnabled()){
            request.addParam("android_id", adIds.getAndroidId());
        }

        if(adIds.isAdvertisingIdEnabled()){
            request.addParam("advertising_id", adIds.getAdvertisingId());
            request.addParam("advertising_id_limited", adIds.isAdvertisingIdLimited() ? "true" : "false");
        }

        request.addParam("videoDuration", ""+videoDuration);
        request.addParam("videoCurrentPosition", ""+videoPosition);
        request.requestSilently("NorreLio/video_check", new VideoCheckCallback(this));
    }


}
