package com.norrelio;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norrelio.analytics.EventTracker;
import com.norrelio.callbacks.ActionListener;
import com.norrelio.callbacks.OffersLoadListener;
import com.norrelio.callbacks.OffersScreen;
import com.norrelio.cashback.ApiClient;
import com.norrelio.cashback.AppUtils;
import com.norrelio.cashback.CashbackHelper;
import com.norrelio.cashback.OfferManager;
import com.norrelio.cashback.OfferWebView;
import com.norrelio.cashback.ShopListLauncher;
import com.norrelio.data.CashbackCategory;
import com.norrelio.data.CategoryShops;
import com.norrelio.data.InfoBoxData;
import com.norrelio.data.Providers;
import com.norrelio.data.RewardDetailsData;
import com.norrelio.data.UserInfo;
import com.norrelio.data.WarningData;
import com.norrelio.dialog.RemoveOfferItemDialog;
import com.norrelio.friends.FriendsHostFragment;
import com.norrelio.infobox.InfoBoxPagerAdapter;
import com.norrelio.messages.CashbackResponseMessage;
import com.norrelio.messages.FriendsResponseMessage;
import com.norrelio.messages.KeepAliveResponseMessage;
import com.norrelio.messages.Merchant;
import com.norrelio.messages.NorreLioOffersResponseMessage;
import com.norrelio.messages.OverviewResponseMessage;
import com.norrelio.messages.RewardsPageResponseMessage;
import com.norrelio.messages.SettingsResponseMessage;
import com.norrelio.navigationdrawer.FragmentTabUtils;
import com.norrelio.navigationdrawer.Nav_DrawerFragment;
import com.norrelio.offerwall.OfferwallFragment;
import com.norrelio.overview.CashbackHostFragment;
import com.norrelio.overview.OverviewFragment;
import com.norrelio.rewards.RewardsHostFragment;
import com.norrelio.settings2.SettingsHostFragment;
import com.norrelio.task.CashbackTask;
import com.norrelio.task.FriendsTask;
import com.norrelio.task.LoadSettingsTask;
import com.norrelio.task.OffersTask;
import com.norrelio.task.OverviewTask;
import com.norrelio.task.RewardsPageTask;
import com.norrelio.ui.playforcash.PlayForCashHostFragment;
import com.pollfish.main.PollFish;
import com.selnetia.publishersdk.AyetSdk;

import java.util.Timer;

/**
 * The main screen: the drawer, the info box header and one page at a time in the container. Each
 * page is loaded by its task, which hands the answer back through onResponse with the page's code.
 */
public class OverviewNorreLio extends AppCompatActivity implements OffersScreen {

    public static final String TAG = "OverviewNorreLio";
    /**
     * The login answer's warning, handed on by LoginActivity.
     */
    public static final String EXTRA_WARNING = "extra_warning_data";
    /**
     * Keep-alive interval: the first run comes one interval after the screen resumes.
     */
    static final long REFRESH_INTERVAL = 60000;

    public FirebaseAnalytics analytics;
    public ViewPager infoBoxPager;
    LinearLayout infoBoxLayout;
    /**
     * Set by a page change of the info box, so the next auto scroll is skipped once.
     */
    public boolean skipNextAutoScroll = false;
    /**
     * Drawer index of the page last asked for (FragmentTabUtils.toTabIndex).
     */
    int currentTab = 0;
    ProgressDialog progressDialog;
    Nav_DrawerFragment navDrawer;

    private Toolbar toolbar;
    private TextView titleView;
    private WebView infoBoxWebView;
    private ProgressDialog alertDialog;
    private Timer refreshTimer;
    private GoogleApiClient googleApiClient;
    /**
     * Offer list pages registered through registerOfferPage: 0 installs, 1 other offerwall section,
     * 2 new apps, 3 active apps. showOffersList hands a refreshed answer to each of them.
     */
    private final Fragment[] offerPages = new Fragment[4];
    /**
     * Page a host page opens first (getSelectedTab / setSelectedTab).
     */
    private int selectedTab = 0;

    //region Provider walls

