/*
 * Shows a product comparison screen. onCreate reads a product, user info and locale from the
 * launching intent, sets up a back-arrow toolbar, and then places a comparison fragment in the
 * container next to the user's awarded coin count.
 */
package com.norrelio;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.norrelio.overview.CompareFragment;
import com.norrelio.data.Product;
import com.norrelio.data.UserInfo;
import com.google.firebase.analytics.FirebaseAnalytics;

public class CompareActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView coinsView;
    private Product product;
    private UserInfo userInfo;
    private String locale;
    private FirebaseAnalytics analytics;

    /**
     * The locale is read from the field, not from a parameter, so it must be assigned before this
     * runs. replace swaps out any fragment already in the container.
     */
    private void showCompareFragment(Product product, UserInfo info) {

        CompareFragment compareFragment = CompareFragment.newInstance(product, locale);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.container, compareFragment, "tag_fragment_compare");
        ft.commit();

        coinsView = findViewById(R.id.coinsTotal);
        coinsView.setText(Integer.toString(info.getBalance().getAwarded()));
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);
        // The action bar is non-null here because the toolbar was just set as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);

        toolbar.setNavigationOnClickListener(new CompareBackListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This runs after super has finished the screen, so the slide animation applies to this
        // exit instead of the default one.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.container_layout);

        analytics = FirebaseAnalytics.getInstance(this);

        // All three extras must be present. If any is missing, only the bare container layout is
        // shown, with no toolbar setup and no fragment.
        if (getIntent() != null &&
                getIntent().getExtras() != null &&
                getIntent().getExtras().getParcelable("extra_product") != null &&
                getIntent().getExtras().getParcelable("extra_userinfo") != null &&
                getIntent().getExtras().getString("extra_locale") != null) {

            product = getIntent().getExtras().getParcelable("extra_product");
            userInfo = getIntent().getExtras().getParcelable("extra_userinfo");
            locale = getIntent().getExtras().getString("extra_locale");

            setupToolbar();

            showCompareFragment(product, userInfo);
        }

    }

}
