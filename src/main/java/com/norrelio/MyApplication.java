package com.norrelio;

import android.app.Application;

import com.norrelio.cashback.ApiClient;
import com.norrelio.data.CategoryShops;
import com.norrelio.data.UserInfo;
import com.norrelio.identity.LinkShortener;
import com.norrelio.messages.CashbackResponseMessage;
import com.norrelio.messages.CouponsSearchResponseMessage;
import com.norrelio.messages.FriendsResponseMessage;
import com.norrelio.messages.OverviewResponseMessage;
import com.norrelio.messages.ProductsSearchResponseMessage;
import com.selnetia.publishersdk.models.NativeOffersContainer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The app's process-wide state: the last answers of the backend that several screens share, and
 * the start-up of what the app needs before its first screen.
 */
public class MyApplication extends Application {

    public static MyApplication instance;

    // the offer SDK's native offers, for the home page's featured offer
    public static NativeOffersContainer ayetOffers;
    public static HashMap<String, Boolean> startedSdks = new HashMap<>();
    public static OverviewResponseMessage overviewResponse;
    public static CashbackResponseMessage cashbackResponse;
    public static CashbackResponseMessage cashbackSummary;
    public static ProductsSearchResponseMessage productsSearchResponse;
    public static CouponsSearchResponseMessage couponsSearchResponse;
    public static FriendsResponseMessage friendsResponse;
    public static CategoryShops categoryShops;
    public static ArrayList<Integer> favouriteIds = new ArrayList<>();
    public static int merchantId = -1;
    public static String merchantName = "";
    public static boolean backToMainScreen;
    public static long lastActivityTime = System.currentTimeMillis();
    // names of the app icons bundled under assets/app_icon/
    public static String[] appIconNames = new String[0];

    private static boolean userActive;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ApiClient.baseUrl = getString(R.string.api_base_url);
        LinkShortener.serviceUrl = getString(R.string.link_service_url);
    }

    /**
     * The user's info of the last overview answer, null before it.
     */
    public static UserInfo getUserInfo() {
        return overviewResponse == null ? null : overviewResponse.getUserInfo();
    }

    public static boolean isUserActive() {
        return userActive;
    }

    public static void setUserActive(boolean active) {
        userActive = active;
    }
}
