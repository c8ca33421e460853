/*
 * Part of the stand-in backend (see StandInBackend): the small data set it ships and the figures it
 * computes from it. Users, merchants, offers, goals, coupons and products; image, video and link
 * URLs point at the stand-in server itself.
 */
package com.norrelio.backend;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class DataSet {

    public static final String TESTER_EMAIL = "test@example.com", TESTER_PASSWORD = "secret";
    public static final String FRIEND_EMAIL = "friend@example.com", FRIEND_PASSWORD = "friend123";
    /** A banned user: logging in answers "banned". */
    public static final String BANNED_EMAIL = "banned@example.com", BANNED_PASSWORD = "banned123";
    static final String PLAY = "https://play.google.com/store/apps/details?id=";
    /** Account form fields, and the ones a complete cashback account needs. */
    static final List<String> FIELDS = Arrays.asList("first_name", "last_name", "gender", "street", "house_number",
            "zipcode", "city", "state", "country", "birth_date");
    static final List<String> REQUIRED = Arrays.asList("first_name", "last_name", "gender", "street", "zipcode",
            "city", "country", "birth_date");

    public static class User {
        public int globalId;
        public String username, email, password, inviteCode, created, payload = "0";
        public boolean banned, tokenExpired, accountCreated, keepAliveCheck;
        public String pendingCheck, payoutEmail = "", payoutMobile = "";
        public User referredBy;
        public Integer goalId;
        public int logins;
        public byte[] avatar;
        public Map<String, Object> providers = m("offerwall", "selnetia", "survey", "", "video", "");
        /** The info box's HTML form; "" gives the rotating images. */
        public String infoBoxHtml = "";
        /** The news the login answer carries until news_confirmation claims it; null: none. */
        public Map<String, Object> news;
        public final Map<String, String> account = new LinkedHashMap<>();
        public final TreeSet<Integer> favourites = new TreeSet<>();
        public final Set<Integer> hiddenOffers = new HashSet<>(), creditedVideos = new HashSet<>();
        public final List<Map<String, Object>> earnings = new ArrayList<>(), payouts = new ArrayList<>();
    }

    final String base;
    final List<User> users = new ArrayList<>();
    /** "login_google <token>" / "login_facebook <token>" → user. */
    final Map<String, User> socialTokens = new HashMap<>();
    final List<Map<String, Object>> merchants = new ArrayList<>(), offers = new ArrayList<>(), goals = new ArrayList<>(),
            coupons = new ArrayList<>(), products = new ArrayList<>(), countries = new ArrayList<>(),
            rechargeProducts = new ArrayList<>();
    /** campaignId → {linkCheck, packageName, checkerTimeout}: what reserve_offer answers. */
    final Map<Integer, Object[]> reservations = new HashMap<>();
    int nextId = 1, nextPayoutId = 77;

    DataSet(String base) {
        this.base = base;
        merchants.add(merchant(1, "Shop One", "2018-01-01 10:00:00", "fashion", "Fashion", rate("5%", 5, "5% on all orders")));
        merchants.add(merchant(2, "Tech Store", "2018-03-01 10:00:00", "electronics", "Electronics",
                rate("3%", 3, "3% on laptops"), rate("1%", 1, "1% on accessories")));
        merchants.add(merchant(3, "Book Corner", "2018-02-01 10:00:00", "books", "Books", rate("8%", 8, "8% on books")));

        String puzzle = "com.example.puzzle";
        offers.add(offer(501, "installs", puzzle, "Example Puzzle", redirect(PLAY + puzzle), "", "", true, puzzle, 1000));
        offers.add(offer(502, "videos", "unknown", "Watch a trailer", redirect(PLAY + "com.example.trailer"),
                base + "media/video502.mp4", "", false, "unknown", 15000));
        offers.add(offer(503, "misc", "com.example.racer", "Example Racer", redirect(PLAY + "com.example.racer"), "", "new",
                false, "com.example.racer", 15000));
        offers.add(offer(504, "misc", "com.example.farm", "Example Farm", redirect(PLAY + "com.example.farm"), "", "active",
                false, "com.example.farm", 15000));
        offers.add(offer(505, "surveys", "", "Quick survey", redirect("https://survey.example/s?surveyId=42"), "", "", true,
                "", 1000));
        offers.add(offer(506, "installs", "com.example.notes", "Example Notes", "", "", "", false, "com.example.notes", 15000));

        goals.add(goal(11, "PayPal 5 EUR", 5000, "DE,AT,ZZ", "paypal", "PayPal", "5 EUR"));
        goals.add(goal(12, "Recharge 10 EUR", 10000, "DE", "recharge", "Mobile recharge", "10 EUR"));
        goals.add(goal(13, "PayPal 10 EUR", 10000, "AT", "paypal", "PayPal", "10 EUR"));
        countries.add(m("code", "ZZ", "name", "International"));
        countries.add(m("code", "DE", "name", "Germany"));
        countries.add(m("code", "AT", "name", "Austria"));
        for (int amount = 5; amount <= 15; amount += 5) {
            rechargeProducts.add(m("id", amount / 5, "amount", amount, "coins", amount * 1000));
        }

        coupons.add(m("coupon_id", 1, "shop_name", "Shop One", "image", img("coupon1"), "program_id", 1, "code", "SAVE10",
                "title", "10% off shoes", "description", "On all shoes", "start_date", "2018-01-01", "end_date", "2030-12-31",
                "link", "https://shop1.example/", "is_exclusive", false, "minimal_order", 0.0, "display_cashback", "5%",
                "is_cashback", true));
        coupons.add(m("coupon_id", 2, "shop_name", "Tech Store", "image", img("coupon2"), "program_id", 2, "code", "TECH5",
                "title", "5 EUR off headphones", "description", "From 50 EUR", "start_date", "2018-01-01",
                "end_date", "2030-12-31", "link", "https://tech.example/", "is_exclusive", true, "minimal_order", 50.0,
                "display_cashback", "3%", "is_cashback", true));
        products.add(m("name", "Running Shoe", "image", img("product1"), "description", "A light running shoe",
                "stores", Arrays.asList(store("Shop One", 1, 5, 59.99), store("Book Corner", 3, 8, 64.5))));
        products.add(m("name", "Headphones", "image", img("product2"), "description", "Wireless headphones",
                "stores", Arrays.asList(store("Tech Store", 2, 3, 49.99))));

        User t = addUser("tester", TESTER_EMAIL, TESTER_PASSWORD);
        t.created = "2018-01-01 00:00:00";
        t.providers = m("offerwall", "selnetia", "survey", "pollfish", "video", "selnetia");
        t.accountCreated = true;
        String[] form = {"Test", "User", "m", "Main St", "1", "10115", "Berlin", "", "DE", "1990/01/01"};
        for (int i = 0; i < form.length; i++) {
            t.account.put(FIELDS.get(i), form[i]);
        }
        t.favourites.add(1);
        t.goalId = 11;
        t.payoutEmail = TESTER_EMAIL;
        earning(t, "Welcome bonus", 10000, "granted", "2018-01-01 00:00:00");
        earning(t, "Example Farm", 100, "granted", "2018-02-01 12:00:00");
        earning(t, "Shop One", 150, "pending", "2018-02-03 12:00:00");
        payout(t, goal(11), TESTER_EMAIL, "granted");

        User f = addUser("friend", FRIEND_EMAIL, FRIEND_PASSWORD);
        f.referredBy = t;
        f.payload = "1";
        earning(f, "Example Puzzle", 100, "granted", "2018-03-01 12:00:00");
        // the app's own lists for all three walls (any provider but "selnetia" and "pollfish")
        f.providers = m("offerwall", "norrelio", "survey", "norrelio", "video", "norrelio");
        f.infoBoxHtml = "<p>Reach your next reward sooner: <b>see your rewards</b></p>";
        f.news = m("warningFlag", 1, "warningTitle", "News", "warningContent", "New apps wait for you in <b>Discover</b>.");
        socialTokens.put("login_google " + StandInBackend.GOOGLE_TOKEN, f);
        socialTokens.put("login_facebook " + StandInBackend.FACEBOOK_TOKEN, f);

        addUser("blocked", BANNED_EMAIL, BANNED_PASSWORD).banned = true;
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    String img(String name) {
        return base + "images/" + name + ".png";
    }

    String redirect(String to) {
        return base + "r?to=" + URLEncoder.encode(to, StandardCharsets.UTF_8);
    }

    private Map<String, Object> rate(String name, float value, String item) {
        return m("name", name, "type", "percent", "value", value, "items", Arrays.asList(item));
    }

    @SafeVarargs
    private Map<String, Object> merchant(int id, String name, String created, String key, String category, Map<String, Object>... rates) {
        String logo = "merchant" + id;
        return m("id", id, "name", name, "created", created, "forward_url", redirect("https://shop" + id + ".example/"),
                "is_cashback", true, "relevance", 4 - id, "categories", Arrays.asList(m("key", key, "name", category)),
                "rates", Arrays.asList(rates), "locale", m("logo", img(logo), "image", img(logo + "_big"),
                        "description", "<p>" + name + " sells " + category.toLowerCase() + ".</p>", "success_requirements", "",
                        "short_description", "Up to " + rates[0].get("name"), "description_app", name + ": " + category));
    }

    private Map<String, Object> store(String name, int merchantId, float cashback, double price) {
        return m("store_name", name, "store_logo", img("merchant" + merchantId), "cashback_value", cashback,
                "cashback_unit", "%", "is_cashback", true, "redirection_link", redirect("https://shop" + merchantId + ".example/p"),
                "old_price", 0.0, "price", price, "currency", "EUR", "display_price", String.format("%.2f €", price).replace('.', ','),
                "shipping_price", 0.0, "display_shipping_price", "0,00 €");
    }

    private Map<String, Object> offer(int id, String section, String pkg, String title, String redirectUrl, String video,
                                      String engagementType, boolean linkCheck, String checkPackage, int checkerTimeout) {
        boolean active = engagementType.equals("active");
        reservations.put(id, new Object[]{linkCheck, checkPackage, checkerTimeout});
        return m("campaignId", id, "androidPackage", pkg, "icon", img("offer" + id), "title", title, "redirectUrl", redirectUrl,
                "coins", 100, "description", "Install " + title + " and open it", "rating", 4.5, "remainingVolume", 100,
                "reservationRequired", true, "difficulty", 1, "section", section, "html", "", "offer_id", id,
                "shortDescription", title, "totalPayout", active ? 300 : 100, "featureGraphic", img("feature" + id),
                "engagement", engagementType.isEmpty() ? 0 : 1, "engagementType", engagementType,
                "campaign_engagement", m("status", active ? "running" : "", "totalPayout", active ? 300 : 0,
                        "remainingPayout", active ? 200 : 0, "activitySeconds", active ? 60 : 0,
                        "nextSegmentActivity", active ? 300 : 0, "nextSegmentPayout", active ? 50 : 0),
                "background_color", "#FFFFFF", "button_text", "+100", "videoUrl", video,
                "interstitialGraphic", video.isEmpty() ? "" : img("end" + id));
    }

    private Map<String, Object> goal(int id, String name, int coins, String countries, String type, String group, String value) {
        return m("id", id, "name", name, "coins", coins, "description", name, "countries", countries, "canRedeem", 0,
                "image", "images/goal_" + type + ".png", "reward_type", type, "optional_data", "", "group_type", type,
                "group_title", group, "group_image", "images/goal_" + type + ".png", "value", value,
                "detail_description", type.equals("paypal") ? "Get " + value + " by PayPal.<br><br>Your PayPal email address:"
                        : "Top up your phone with " + value + ".");
    }

    User addUser(String username, String email, String password) {
        User u = new User();
        u.globalId = 1000 + users.size() + 1;
        u.username = username;
        u.email = email;
        u.password = password;
        u.inviteCode = (username.toUpperCase() + "XXX").substring(0, 3) + String.format("%03d", u.globalId % 1000); // 6 characters, as ReferralCodeDialog takes
        u.created = now();
        users.add(u);
        return u;
    }

    void earning(User u, String partner, int coins, String status, String created) {
        u.earnings.add(m("id", nextId++, "user_id", u.globalId, "partner", partner, "coins", coins, "verification", "",
                "status", status, "manual_action", "", "created", created, "modified", created, "parent_earnings_id", 0));
    }

    /** A payout of a goal; a recharge payload is JSON text {"d","m"}, any other is shown as it is. */
    Map<String, Object> payout(User u, Map<String, Object> goal, String payload, String status) {
        Map<String, Object> p = m("payload_data", payload, "created", now(), "modified", now(), "name", goal.get("name"),
                "coins", goal.get("coins"), "reward_type", goal.get("reward_type"), "image", goal.get("image"),
                "status", status, "payout_id", nextPayoutId++);
        u.payouts.add(0, p);
        return p;
    }

    User byEmail(String email) {
        for (User u : users) {
            if (u.email.equalsIgnoreCase(email == null ? "" : email.trim())) {
                return u;
            }
        }
        return null;
    }

    User byGlobalId(int id) {
        for (User u : users) {
            if (u.globalId == id) {
                return u;
            }
        }
        return null;
    }

    /** The user whose credentials the request carries (api.md §2.3), or null. */
    User authenticate(Map<String, String> p) {
        String type = p.getOrDefault("login_type", "");
        User u = type.equals("login_email") ? byEmail(p.get("email")) : socialTokens.get(type + " " + p.get("token"));
        if (u == null || u.banned || (type.equals("login_email") && !u.password.equals(p.get("password")))) {
            return null;
        }
        return u;
    }

    static Map<String, Object> find(List<Map<String, Object>> list, String key, int id) {
        for (Map<String, Object> item : list) {
            if (item.get(key).equals(id)) {
                return item;
            }
        }
        return null;
    }

    Map<String, Object> goal(Integer id) {
        return id == null ? null : find(goals, "id", id);
    }

    private int sum(List<Map<String, Object>> list, String status, boolean matching) {
        int total = 0;
        for (Map<String, Object> item : list) {
            if (status == null || item.get("status").equals(status) == matching) {
                total += (Integer) item.get("coins");
            }
        }
        return total;
    }

    int total(User u) {
        return sum(u.earnings, null, true);
    }

    int pending(User u) {
        return sum(u.earnings, "pending", true);
    }

    int paidOut(User u) {
        return sum(u.payouts, "rejected", false);
    }

    int current(User u) {
        return total(u) - pending(u) - paidOut(u);
    }

    /** Coins earned with Play for Cash offers (section misc). */
    int pfcCoins(User u) {
        int coins = 0;
        for (Map<String, Object> e : u.earnings) {
            for (Map<String, Object> o : offers) {
                if (o.get("section").equals("misc") && o.get("title").equals(e.get("partner"))) {
                    coins += (Integer) e.get("coins");
                }
            }
        }
        return coins;
    }

    Map<String, Object> cashbackStat(User u) {
        int granted = 0, grantedCoins = 0, all = 0, allCoins = 0;
        for (Map<String, Object> e : u.earnings) {
            for (Map<String, Object> shop : merchants) {
                if (shop.get("name").equals(e.get("partner"))) {
                    all++;
                    allCoins += (Integer) e.get("coins");
                    if (e.get("status").equals("granted")) {
                        granted++;
                        grantedCoins += (Integer) e.get("coins");
                    }
                }
            }
        }
        return m("granted_number", granted, "granted_total_coins", grantedCoins, "all_number", all, "all_total_coins", allCoins);
    }

    List<Map<String, Object>> goalsFor(User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> g : goals) {
            Map<String, Object> copy = new LinkedHashMap<>(g);
            copy.put("canRedeem", current(u) >= (Integer) g.get("coins") ? 1 : 0);
            list.add(copy);
        }
        return list;
    }

    Map<String, Object> goalProgress(User u) {
        Map<String, Object> g = goal(u.goalId);
        int coins = g == null ? 0 : (Integer) g.get("coins");
        return m("goalCoins", coins, "percentComplete", coins == 0 ? 0 : Math.min(100, current(u) * 100 / coins),
                "grantedCoins", current(u), "goalImage", g == null ? "" : g.get("image"));
    }

    /** The account-status list: "account_missing", the missing required fields, or "completed". */
    List<String> accountStatus(User u) {
        List<String> missing = new ArrayList<>();
        for (String field : REQUIRED) {
            if (u.account.getOrDefault(field, "").trim().isEmpty()) {
                missing.add(field);
            }
        }
        return !u.accountCreated ? Arrays.asList("account_missing") : missing.isEmpty() ? Arrays.asList("completed") : missing;
    }

    Map<String, Object> userInfo(User u, String loginType) {
        return m("currencyLocale", "de_DE", "currency", "EUR", "coefficient", 1000.0, "username", u.username,
                "globalId", u.globalId, "inviteCode", u.inviteCode, "balance", m("pending", pending(u), "awarded", current(u),
                        "coins_total", total(u), "num_payouts", u.payouts.size()), "login_type", loginType);
    }

    /** The cashback profile (CashbackUserResponseMessage). */
    Map<String, Object> profile(User u) {
        Map<String, Object> p = m("username", u.username, "email", u.account.getOrDefault("email", u.email));
        for (String field : FIELDS) {
            p.put(field, u.account.getOrDefault(field, ""));
        }
        return p;
    }

    /** The account (AccountResponseMessage). */
    Map<String, Object> account(User u) {
        Map<String, Object> g = goal(u.goalId);
        int referrals1 = 0, referrals2 = 0;
        for (User r : users) {
            referrals1 += r.referredBy == u ? 1 : 0;
            referrals2 += r.referredBy != null && r.referredBy.referredBy == u ? 1 : 0;
        }
        Map<String, Object> a = m("status", "success", "name", u.username, "date", u.created, "referrals1", referrals1,
                "referrals2", referrals2, "coinsTotal", total(u), "coinsBonus", 0, "coinsPending", pending(u),
                "coinsCurrent", current(u), "coinsRemainingBonus", 0, "payoutTotal", paidOut(u),
                "payoutNumber", Math.min(5, u.payouts.size()), "currentGoalCoinsValue", g == null ? 0 : g.get("coins"),
                "imageGoal", g == null ? "" : g.get("image"), "nameGoal", g == null ? "" : g.get("name"),
                "globalUserId", u.globalId);
        a.putAll(profile(u));
        a.remove("username");
        a.put("connect", 0);
        return a;
    }

    /** The HTML form opens the rewards page when touched. */
    Map<String, Object> infoBox(User u) {
        return m("html", u.infoBoxHtml, "redirectUrl", u.infoBoxHtml.isEmpty() ? "" : "page_rewards", "onClickCommand", "",
                "infoBoxImages", Arrays.asList(m("infoImage", img("box1"), "infoUrl", redirect("https://shop1.example/")),
                        m("infoImage", img("box2"), "infoUrl", "")));
    }
}
