/*
 * Sends the cashback app's analytics events to several SDKs and keeps per-device state in the
 * default SharedPreferences. Session timing takes two steps: addSessionDuration adds elapsed
 * seconds to a named preference key, and endCashbackSession sums the three cashback keys, zeroes
 * them and logs the total to Firebase. The milestone methods compare coin totals against fixed
 * thresholds and hand each crossed milestone to trackEventOnce. trackEventOnce forwards an event
 * to AppsFlyer, Facebook, Firebase and AyetSdk and then sets a flag, so it never sends that name
 * again. trackUserProgress also shows the rate prompt on the OffersScreen. trackEventWithId sends
 * to the same targets without the flag.
 */
package com.norrelio.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.appsflyer.AppsFlyerLib;
import com.selnetia.publishersdk.AyetSdk;
import com.facebook.appevents.AppEventsLogger;
import com.norrelio.cashback.AppUtils;
import com.norrelio.callbacks.OffersScreen;
import com.norrelio.data.UserCashbackStat;
import com.norrelio.data.UserInfo;
import com.google.firebase.analytics.FirebaseAnalytics;

public class EventTracker {




    /**
     * Reads the same clock that addSessionDuration subtracts from, so a start time taken here
     * pairs with it.
     */
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Reads and sums the three cashback duration keys, with a missing key counting as 0. It writes
     * all three back to 0 with a synchronous commit, then logs one cashback_session event carrying
     * the user id and the total. The reset does not depend on logging, so with a null
     * firebaseAnalytics the accumulated time is discarded.
     */
    public static void endCashbackSession(Context ctx, int userid, FirebaseAnalytics firebaseAnalytics)
    {
        long allDurations = 0;
        long shop = PreferenceManager.getDefaultSharedPreferences(ctx).getLong("cashback_session_duration_shops", 0);
        allDurations += shop;
        long shopByKat = PreferenceManager.getDefaultSharedPreferences(ctx).getLong("cashback_session_duration_shops_by_category", 0);
        allDurations += shopByKat;
        long shopDetails = PreferenceManager.getDefaultSharedPreferences(ctx).getLong("cashback_session_duration_shop_details", 0);
        allDurations += shopDetails;

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext()).edit();
        editor.putLong("cashback_session_duration_shops", 0);
        editor.putLong("cashback_session_duration_shops_by_category", 0);
        editor.putLong("cashback_session_duration_shop_details", 0);
        editor.commit();

