/*
 * Part of the stand-in backend (see StandInBackend): the app's endpoints (NorreLio/*, PlayForCash/*,
 * RewardApp/*), each answer computed from the request and the data set.
 */
package com.norrelio.backend;

import static com.norrelio.backend.DataSet.m;

import com.google.gson.JsonParser;
import com.norrelio.backend.DataSet.User;
import com.norrelio.backend.StandInBackend.Call;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

final class Api {

    private Api() {
    }

    static Map<String, Object> simple(String status, String data) {
        return m("status", status, "data", data);
    }

    static void register(StandInBackend b) {
        DataSet d = b.data;
        for (String type : new String[]{"login_email", "login_facebook", "login_google"}) {
            b.open("NorreLio/" + type, c -> login(d, c, type));
        }
        b.open("NorreLio/emailRegistration", c -> registration(d, c));
        b.open("NorreLio/forgot_password", c -> d.byEmail(c.p("email")) != null ? simple("success", "")
                : simple("error", "No account uses this e-mail address."));
        // LoginActivity asks whether to show the tutorial (LoginConfirmListener): "yes" unless seen=1.
        b.open("NorreLio/show_tutorial", c -> simple("success", c.p("seen").equals("1") ? "no" : "yes"));
        b.open("RewardApp/install_receiver_rewardapp", c -> simple("success", ""));

        b.route("NorreLio/set_referral", c -> referral(d, c));
        b.route("NorreLio/setPassword", c -> {
            if (c.p("newpassword").length() < 4) {
                return simple("error", "The new password needs at least 4 characters.");
            }
            c.user.password = c.p("newpassword");
            return simple("success", "");
        });
        b.route("NorreLio/set_avatar_norrelio", c -> {
            byte[] image;
            try {
                image = Base64.getMimeDecoder().decode(c.p("image"));
            } catch (IllegalArgumentException e) {
                image = new byte[0];
            }
            if (image.length == 0) {
                return simple("error", "The picture could not be read.");
            }
            c.user.avatar = image;
            return simple("success", "");
        });
        b.route("NorreLio/keepalive", c -> {
            Map<String, Object> check = null;
            if (c.user.keepAliveCheck) {
                if (c.user.pendingCheck == null) {
                    c.user.pendingCheck = "check-" + c.user.globalId + "-" + d.nextId++;
                }
                check = m("hash", c.user.pendingCheck, "timeout", 500, "url", d.redirect(DataSet.PLAY + "com.example.puzzle"));
            }
            return m("status", "success", "check", check);
        });
        b.route("NorreLio/linkCheckerResults", c -> {
            if (!isObject(c.p("data"))) {
                return simple("error", "The result could not be read.");
            }
            if (c.p("hash").equals(c.user.pendingCheck)) {
                c.user.pendingCheck = null;
                c.user.keepAliveCheck = false;
            }
            return simple("success", "");
        });

        b.route("PlayForCash/getOffersPlayForCash", c -> {
            List<Map<String, Object>> offers = offers(d, c.user, null);
            List<Map<String, Object>> sections = new ArrayList<>();
            for (String key : new String[]{"installs", "videos", "surveys", "misc"}) {
                int count = 0;
                for (Map<String, Object> o : offers) {
                    count += o.get("section").equals(key) ? 1 : 0;
                }
                sections.add(m("key", key, "title", key.equals("misc") ? "Play for Cash" : key.substring(0, 1).toUpperCase()
                        + key.substring(1), "num", count));
            }
            List<Map<String, Object>> installs = filter(offers, "installs", "section");
            return m("status", "success", "section", "", "topOffer", installs.isEmpty() ? null : installs.get(0), "sections", sections, "offers", offers,
                    "video_banner", false, "grantedCoins", d.current(c.user), "html", "", "redirectUrl", "",
                    "userInfo", d.userInfo(c.user, c.p("login_type")));
        });
        b.route("PlayForCash/getWidgetOffer", c -> m("status", "success", "offers", offers(d, c.user, "active")));
        b.route("NorreLio/reserve_offer", c -> {
            int id = c.i("campaign_id");
            Map<String, Object> offer = DataSet.find(d.offers, "campaignId", id);
            if (offer == null || c.user.hiddenOffers.contains(id)) {
                return m("status", "error", "data", "This offer is no longer available.", "campaignId", id,
                        "checkerTimeout", 0, "packageName", "", "linkCheck", false);
            }
            Object[] r = d.reservations.get(id);
            return m("status", "success", "data", offer.get("redirectUrl").equals("") ? "Install the app from the store to earn "
                    + offer.get("coins") + " coins." : "", "campaignId", id, "checkerTimeout", r[2], "packageName", r[1], "linkCheck", r[0]);
        });
        b.route("NorreLio/unwanted_offer", c -> {
            if (DataSet.find(d.offers, "campaignId", c.i("campaign_id")) == null) {
                return simple("error", "Unknown offer.");
            }
            c.user.hiddenOffers.add(c.i("campaign_id"));
            return simple("success", "");
        });
        b.route("NorreLio/video_check", c -> {
            Map<String, Object> offer = DataSet.find(d.offers, "campaignId", c.i("campaign_id"));
            if (offer == null || offer.get("videoUrl").equals("")) {
                return simple("error", "Unknown video.");
            }
            // the end of the video (position -1) credits its coins, once
            if (c.p("videoCurrentPosition").equals("-1") && c.user.creditedVideos.add(c.i("campaign_id"))) {
                d.earning(c.user, (String) offer.get("title"), (Integer) offer.get("coins"), "granted", DataSet.now());
            }
            return simple("success", "");
        });
        b.route("NorreLio/play_for_cash_report", c -> {
            if (!isObject(c.p("report")) || !c.p("report_type").matches("start_report|usage_report")) {
                return simple("error", "The report could not be read.");
            }
            for (Map<String, Object> o : offers(d, c.user, "active")) {
                if (((String) o.get("androidPackage")).equalsIgnoreCase(c.p("pkg"))) {
                    return simple("success", "");
                }
            }
            // pkg (the app launched; its letter case varies) must name an active Play for Cash offer
            return c.p("pkg").isEmpty() ? simple("success", "") : simple("error", "No Play for Cash offer for this app.");
        });
        b.route("NorreLio/news_confirmation", c -> {
            c.user.news = null;
            return simple("success", "");
        });

        b.route("PlayForCash/getOverviewNeo", c -> m("status", "success", "accountInfo", d.profile(c.user),
                "inviteCode", c.user.inviteCode, "userId", c.user.globalId, "goalProgress", d.goalProgress(c.user),
                "providers", c.user.providers, "infoBoxData", d.infoBox(c.user), "userInfo", d.userInfo(c.user, c.p("login_type"))));
        b.route("PlayForCash/getMerchants", c -> cashback(d, c, d.merchants));
        b.route("PlayForCash/searchMerchants", c -> cashback(d, c, filter(d.merchants, c.p("search"), "name")));
        b.route("PlayForCash/searchCoupons", c -> m("status", "success", "query", c.p("search"), "offset", 0, "limit", 20,
                "currency_locale", "de_DE", "coupons", filter(d.coupons, c.p("search"), "title", "shop_name", "description")));
        b.route("PlayForCash/searchProducts", c -> m("status", "success", "query", c.p("search"), "offset", 0, "limit", 20,
                "currency_locale", "de_DE", "products", filter(d.products, c.p("search"), "name", "description")));
        b.route("PlayForCash/addFavorite", c -> favourite(d, c, true));
        b.route("PlayForCash/removeFavorite", c -> favourite(d, c, false));

        b.route("PlayForCash/rewardsPlayForCash", c -> {
            User u = c.user;
            return m("status", "success", "currency", "EUR", "pfcEarnedCoins", d.pfcCoins(u), "coefficient", 1000.0,
                    "currencyLocale", "de_DE", "earningsResponseMessage", m("status", "success", "coinsTotal", d.total(u),
                            "coinsBonus", 0, "coinsRemainingBonus", 0, "coinsPending", d.pending(u), "coinsCurrent", d.current(u),
                            "payoutTotal", d.paidOut(u), "earnings", u.earnings, "payouts", u.payouts),
                    "goalProgress", d.goalProgress(u), "payoutsResponseMessage", m("status", "success", "goals", d.goalsFor(u),
                            "countries", d.countries, "user_coins_granted", d.total(u) - d.pending(u)),
                    "userInfo", d.userInfo(u, c.p("login_type")));
        });
        b.route("NorreLio/set_goal_norrelio", c -> {
            if (d.goal(c.i("goal_id")) == null) {
                return simple("error", "Unknown reward.");
            }
            c.user.goalId = c.i("goal_id");
            return simple("success", "");
        });
        b.route("NorreLio/payout_details_norrelio", c -> {
            Map<String, Object> goal = d.goal(c.i("goal_id"));
            if (goal == null) {
                return m("status", "failed", "title", "Reward unavailable", "message", "This reward is no longer offered.");
            }
            goal = d.goalsFor(c.user).get(d.goals.indexOf(goal));
            return m("status", "success", "message", "", "payout_email", c.user.payoutEmail, "payout_mobile", c.user.payoutMobile,
                    "title", "", "accountInfo", d.profile(c.user), "cashbackAccount", d.accountStatus(c.user),
                    "name", c.user.username, "coinsCurrent", d.current(c.user), "goal", goal);
        });
        b.route("NorreLio/payout_request_norrelio", c -> {
            Map<String, Object> goal = d.goal(c.i("goal_id"));
            String email = c.p("payout_email").trim();
            if (goal == null || !goal.get("reward_type").equals("paypal")) {
                return simple("error", "Unknown reward.");
            } else if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return simple("error", "Please enter a valid e-mail address.");
            } else if (d.current(c.user) < (Integer) goal.get("coins")) {
                return simple("error", "You don't have enough coins for this reward.");
            }
            c.user.payoutEmail = email;
            d.payout(c.user, goal, email, "pending");
            return simple("success", "");
        });
        b.route("NorreLio/mobile_recharge_product_list", c -> {
            String phone = c.p("phone_number").replaceAll("[\\s/-]", "");
            if (!phone.matches("\\+?\\d{6,15}")) {
                return m("status", "error", "message", "Unknown phone number.");
            }
            return m("status", "success", "message", "", "provider_name", "Example Mobile", "provider_logo", d.img("operator"),
                    "operator_id", 7, "currency_name", "EUR", "mobile", phone, "products", d.rechargeProducts);
        });
        b.route("NorreLio/confirm_mobile_recharge_payout", c -> {
            Map<String, Object> goal = d.goal(c.i("goalId"));
            Map<String, Object> product = DataSet.find(d.rechargeProducts, "id", c.i("productId"));
            if (goal == null || product == null || !product.get("coins").equals(c.i("productCoins")) || c.i("operatorId") != 7) {
                return simple("error", "This recharge is not available.");
            } else if (d.current(c.user) < c.i("productCoins")) {
                return simple("error", "You don't have enough coins for this recharge.");
            }
            c.user.payoutMobile = c.p("mobile");
            String value = product.get("amount") + " " + c.p("currencyName");
            Map<String, Object> recharge = new java.util.LinkedHashMap<>(goal);
            recharge.put("coins", product.get("coins"));
            recharge.put("name", "Recharge " + value);
            d.payout(c.user, recharge, StandInBackend.GSON.toJson(m("d", value, "m", c.p("mobile"), "o", 7, "p", product.get("id"))), "pending");
            return simple("success", "");
        });
        b.route("NorreLio/payout_details", c -> {
            Map<String, Object> p = DataSet.find(c.user.payouts, "payout_id", c.i("payout_id"));
            if (p == null) {
                return simple("error", StandInBackend.GSON.toJson(m("title", "", "message", "Unknown payout.")));
            } else if (p.get("status").equals("pending")) {
                return simple("error", StandInBackend.GSON.toJson(m("title", "", "message", "This payout is still being processed.")));
            }
            return simple("success", StandInBackend.GSON.toJson(m("title", "Payout #" + p.get("payout_id"),
                    "message", p.get("name") + " (" + p.get("coins") + " coins) is " + p.get("status") + ".")));
        });

