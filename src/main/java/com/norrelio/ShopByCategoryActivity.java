/*
 * Shows a CategoryShopsFragment for a CategoryShops value taken from saved state or, failing that,
 * MyApplication.categoryShops, and writes the user's awarded coins into the coinsTotal view. Time
 * spent here is tracked: onResume stamps the static sessionStart and onPause reports the elapsed
 * session to EventTracker. As SearchActivity does, it closes itself on resume while
 * MyApplication.backToMainScreen is set, and finishWithBack sets that flag.
 */
package com.norrelio;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.norrelio.analytics.EventTracker;
import com.norrelio.data.CategoryShops;
import com.norrelio.overview.CategoryShopsFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

public class ShopByCategoryActivity extends AppCompatActivity {
    /**
     * Static, so all instances share one start time; 0 until the first onResume.
     */
    public static long sessionStart = 0;
    private CategoryShops categoryShops;
    private Toolbar toolbar;
    private TextView coinsTotalView;

    public FirebaseAnalytics analytics;

    /**
     * Keeps categoryShops for onSaveInstanceState. The coin row gets its click listener only when
     * the view's parent is a LinearLayout. User info and balance must be non-null, since the count
     * is read unguarded.
     */
    private void showCategoryShops(CategoryShops categoryShops) {
        this.categoryShops = categoryShops;

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, CategoryShopsFragment.newInstance(categoryShops), "tag_fragment_category_shops");
        fragmentTransaction.commit();

        coinsTotalView = findViewById(R.id.coinsTotal);
        coinsTotalView.setText(Integer.toString(categoryShops.getUserInfo().getBalance().getAwarded()));
        if (coinsTotalView.getParent() != null && (coinsTotalView.getParent() instanceof LinearLayout)) {
            ((LinearLayout)coinsTotalView.getParent()).setOnClickListener(new ShopByCategoryClickListener(this));
        }
    }

    /**
     * Sets the shared backToMainScreen before going back, so activities below that check it in onResume
     * also close. The flag is not cleared here.
     */
    final void finishWithBack() {
        MyApplication.backToMainScreen = true;
        onBackPressed();
    }

    private void setupToolbar() {
        this.toolbar = findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        this.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        this.toolbar.setNavigationOnClickListener(new ShopByCategoryBackListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.container_layout);

        analytics = FirebaseAnalytics.getInstance(this);

        setupToolbar();

        CategoryShops shops;
        // Saved state is preferred to the shared MyApplication.categoryShops; when both are
        // missing the activity returns with an empty container and nothing to save. The key
        // spelling must match the one in onSaveInstanceState.
        if (savedInstanceState != null && savedInstanceState.getParcelable("extra_categoty_shops") != null) {
            shops = (CategoryShops) savedInstanceState.getParcelable("extra_categoty_shops");
        } else {
            shops = MyApplication.categoryShops;
            if (shops == null) {
                return;
            }
        }

        this.showCategoryShops(shops);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the session measured from the sessionStart set in onResume, under the
        // cashback_session_duration_shops_by_category key.
        EventTracker.addSessionDuration(this, "cashback_session_duration_shops_by_category", sessionStart);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The timestamp is taken before the backToMainScreen check, so the onPause that follows a
        // self-closing resume still has a fresh start time.
        sessionStart = EventTracker.currentTimeMillis();
        if (MyApplication.backToMainScreen) {
            super.onBackPressed();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // May store null if onCreate found no data; onCreate then falls back to
        // MyApplication.categoryShops.
        outState.putParcelable("extra_categoty_shops", this.categoryShops);
    }
}
