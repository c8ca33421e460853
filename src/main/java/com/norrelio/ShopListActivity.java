/*
 * Shows one merchant's details in a MerchantFragment, taking the merchant and user info from saved
 * state or else from the launching intent. It registers the merchant page with the App Indexing
 * API from onStart to onStop. showMerchant fills the name, description and URI that
 * buildAppIndexAction reads; when neither source has both extras, those fields stay null. onResume
 * and onPause bracket a session timer reported to analytics.
 */
package com.norrelio;

import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.norrelio.analytics.EventTracker;
import com.norrelio.cashback.CashbackHelper;
import com.norrelio.data.UserInfo;
import com.norrelio.messages.Merchant;
import com.norrelio.overview.MerchantFragment;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * This class controls which merchant is currently visualized.
 */
public class ShopListActivity extends AppCompatActivity {

    private Toolbar toolbar;

    private TextView coinsView;

    /**
     * Static, so it is shared by every instance. onResume stores the start time and onPause hands
     * it to addSessionDuration.
     */
    public static long sessionDuration;

    public FirebaseAnalytics analytics;


    //Objects for restoring instance state
    private Merchant merchant = null;
    /**
     * Written by showMerchant and saved in onSaveInstanceState, so recreation shows the same
     * merchant.
     */
    private UserInfo userInfo = null;

    private GoogleApiClient apiClient;

    private Uri merchantUri;
    private String merchantName;
    private String merchantDescription;


    /**
     * Show the merchant.
     */
    private void showMerchant(Merchant result, UserInfo userInfo) {

        merchant = result;
        this.userInfo = userInfo;

        // Default base, replaced by the cached cashback response's deep link when that link is
        // non-empty.
        String deepLinkBase = "https://www.shop.example/";
        if (MyApplication.cashbackResponse != null && MyApplication.cashbackResponse.getDeepLink() != null && MyApplication.cashbackResponse.getDeepLink().length() > 0) {

            deepLinkBase = MyApplication.cashbackResponse.getDeepLink();
        }
        // The pieces are joined with no separator added, so a deep link base needs its own
        // trailing slash before "gp/merchant/".
        String m_url = deepLinkBase + "gp/merchant/";


        // Requires a non-null result, since its name is read here.
        m_url += CashbackHelper.toKey(result.getName());

        if (merchant != null) {

            merchantUri = Uri.parse(m_url);
            merchantName = result.getName();
            merchantDescription = result.getLocale().getShort_description();
        }

        androidx.fragment.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // replace swaps out any fragment already in the container, so a recreated activity ends up
        // with a single merchant fragment.
        fragmentTransaction.replace(R.id.container, MerchantFragment.newInstance(result, this.userInfo), "tag_fragment_merchant_details");
        fragmentTransaction.commit();

        coinsView = findViewById(R.id.coinsTotal);

        // Shows the awarded coin balance; userInfo and its balance must be non-null.
        coinsView.setText(Integer.toString(this.userInfo.getBalance().getAwarded()));

        // Only a LinearLayout parent gets the close listener; with any other parent, no close
        // listener is attached.
        if(coinsView.getParent() != null && coinsView.getParent() instanceof LinearLayout) {

            LinearLayout parent = (LinearLayout) coinsView.getParent();
            parent.setOnClickListener(new ShopListCloseListener(this));
        }
    }

    /**
     * backToMainScreen is set before going back, so it is already set by the time the previous screen
     * resumes.
     */
    final void closeMerchant() {
        MyApplication.backToMainScreen = true;
        onBackPressed();

    }

    private void setupToolbar() {

        toolbar =  findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);
        

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        // The arrow goes through ShopListBackListener to onBackPressed, so it gets the same
        // slide-out animation.
        toolbar.setNavigationOnClickListener(new ShopListBackListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Called after super so that this animation pair replaces the default exit transition of
        // the finishing activity.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    setContentView(R.layout.container_layout);

        this.analytics = FirebaseAnalytics.getInstance(this);

        setupToolbar();

        // Saved state wins over the intent. Each source is used only when both parcelables are
        // present, and with neither, no merchant is shown.
        if (savedInstanceState != null
                && savedInstanceState.getParcelable("cashback_merchant_fragment_extra") != null && savedInstanceState.getParcelable("extra_userinfo") != null) {
            showMerchant((Merchant) savedInstanceState.getParcelable("cashback_merchant_fragment_extra"), (UserInfo) savedInstanceState.getParcelable("extra_userinfo"));
        } else if (getIntent().getExtras() != null &&
                getIntent().getExtras().getParcelable("cashback_merchant_fragment_extra") != null
                && getIntent().getExtras().getParcelable("extra_userinfo") != null)
        {
            showMerchant((Merchant) getIntent().getExtras().getParcelable("cashback_merchant_fragment_extra"), (UserInfo) getIntent().getExtras().getParcelable("extra_userinfo"));
        }


        // Built here, but connected only in onStart and disconnected in onStop.
        apiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();


    }

    @Override
    protected void onPause() {
        super.onPause();

        // Passes the start time stored in onResume to addSessionDuration under this screen's event
        // name.
        EventTracker.addSessionDuration(this, "cashback_session_duration_shop_details", sessionDuration);
    }

    @Override
    protected void onResume() {
        super.onResume();

        sessionDuration = EventTracker.currentTimeMillis();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // A null merchant or userInfo is stored as null, and onCreate then falls back to the
        // intent.
        outState.putParcelable("cashback_merchant_fragment_extra", merchant);
        outState.putParcelable("extra_userinfo", userInfo);
    }

    @Override
    protected void onStart() {
        super.onStart();

        apiClient.connect();
        // The action reads the merchant fields, so it depends on showMerchant having run in
        // onCreate.
        AppIndex.AppIndexApi.start(apiClient, buildAppIndexAction());
    }

    @Override
    protected void onStop() {

        // Ends indexing before disconnecting and before super.onStop, mirroring onStart in
        // reverse.
        AppIndex.AppIndexApi.end(apiClient, buildAppIndexAction());
        apiClient.disconnect();
        super.onStop();
    }

    public Action buildAppIndexAction() {

        // onStart and onStop each build a fresh action from the same merchant fields.
        Thing.Builder thing = new Thing.Builder()
                .setName(merchantName)
                .setDescription(merchantDescription)
                .setUrl(merchantUri);

        Action action = new Action.Builder(Action.TYPE_VIEW)
                .setObject(thing.build())
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();

        return action;
    }
}