    /**
     * Opens the wall the overview answer's providers name for "offerwall", "survey" or "video":
     * the in-tree offer SDK ("selnetia"), PollFish ("pollfish"), or else the app's own offer list.
     */
    public static void showProviderWall(Application application, Context context, String name) {
        if (MyApplication.overviewResponse == null || MyApplication.overviewResponse.getProviders() == null) {
            return;
        }
        Providers providers = MyApplication.overviewResponse.getProviders();
        String provider;
        String listCode = null;
        if (name.equalsIgnoreCase("offerwall")) {
            provider = providers.getOfferwall();
            listCode = "103";
        } else if (name.equalsIgnoreCase("survey")) {
            provider = providers.getSurvey();
            listCode = "101";
        } else if (name.equalsIgnoreCase("video")) {
            provider = providers.getVideo();
            listCode = "102";
        } else {
            return;
        }
        if (provider == null || provider.length() == 0) {
            return;
        }

        if (provider.equalsIgnoreCase("pollfish")) {
            PollFish.show();
        } else if (provider.equalsIgnoreCase("selnetia")) {
            if (name.equalsIgnoreCase("video")) {
                // Campaign -99 is the SDK's rewarded video (OfferManager.reserveOffer).
                NorreLioOffersResponseMessage.OfferData video = new NorreLioOffersResponseMessage.OfferData();
                video.setCampaignId(-99);
                new OfferManager(context).reserveOffer(video);
            } else {
                AyetSdk.showOfferwall(application);
            }
        } else if (listCode != null && context instanceof OverviewNorreLio) {
            ((OverviewNorreLio) context).loadOffers(listCode);
        }
    }

    //endregion

    //region Lifecycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.overview_activity);

        analytics = FirebaseAnalytics.getInstance(this);
        countStart();

        toolbar = findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        titleView = findViewById(R.id.toolbar_title);
        infoBoxPager = findViewById(R.id.info_box_pager);
        infoBoxLayout = findViewById(R.id.info_box_dots);
        infoBoxWebView = findViewById(R.id.info_box_web_view);

