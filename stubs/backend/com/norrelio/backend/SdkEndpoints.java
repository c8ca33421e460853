/*
 * Part of the stand-in backend (see StandInBackend): the server of the bundled offer SDK
 * (com.selnetia.publishersdk), which can't be had. An ad service, so a plain stand-in: its own
 * small data set (the app key, the settings, offers of apps to install, one video campaign) and
 * per-user balances keyed by the SDK's external_identifier. Answers are computed from these and
 * the request; what the SDK sent can be read with StandInBackend.lastRequest(path).
 */
package com.norrelio.backend;

import static com.norrelio.backend.DataSet.m;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SdkEndpoints {

    /** The app key the app's manifest declares (AYET_APP_KEY). */
    public static final String APP_KEY = "norrelio-sdk-key";
    /** Rewarded videos a user may watch. */
    static final int VIDEO_LIMIT = 3;

    static final class Offer {
        final int id, payout;
        final String name, pkg, category, conversionType, check;
        final boolean reservation;

        Offer(int id, String name, String pkg, String category, String conversionType, int payout, String check,
              boolean reservation) {
            this.id = id;
            this.name = name;
            this.pkg = pkg;
            this.category = category;
            this.conversionType = conversionType;
            this.payout = payout;
            this.check = check;
            this.reservation = reservation;
        }
    }

    static final class SdkUser {
        int available, pending, spent, videos;
        final Set<Integer> converted = new HashSet<>();
    }

    /** A video handed out: whose, which campaign, and whether its reward was checked. */
    static final class Click {
        final SdkUser user;
        final String cacheId;
        final boolean rewarded;
        boolean checked;

        Click(SdkUser user, String cacheId, boolean rewarded) {
            this.user = user;
            this.cacheId = cacheId;
            this.rewarded = rewarded;
        }
    }

    final DataSet data;
    final List<Offer> offers = new ArrayList<>();
    final Map<String, SdkUser> users = new HashMap<>();
    final Map<String, Click> clicks = new HashMap<>();
    final String videoCacheId = "trailer-7";
    final int videoReward = 25;
    int nextClick = 1;

    private SdkEndpoints(DataSet data) {
        this.data = data;
        String any = "any";
        // the store link an install offer's tracking link must end at
        String store = "^(market://details\\?id=|" + DataSet.PLAY.replace(".", "\\.").replace("?", "\\?") + ")";
        offers.add(new Offer(901, "Word Quest", "com.example.wordquest", "incent", "cpi", 150,
                store + "com\\.example\\.wordquest.*", true));
        offers.add(new Offer(902, "Tower Builder", "com.example.tower", "incent", "cpi", 120, "", true));
        offers.add(new Offer(903, "Reach level 10 in Space Miner", "com.example.spaceminer", "incent", "cpa", 400, any,
                false));
        offers.add(new Offer(904, "Sign up at Daily Deals", "com.example.deals", "non_incent", "cpl", 300, "", false));
        offers.add(new Offer(905, "Flashlight", "com.example.flashlight", "incent", "cpi", 40, "", true));
    }

    public static void register(StandInBackend backend) {
        SdkEndpoints sdk = new SdkEndpoints(backend.data);
        backend.open("Offers/sdk_config", sdk::config);
        backend.open("Offers/sdk_user_data", c -> sdk.withUser(c, u -> sdk.balance("success", u)));
        backend.open("Offers/sdk_native_offers", c -> sdk.withUser(c, u -> m("status", "success", "offers", sdk.offers(u))));
        backend.open("Offers/sdk_offerwall", c -> sdk.withUser(c, u -> m("status", "success", "html", sdk.offerwall(u))));
        backend.open("Offers/sdk_conversion", c -> sdk.withUser(c, u -> sdk.conversion(u, c)));
        backend.open("Offers/sdk_deduct_balance", c -> sdk.withUser(c, u -> sdk.deduct(u, c.i("amount"))));
        // tracking is by device, so it may come before there is a user
        backend.open("S2s/sdk_neo/install", c -> sdk.tracked(c, true));
        backend.open("S2s/sdk_neo/event", c -> sdk.tracked(c, !c.p("event_name").isEmpty()));
        backend.open("Video/getVideo", c -> sdk.withUser(c, u -> sdk.video(u, c)));
        backend.open("Video/checkVideo", c -> sdk.withUser(c, u -> sdk.check(u, c)));
        backend.open("Video/showVideo/" + sdk.videoCacheId, c -> VIDEO_PAGE);
        backend.open("Video/getEndcard/" + sdk.videoCacheId, c -> ENDCARD_PAGE);
    }

    interface UserAnswer {
        Object answer(SdkUser user);
    }

    /** Checks the app key and the user (external_identifier; a new one starts with nothing). */
    Object withUser(StandInBackend.Call call, UserAnswer answer) {
        if (!APP_KEY.equals(call.p("app_key"))) {
            return m("status", "invalid_app_key", "message", "Unknown app key");
        }
        if (call.p("external_identifier").isEmpty()) {
            return m("status", "missing_external_identifier", "message", "");
        }
        return answer.answer(users.computeIfAbsent(call.p("external_identifier"), k -> new SdkUser()));
    }

    Object tracked(StandInBackend.Call call, boolean complete) {
        if (!APP_KEY.equals(call.p("app_key"))) {
            return m("status", "invalid_app_key");
        }
        return m("status", complete ? "success" : "missing_event_name");
    }

    Object config(StandInBackend.Call call) {
        if (!APP_KEY.equals(call.p("app_key"))) {
            return m("status", "invalid_app_key");
        }
        // ct: reservation window, vt: how recent an install is new, pt: check interval (s); vr: count conversions
        return m("status", "success", "payload", m("ct", 1200, "vt", 60, "pt", 2, "vr", 1));
    }

    Map<String, Object> balance(String status, SdkUser user) {
        return m("status", status, "available_currency", user.available, "pending_currency", user.pending,
                "spent_currency", user.spent);
    }

    /** The offers the user has not converted yet, best paid first. */
    List<Map<String, Object>> offers(SdkUser user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Offer o : offers) {
            if (!user.converted.contains(o.id)) {
                list.add(m("id", o.id, "name", o.name, "icon", data.img("sdk" + o.id), "category", o.category,
                        "conversion_type", o.conversionType, "description", describe(o),
                        "conversion_instructions", describe(o), "conversion_time", o.conversionType.equals("cpi")
                                ? "5 minutes" : "2 days", "payout", o.payout,
                        "tracking_link", data.redirect(DataSet.PLAY + o.pkg), "background_redirect_check", o.check,
                        "require_reservation", o.reservation));
            }
        }
        list.sort((a, b) -> (Integer) b.get("payout") - (Integer) a.get("payout"));
        return list;
    }

    static String describe(Offer o) {
        return o.conversionType.equals("cpi") ? "Install and open " + o.name : o.name;
    }

    /** The offerwall page, base64: one row a not yet converted offer, opened through the page's bridge. */
    String offerwall(SdkUser user) {
        StringBuilder html = new StringBuilder("<html><body><h3>Earn coins</h3><p>Balance: ")
                .append(user.available).append("</p><ul>");
        for (Map<String, Object> o : offers(user)) {
            html.append("<li onclick=\"JsCommunicator.openOffer(").append(o.get("id")).append(", '")
                    .append(o.get("tracking_link")).append("')\">").append(o.get("name")).append(" +")
                    .append(o.get("payout")).append("</li>");
        }
        html.append("</ul><a onclick=\"JsCommunicator.close()\">Close</a></body></html>");
        return Base64.getEncoder().encodeToString(html.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** identifier: "package;advertising id;android id hash". A cpi offer's app credits its payout once. */
    Object conversion(SdkUser user, StandInBackend.Call call) {
        String pkg = call.p("identifier").split(";")[0];
        for (Offer o : offers) {
            if (o.pkg.equals(pkg) && o.conversionType.equals("cpi")) {
                if (!user.converted.add(o.id)) {
                    return m("status", "already_converted", "message", "");
                }
                user.available += o.payout;
                return m("status", "success", "message", "You earned " + o.payout + " coins for " + o.name + "!");
            }
        }
        return m("status", "no_offer", "message", "");
    }

    Object deduct(SdkUser user, int amount) {
        if (amount <= 0 || amount > user.available) {
            return balance("insufficient_balance", user);
        }
        user.available -= amount;
        user.spent += amount;
        return balance("success", user);
    }

    /** One campaign: a fill until a user saw VIDEO_LIMIT rewarded videos; no backfill partners. */
    Object video(SdkUser user, StandInBackend.Call call) {
        boolean rewarded = call.p("is_rewarded").equals("true");
        if (!call.p("check_type").isEmpty() || rewarded && user.videos >= VIDEO_LIMIT) {
            return m("status", "nofill");
        }
        if (rewarded) {
            user.videos++;
        }
        String clickId = "click-" + nextClick++;
        clicks.put(clickId, new Click(user, videoCacheId, rewarded));
        return m("status", "fill", "click_id", clickId, "video_cache_id", videoCacheId, "provider", "selnetia",
                "preferred_orientation", "landscape");
    }

    /** A rewarded click of this user and video earns its reward once. */
    Object check(SdkUser user, StandInBackend.Call call) {
        Click click = clicks.get(call.p("click_id"));
        if (click == null || click.user != user || !click.cacheId.equals(call.p("video_cache_id"))) {
            return m("status", "unknown_click", "completed", false, "amount", 0);
        }
        boolean completed = click.rewarded && !click.checked;
        click.checked = true;
        if (completed) {
            user.available += videoReward;
        }
        return m("status", "success", "completed", completed, "amount", completed ? videoReward : 0);
    }

    /** The ad: a ten-second countdown standing in for the video, reporting to the page's bridge. */
    static final String VIDEO_PAGE = "<html><body style=\"background:#000;color:#fff;text-align:center\">"
            + "<h2>Ad</h2><p id=\"t\">10</p><script>"
            + "var b = window.VideoCommunicator, t = 0, paused = false;"
            + "function pauseVideo() { paused = true; } function resumeVideo() { paused = false; }"
            + "if (b) { b.onLoaded(); b.onStarted(); }"
            + "var timer = setInterval(function () { if (paused) return; t++;"
            + " document.getElementById('t').innerText = 10 - t; if (b) b.onProgress(t);"
            + " if (t >= 10) { clearInterval(timer); if (b) b.onFinished(); } }, 1000);"
            + "</script></body></html>";
    static final String ENDCARD_PAGE = "<html><body style=\"text-align:center\"><h2>Thanks for watching</h2>"
            + "<a onclick=\"window.VideoCommunicator && VideoCommunicator.onClose()\">Close</a></body></html>";
}