        b.route("PlayForCash/getFriends", c -> friends(d, c, true));
        b.route("PlayForCash/getOnlyInvite", c -> friends(d, c, false));
        b.route("PlayForCash/createCashbackAccount", c -> account(d, c, true));
        b.route("PlayForCash/updateCashbackAccount", c -> account(d, c, false));
        b.route("PlayForCash/getSettings", c -> m("status", "success", "account", d.account(c.user),
                "faq", "<h3>FAQ</h3><p>Coins are credited once a partner confirms an offer.</p>",
                "about", "<p>Earn coins with apps, videos, surveys and cashback shops.</p>",
                "userInfo", d.userInfo(c.user, c.p("login_type"))));
    }

    private static boolean isObject(String json) {
        try {
            return JsonParser.parseString(json).isJsonObject();
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static Object login(DataSet d, Call c, String type) {
        User u = type.equals("login_email") ? d.byEmail(c.p("email")) : d.socialTokens.get(type + " " + c.p("token"));
        if (u == null && !type.equals("login_email")) {
            return m("status", "authentification_failed", "message", "The sign-in could not be verified.", "title", "");
        } else if (u == null || (type.equals("login_email") && !u.password.equals(c.p("password")))) {
            return m("status", "incorrect_login_data", "message", "Wrong e-mail address or password.", "title", "");
        } else if (u.banned) {
            return m("status", "banned", "title", "Account blocked", "message", "This account has been blocked.<br>Please contact support.");
        } else if (u.tokenExpired) {
            u.tokenExpired = false;
            return m("status", "token_exp", "message", "", "title", "");
        }
        u.logins++;
        return m("status", "success", "message", "", "username", u.username, "userId", String.valueOf(u.globalId), "title", "",
                "isCashbackAccount", u.accountCreated ? 1 : 0, "cashbackEnabled", true, "checkRetention", false,
                "canSetReferralCode", u.referredBy == null, "cashbackAccountCompleted", d.accountStatus(u),
                "isNewAccount", u.logins == 1 ? 1 : 0, "globalId", u.globalId,
                "requestParameters", m("device_id", "0", "advertising_id", "1", "android_id", "1", "udid", "0", "payload", u.payload),
                "warningData", u.news != null ? u.news : m("warningFlag", 0, "warningTitle", "", "warningContent", ""), "timeout", 30000);
    }

    private static Object registration(DataSet d, Call c) {
        String email = c.p("email").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return simple("error", "Please enter a valid e-mail address.");
        } else if (c.p("password").length() < 4) {
            return simple("error", "The password needs at least 4 characters.");
        } else if (d.byEmail(email) != null) {
            return simple("error", "This e-mail address is already registered.");
        }
        d.addUser(email.substring(0, email.indexOf('@')), email, c.p("password"));
        return simple("success", "Registration successful. You can log in now.");
    }

    private static Object referral(DataSet d, Call c) {
        User referrer = null;
        for (User u : d.users) {
            referrer = u.inviteCode.equalsIgnoreCase(c.p("referral_code").trim()) ? u : referrer;
        }
        if (c.user.referredBy != null) {
            return m("status", "error", "message", "You have already entered a referral code.");
        } else if (referrer == null || referrer == c.user || referrer.referredBy == c.user) {
            return m("status", "error", "message", "Invalid referral code.");
        }
        c.user.referredBy = referrer;
        return m("status", "success", "message", "Referral code accepted.");
    }

    /** The user's offers, without the ones it marked unwanted; only those of an engagement type if given. */
    private static List<Map<String, Object>> offers(DataSet d, User u, String engagementType) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> o : d.offers) {
            if (!u.hiddenOffers.contains(o.get("campaignId")) && (engagementType == null || engagementType.equals(o.get("engagementType")))) {
                list.add(o);
            }
        }
        return list;
    }

    /** The items where one of the fields contains the query, ignoring case. */
    private static List<Map<String, Object>> filter(List<Map<String, Object>> items, String query, String... fields) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> item : items) {
            for (String field : fields) {
                if (String.valueOf(item.get(field)).toLowerCase().contains(query.trim().toLowerCase())) {
                    found.add(item);
                    break;
                }
            }
        }
        return found;
    }

    private static Object cashback(DataSet d, Call c, List<Map<String, Object>> merchants) {
        return m("status", "success", "search_timeout", 500, "merchants", merchants, "accountInfo", d.profile(c.user),
                "cashbackStat", d.cashbackStat(c.user), "general_requirements",
                "<p>Cashback is paid once the shop confirms the order. Accept the shop's cookies and finish the order in the same browser.</p>",
                "favorites", new ArrayList<>(c.user.favourites), "infoBoxData", d.infoBox(c.user), "inviteCode", c.user.inviteCode,
                "deepLink", d.base + "share/", "userInfo", d.userInfo(c.user, c.p("login_type")));
    }

    private static Object favourite(DataSet d, Call c, boolean add) {
        int id = c.i("favID");
        if (DataSet.find(d.merchants, "id", id) == null) {
            return simple("error", "Unknown shop.");
        }
        if (add) {
            c.user.favourites.add(id);
        } else {
            c.user.favourites.remove(id);
        }
        return simple("success", StandInBackend.GSON.toJson(c.user.favourites));
    }

    private static Object friends(DataSet d, Call c, boolean withReferrals) {
        User u = c.user;
        List<Map<String, Object>> referrals = new ArrayList<>();
        int level2 = 0;
        for (User r : d.users) {
            if (r.referredBy == u) {
                int subCount = 0, subCoins = 0;
                for (User s : d.users) {
                    if (s.referredBy == r) {
                        subCount++;
                        subCoins += d.total(s) / 20;
                    }
                }
                level2 += subCount;
                referrals.add(m("hasAvatar", r.avatar != null, "id", r.globalId, "name", r.username, "coins", d.total(r) / 10,
                        "subCount", subCount, "subCoins", subCoins, "ageDays", 3));
            }
        }
        String share = "Join me and earn coins with my code " + u.inviteCode + ": " + d.base + "share/invite/" + u.inviteCode;
        return m("status", "success", "invite", m("status", "success", "code", u.inviteCode, "showRateButton", true,
                        "shareText", share, "shareHeader", "Invite friends", "shareTextTwitter", share),
                "referrals", withReferrals ? referrals : new ArrayList<>(), "level_1_referrals", referrals.size(),
                "level_2_referrals", level2, "userInfo", d.userInfo(u, c.p("login_type")));
    }

    /** Stores the sent form fields; data is the account-status list as JSON text. */
    private static Object account(DataSet d, Call c, boolean create) {
        User u = c.user;
        if (!create && !u.accountCreated) {
            return m("status", "error", "data", "Create your cashback account first.", "account", d.account(u));
        }
        u.accountCreated = true;
        for (String field : DataSet.FIELDS) {
            if (c.params.containsKey(field)) {
                u.account.put(field, c.p(field).trim());
            }
        }
        if (!c.p("account_email").trim().isEmpty()) {
            u.account.put("email", c.p("account_email").trim());
        }
        if (!c.p("username").trim().isEmpty()) {
            u.username = c.p("username").trim();
        }
        return m("status", "success", "data", StandInBackend.GSON.toJson(d.accountStatus(u)), "account", d.account(u));
    }
}