        if(firebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("user_id", userid);
            bundle.putLong("session_duration", allDurations);
            if (firebaseAnalytics != null)
                firebaseAnalytics.logEvent("cashback_session", bundle);
        }
    }


    /**
     * Adds the whole seconds since starttimemillis to the long stored under pref. Integer division
     * truncates: a start 2500 ms ago adds 2 and one 900 ms ago adds 0. A start time in the future
     * gives a negative delta, e.g. -2500 ms becomes -2, which lowers the stored value.
     */
    public static void addSessionDuration(Context ctx, String pref, long starttimemillis)
    {
        long now = System.currentTimeMillis();
        long deltaTime = now - starttimemillis;
        deltaTime = deltaTime / 1000;

        long shop = PreferenceManager.getDefaultSharedPreferences(ctx).getLong(pref, 0);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext()).edit();
        editor.putLong(pref, shop + deltaTime);
        editor.commit();
    }


    public void trackCashbackStats(Context ctx, UserCashbackStat stats, FirebaseAnalytics firebaseAnalytics)
    {
        // The checks are independent, not else-if, so one call can fire several milestones. For
        // example, 60000 granted coins fires over_0, over_10K and over_50K. trackEventOnce sends each
        // one only once.
        if(stats.getGranted_total_coins() > 0)
            trackEventOnce(ctx, "event_cashback_granted_over_0", firebaseAnalytics);
        if(stats.getGranted_total_coins() > 10000)
            trackEventOnce(ctx, "event_cashback_granted_over_10K", firebaseAnalytics);
        if(stats.getGranted_total_coins() > 50000)
            trackEventOnce(ctx, "event_cashback_granted_over_50K", firebaseAnalytics);
        if(stats.getGranted_total_coins() > 100000)
            trackEventOnce(ctx, "event_cashback_granted_over_100K", firebaseAnalytics);
        if(stats.getGranted_total_coins() > 1000000)
            trackEventOnce(ctx, "event_cashback_granted_over_1M", firebaseAnalytics);

        // The all-coin milestones use the same strict comparison: a total of exactly 10000 fires
        // over_0 but not over_10K, while 10001 fires both.
        if(stats.getAll_total_coins() > 0)
            trackEventOnce(ctx, "event_cashback_all_over_0", firebaseAnalytics);
        if(stats.getAll_total_coins() > 10000)
            trackEventOnce(ctx, "event_cashback_all_over_10K", firebaseAnalytics);
        if(stats.getAll_total_coins() > 50000)
            trackEventOnce(ctx, "event_cashback_all_over_50K", firebaseAnalytics);
        if(stats.getAll_total_coins() > 100000)
            trackEventOnce(ctx, "event_cashback_all_over_100K", firebaseAnalytics);
        if(stats.getAll_total_coins() > 1000000)
            trackEventOnce(ctx, "event_cashback_all_over_1M", firebaseAnalytics);

    }


    /**
     * Sends event_start_page before the null checks, so it goes out even without user info or a
     * balance. After that, at most one rate-prompt branch runs, chosen by aks_for_rate_counter,
     * and then the balance milestones are checked.
     */
    public void trackUserProgress(Context ctx, UserInfo userinfo, OffersScreen screen, FirebaseAnalytics firebaseAnalytics)
    {
        trackEventOnce(ctx, "event_start_page", firebaseAnalytics);

        if(userinfo == null || userinfo.getBalance() == null)
            return; //no balance, nothing to publish

        // Counter value 0 with asked_for_rate not yet true shows the prompt and writes
        // asked_for_rate as true, so later calls skip this branch. The inner read defaults to true
        // while the outer one defaults to false, so the prompt shows only when asked_for_rate has
        // never been stored.
        if(PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext()).getInt("aks_for_rate_counter", 4) == 0 && !PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext()).getBoolean("asked_for_rate", false))
        {
            if(screen != null && PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext()).getBoolean("asked_for_rate", true)){
                screen.showRatePrompt(false);
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext()).edit();
                editor.putBoolean("asked_for_rate", true);
                editor.commit();
            }
        }
        else if(userinfo.getBalance().getCoins_total() > 0 && PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext()).getInt("aks_for_rate_counter", 2 ) == -1)
        {
            // Counter -1 with some earned coins shows the prompt with false. Unlike the counter-0
            // branch, this branch writes no preference itself.
            if(PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext()).getBoolean("ask_for_rate", true)){
                if(PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext()).getInt("aks_for_rate_counter", 2 ) == -1)
                {
                    if(screen != null)
                        screen.showRatePrompt(false);
                }
            }
        }
        else if(userinfo.getBalance().getNum_payouts() > 0 && PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext()).getInt("aks_for_rate_counter", 2 ) == -2)
        {
            // Counter -2 with at least one payout is the only branch that passes true to
            // showRatePrompt. With a default of 2 in these reads, an unset counter matches neither
            // -1 nor -2.
            if(PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext()).getBoolean("ask_for_rate", true)){
                if(PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext()).getInt("aks_for_rate_counter", 2 ) == -2)
                {
                    if(screen != null)
                        screen.showRatePrompt(true);
                }
            }
        }

        // These are independent checks like the cashback ones: a balance of 1500 coins fires
        // over_0, over_300 and over_1000. A payout count above 0 fires event_first_payout whatever
        // the coins are.
        if(userinfo.getBalance().getCoins_total() > 0)
            trackEventOnce(ctx, "event_earn_over_0", firebaseAnalytics);
        if(userinfo.getBalance().getNum_payouts() > 0)
            trackEventOnce(ctx, "event_first_payout", firebaseAnalytics);
        if(userinfo.getBalance().getCoins_total() > 300)
            trackEventOnce(ctx, "event_earn_over_300", firebaseAnalytics);
        if(userinfo.getBalance().getCoins_total() > 1000)
            trackEventOnce(ctx, "event_earn_over_1000", firebaseAnalytics);
        if(userinfo.getBalance().getCoins_total() > 10000)
            trackEventOnce(ctx, "event_earn_over_10000", firebaseAnalytics);
        if(userinfo.getBalance().getCoins_total() > 50000)
            trackEventOnce(ctx, "event_earn_over_50000", firebaseAnalytics);
    }








    /**
     * Track only once.
     * If the event was already tracked - do nothing.
     */
    public void trackEventOnce(Context ctx, String eventname, FirebaseAnalytics firebaseAnalytics)
    {
        if(!AppUtils.getPrefFlag(ctx, eventname)) //event not yet published
        {
            AppsFlyerLib.getInstance().trackEvent(ctx, eventname, null);
            AppEventsLogger logger = AppEventsLogger.newLogger(ctx);
            logger.logEvent(eventname);
            if(firebaseAnalytics != null)
                firebaseAnalytics.logEvent(eventname, null);
            AyetSdk.trackEvent(ctx, eventname);
            // The flag is set even when firebaseAnalytics is null and Firebase was skipped, so
            // this method never sends that event to Firebase afterwards.
            AppUtils.setPrefFlag(ctx, eventname);
        }
    }

    /**
     * Unlike trackEventOnce, nothing here is deduplicated, so every call sends the event again.
     */
    public void trackEventWithId(Context ctx, String eventname, FirebaseAnalytics firebaseAnalytics, Object tracking_id_data)
    {
        // The merchant-id event is sent only when tracking_id_data is an Integer, and only to
        // Firebase with a merchant_id bundle and to AyetSdk with the id. With any other data type
        // it is sent nowhere, because the block below excludes it too. eventname must not be null,
        // since equalsIgnoreCase is called on it.
        if(eventname.equalsIgnoreCase("aufrufe_merchant_id") && (tracking_id_data instanceof Integer))
        {
            Bundle bundle = new Bundle();
            Integer merchant_id = ((Integer) tracking_id_data).intValue();
            bundle.putInt("merchant_id", merchant_id.intValue());
            if(firebaseAnalytics != null)
                firebaseAnalytics.logEvent(eventname, bundle);
            AyetSdk.trackEvent(ctx, eventname,merchant_id.intValue());
        }

        // Every listed label falls through to default, so all event names take the same path and
        // the labels change nothing.
        switch (eventname)
        {
            case "aufrufe_top_shops":
            case "aufrufe_all_shops":
            case "aufrufe_categories":
            case "aufrufe_favorites":
            case "aufrufe_merchants":
            case "aufrufe_merchant_id":
            case "klick_tracking_link":
            case "klick_tracking_link_zum_shop":
            case "klick_tracking_link_campaigns":
            case "aufrufe_search_merchant":
            case "aufrufe_search_products":
            default:
                if(!eventname.equalsIgnoreCase("aufrufe_merchant_id")) //merchant id events are handled above
                {
                    AppsFlyerLib.getInstance().trackEvent(ctx, eventname, null);
                    AppEventsLogger logger = AppEventsLogger.newLogger(ctx);
                    logger.logEvent(eventname);
                    if (firebaseAnalytics != null)
                        firebaseAnalytics.logEvent(eventname, null);
                    AyetSdk.trackEvent(ctx, eventname);
                }
                break;
        }
    }

}