        navDrawer = (Nav_DrawerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_drawer);
        navDrawer.setUp(R.id.fragment_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), toolbar);
        // Replaces the drawer toggle's own click, so pages below the top level can go back.
        toolbar.setNavigationOnClickListener(new OverviewToggleListener(this));

        findViewById(R.id.toolbar_share).setOnClickListener(new OverviewShareListener(this));
        findViewById(R.id.toolbar_search).setOnClickListener(new OverviewCashbackListener(this));
        findViewById(R.id.toolbar_coins_layout).setOnClickListener(new OverviewRewardsListener(this));

        // The header's observer is taken once the header is attached: a detached view's observer
        // dies on attach, and OverviewLayoutListener removes itself from the one it was given.
        findViewById(R.id.news_frame_container).post(this::watchHeaderLayout);

        showWarning((WarningData) getIntent().getParcelableExtra(EXTRA_WARNING));

        openPage(120);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ShopListActivity and ShopByCategoryActivity set it to unwind back to this screen.
        MyApplication.backToMainScreen = false;
        scheduleRefresh(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        int userId = MyApplication.overviewResponse != null ? MyApplication.overviewResponse.getUserId() : 0;
        EventTracker.endCashbackSession(this, userId, analytics);
    }

    /**
     * The next main screen binds the offer SDK and PollFish to its own user and activity again.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.startedSdks.remove("selnetia");
        MyApplication.startedSdks.remove("pollfish");
    }

    @Override
    public void onBackPressed() {
        handleBackNavigation(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_overview, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_overview_cashback) {
            openPage(100);
            return true;
        } else if (item.getItemId() == R.id.menu_overview_play_for_cash) {
            openPage(10);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //endregion

    //region Pages

    private ProgressDialog showLoading() {
        progressDialog = AppUtils.createProgressDialog(this);
        return progressDialog;
    }

    void loadOffers(String action) {
        new OffersTask(this, null, showLoading()).execute(action);
    }

    private void showPage(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment, tag)
                .commitAllowingStateLoss();
    }

    private static Bundle argument(String key, Parcelable value) {
        Bundle args = new Bundle();
        args.putParcelable(key, value);
        return args;
    }

    @Override
    public void openPage(int code) {
        currentTab = FragmentTabUtils.toTabIndex(code);
        switch (code) {
            case 120:
                new OverviewTask(this, showLoading()).execute();
                break;
            case 103:
                showProviderWall(getApplication(), this, "offerwall");
                break;
            case 101:
                showProviderWall(getApplication(), this, "survey");
                break;
            case 122:
                showProviderWall(getApplication(), this, "video");
                break;
            case 107:
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                        .putBoolean("logout_flag", true).apply();
                finishScreen();
                break;
            // Page routes: each page's task answers through onResponse with its code.
            case 100:
                new CashbackTask(this, showLoading()).execute();
                break;
            case 104:
                new RewardsPageTask(this, showLoading()).execute();
                break;
            case 105:
                new FriendsTask(this, showLoading()).execute();
                break;
            case 106:
                new LoadSettingsTask(this, showLoading()).execute();
                break;
            case 10:
                loadOffers("play_for_cash");
                break;
            default:
                break;
        }
    }

    /**
     * Loads the page of this code anew.
     */
    @Override
    public void reloadPage(int code) {
        openPage(code);
    }

    @Override
    public void onResponse(int code, Object response, Object data, UserInfo userInfo) {
        switch (code) {
            case 120:
                OverviewResponseMessage overview = (OverviewResponseMessage) response;
                showInfoBox(overview);
                showBalance(overview.getUserInfo());
                Fragment home = new OverviewFragment();
                home.setArguments(argument("overview_message_extra", overview));
                showPage(home, "tag_fragment_overview");
                break;
            case 109:
                CashbackResponseMessage cashback = (CashbackResponseMessage) response;
                CashbackCategory category = (CashbackCategory) data;
                CategoryShops shops = new CategoryShops();
                shops.setCashbackCategory(category);
                shops.setCategoryShops(CashbackHelper.getMerchantsByCategory(cashback, category.getKey()));
                shops.setUserInfo(cashback.getUserInfo());
                MyApplication.categoryShops = shops;
                startActivity(new Intent(this, ShopByCategoryActivity.class));
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                break;
            case 100:
                Fragment shopsPage = new CashbackHostFragment();
                shopsPage.setArguments(argument("cashback_message_extra", (CashbackResponseMessage) response));
                showPage(shopsPage, "tag_fragment_cashback_host");
                break;
            case 108:
                startActivity(new Intent(this, SearchActivity.class));
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                break;
            case 104:
                Fragment rewards = new RewardsHostFragment();
                rewards.setArguments(argument("play4cash_rewards_page_extra", (RewardsPageResponseMessage) response));
                showBalance(((RewardsPageResponseMessage) response).getUserInfo());
                showPage(rewards, "tag_fragment_rewards_host_page");
                break;
            case 105:
                Fragment friends = new FriendsHostFragment();
                friends.setArguments(argument("friends_page_extra", (FriendsResponseMessage) response));
                showBalance(((FriendsResponseMessage) response).getUserInfo());
                showPage(friends, "tag_fragment_friends_host_tab");
                break;
            case 106:
                Fragment settings = new SettingsHostFragment();
                settings.setArguments(argument("settings_page_extra", (SettingsResponseMessage) response));
                showBalance(((SettingsResponseMessage) response).getUserInfo());
                showPage(settings, "tag_fragment_settings_tab_host");
                break;
            case 110:
                startActivity(new Intent(this, FaqActivity.class)
                        .putExtra("extra_faq_text", (String) data).putExtra("extra_userinfo", userInfo));
                break;
            case 112:
                startActivity(new Intent(this, RewardDetailsActivity.class)
                        .putExtra("extra_reward_details", (RewardDetailsData) data));
                break;
            case 101:
            case 103:
                showPage(OfferwallFragment.newInstance((NorreLioOffersResponseMessage) response, null,
                        code == 103 ? "installs" : "surveys"), code == 103 ? "tag_fragment_discover" : "tag_fragment_answer");
                break;
            case 102:
                showPage(OfferwallFragment.newInstance((NorreLioOffersResponseMessage) response, null, "videos"),
                        "tag_fragment_videos");
                break;
            case 10:
                Fragment play = new PlayForCashHostFragment();
                play.setArguments(argument("play4cash_message_extra", (NorreLioOffersResponseMessage) response));
                showPage(play, "tag_fragment_play");
                break;
            default:
                break;
        }
    }

    @Override
    public void navigate(int code, Object response, Object data, UserInfo userInfo) {
        onResponse(code, response, data, userInfo);
    }

    @Override
    public int getSelectedTab() {
        return selectedTab;
    }

    @Override
    public void setSelectedTab(int index) {
        selectedTab = index;
    }

    @Override
    public void registerOfferPage(Fragment fragment, int index) {
        offerPages[index] = fragment;
    }

    @Override
    public void showOffersList(NorreLioOffersResponseMessage response) {
        for (Fragment page : offerPages) {
            if (page instanceof OffersLoadListener && page.isAdded()) {
                ((OffersLoadListener) page).onOffersLoaded(response);
            }
        }
    }

    @Override
    public void openMerchant(Merchant merchant, UserInfo userInfo) {
        if (merchant != null) {
            ShopListLauncher.openShopList(this, merchant, userInfo);
        }
    }

    @Override
    public void openOffer(NorreLioOffersResponseMessage.OfferData offer, ActionListener callback) {
        new RemoveOfferItemDialog(offer, callback).show(getSupportFragmentManager(), "dialog_remove_offer_item");
    }

    /**
     * Top-level pages go home, home closes the screen when finishing is asked for. An open drawer
     * is closed first.
     */
    void handleBackNavigation(boolean finishAtHome) {
        if (navDrawer.isDrawerOpen()) {
            navDrawer.closeDrawer();
        } else if (FragmentTabUtils.findVisibleFragment(this, "tag_fragment_overview") == null) {
            if (MyApplication.overviewResponse != null) {
                onResponse(120, MyApplication.overviewResponse, null, null);
            } else {
                openPage(120);
            }
        } else if (finishAtHome) {
            super.onBackPressed();
        }
    }

    //endregion

    //region Header

    private void watchHeaderLayout() {
        FrameLayout header = findViewById(R.id.news_frame_container);
        ViewTreeObserver observer = header.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new OverviewLayoutListener(this, observer, toolbar, header, titleView));
    }

    private void showBalance(UserInfo userInfo) {
        if (userInfo != null && userInfo.getBalance() != null) {
            ((TextView) findViewById(R.id.coinsTotal)).setText(Integer.toString(userInfo.getBalance().getAwarded()));
        }
    }

    /**
     * The info box is shown as HTML when the answer has some, else as pages of images.
     */
    private void showInfoBox(OverviewResponseMessage response) {
        InfoBoxData infoBox = response.getInfoBoxData();
        if (infoBox == null) {
            return;
        }
        if (infoBox.getHtml() != null && infoBox.getHtml().length() > 0) {
            infoBoxPager.setVisibility(View.GONE);
            infoBoxLayout.setVisibility(View.GONE);
            infoBoxWebView.setVisibility(View.VISIBLE);
            infoBoxWebView.loadData(infoBox.getHtml(), "text/html", null);
            infoBoxWebView.setOnTouchListener(new InfoBoxTouchListener(this, response));
        } else if (infoBox.getInfoBoxImages() != null && infoBox.getInfoBoxImages().size() > 0) {
            infoBoxWebView.setVisibility(View.GONE);
            infoBoxPager.setVisibility(View.VISIBLE);
            infoBoxLayout.setVisibility(View.VISIBLE);
            infoBoxPager.setAdapter(new InfoBoxPagerAdapter(this, getSupportFragmentManager(), response));
            infoBoxPager.clearOnPageChangeListeners();
            infoBoxPager.addOnPageChangeListener(new OverviewPageListener(this, response));
            updateIndicators(0, infoBoxLayout, response);
        }
    }

    /**
     * One dot a page, the selected one in white; a single page gets none.
     */
    void updateIndicators(int position, LinearLayout layout, OverviewResponseMessage response) {
        layout.removeAllViews();
        int count = response.getInfoBoxData().getInfoBoxImages().size();
        if (count < 2) {
            return;
        }
        int size = Math.round(8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            dot.setLayoutParams(params);
            dot.setBackgroundColor(getResources().getColor(i == position ? R.color.white : R.color.p4c_grau_mittel));
            layout.addView(dot);
        }
    }

    //endregion

    //region Dialogs

    @Override
    public void dismissProgressDialog(ProgressDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void showWaitDialog(String title, String message) {
        hideWaitDialog();
        alertDialog = ProgressDialog.show(this, title, message);
    }

    @Override
    public void showConfirm(String title, String message, boolean html, boolean cancelable) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(html && message != null ? Html.fromHtml(message) : message)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.ok, new NoOpDialogListener(this))
                .show();
    }

    @Override
    public boolean isReady() {
        return !isFinishing() && !isDestroyed();
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            showWaitDialog(getString(R.string.titleLoading), getString(R.string.titlePleaseWait));
        } else {
            hideWaitDialog();
        }
    }

    /**
     * Ends the wait that showWaitDialog began.
     */
    @Override
    public void hideWaitDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    /**
     * The news the login answer carries, with its claim button.
     */
    private void showWarning(WarningData warning) {
        if (warning == null || warning.getWarningFlag() == 0) {
            return;
        }
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_news);
        if (warning.getWarningTitle() != null) {
            ((TextView) dialog.findViewById(R.id.news_dialog_title)).setText(warning.getWarningTitle());
        }
        if (warning.getWarningContent() != null) {
            ((TextView) dialog.findViewById(R.id.news_dialog_content)).setText(Html.fromHtml(warning.getWarningContent()));
        }
        dialog.findViewById(R.id.news_dialog_claim).setOnClickListener(new ClaimDialogListener(this, dialog));
        dialog.show();
    }

    //endregion

    //region Rate prompt

    /**
     * Counts the starts of this screen down to -2 in aks_for_rate_counter, which
     * EventTracker.trackUserProgress reads: the prompt comes at 0, and again at -1 and -2.
     */
    private void countStart() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        int counter = prefs.getInt("aks_for_rate_counter", 4);
        if (counter > -2) {
            prefs.edit().putInt("aks_for_rate_counter", counter - 1).apply();
        }
    }

    /**
     * Shows the rate prompt. With rate set, "later" also turns the prompt off.
     */
    @Override
    public void showRatePrompt(boolean rate) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.main_rate_title)
                .setMessage(R.string.main_rate_message)
                .create();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), new OverviewDismissListener(this, dialog));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.main_rate_later), new OverviewConditionalDismissListener(this, rate, dialog));
        dialog.show();
    }

    void disableRatePrompt() {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                .putBoolean("ask_for_rate", false).apply();
    }

    //endregion

    //region Session

    /**
     * Schedules the next keep-alive; start replaces a running schedule.
     */
    void scheduleRefresh(boolean start) {
        if (start) {
            if (refreshTimer != null) {
                refreshTimer.cancel();
            }
            refreshTimer = new Timer();
        }
        Timer timer = refreshTimer;
        if (timer != null) {
            try {
                timer.schedule(new OverviewLoadTask(this), REFRESH_INTERVAL);
            } catch (IllegalStateException cancelled) {
                // paused meanwhile
            }
        }
    }

    /**
     * A check in the keep-alive answer runs in a hidden web view, which reports its result.
     */
    @Override
    public void handleKeepAlive(KeepAliveResponseMessage response) {
        OfferWebView webView = new OfferWebView(this, response.getCheck());
        webView.setVisibility(View.GONE);
        ((ViewGroup) findViewById(R.id.news_frame_container)).addView(webView);
        webView.loadUrl(response.getCheck().getUrl());
    }

    @Override
    public void finishScreen() {
        dismissProgressDialog(progressDialog);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * An expired session: a Google login gets a fresh token from Google, any other login is made
     * again by LoginActivity from the stored session.
     */
    @Override
    public void renewSession() {
        String provider = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("last_login_provider_shared_pref", "");
        if (!provider.equals("login_google")) {
            finishScreen();
            return;
        }
        if (googleApiClient == null) {
            GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.start_google_server_client_id))
                    .requestEmail()
                    .build();
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(new ApiConnectionCallbacks(this))
                    .addOnConnectionFailedListener(new ConnectionFailedListener(this))
                    .addApi(Auth.GOOGLE_SIGN_IN_API, options)
                    .build();
        }
        if (googleApiClient.isConnected()) {
            Auth.GoogleSignInApi.silentSignIn(googleApiClient).setResultCallback(new SignInResultCallback(this));
        } else {
            // ApiConnectionCallbacks comes back here once connected.
            googleApiClient.connect();
        }
    }

    void handleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess() && result.getSignInAccount() != null) {
            String token = result.getSignInAccount().getIdToken();
            ApiClient.setAuthToken(token);
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                    .putString("token_shared_pref", token).apply();
            openPage(120);
        } else {
            dismissProgressDialog(progressDialog);
            new AlertDialog.Builder(this)
                    .setMessage(R.string.main_signin_failed)
                    .setPositiveButton(R.string.main_login_again, new DialogRetryListener(this))
                    .setNegativeButton(R.string.cancel, new NoOpDialogListener(this))
                    .show();
        }
    }

    //endregion
}
