/*
 * Shows an FAQ screen. onCreate takes FAQ text and user info from the launching intent, sets up a
 * back-arrow toolbar, and then places an FAQ fragment in the container next to the user's awarded
 * coin count.
 */
package com.norrelio;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.norrelio.settings2.FaqFragment;
import com.norrelio.data.UserInfo;

public class FaqActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView coinsView;
    /**
     * These defaults (empty text, no user info) stay in place when the intent lacks either extra.
     */
    private String faqText = "";
    private UserInfo userInfo = null;

    private void showFaqFragment(String faq, UserInfo info) {

        FaqFragment faqFragment = FaqFragment.newInstance(faq, info);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.container, faqFragment, "tag_fragment_faq");
        ft.commit();

        coinsView = findViewById(R.id.coinsTotal);
        // info must be non-null here, which holds because onCreate calls this only after checking
        // the extra.
        coinsView.setText(Integer.toString(info.getBalance().getAwarded()));
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);

        toolbar.setNavigationOnClickListener(new FaqBackListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This is called after super finishes the screen, so the slide-in-left animation replaces
        // the default exit transition.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.container_layout);

        // If either extra is missing, only the bare container layout is shown, without toolbar
        // setup or a fragment.
        if (getIntent().getExtras() != null &&
                getIntent().getExtras().getString("extra_faq_text") != null &&
                getIntent().getExtras().getParcelable("extra_userinfo") != null) {

            faqText = getIntent().getExtras().getString("extra_faq_text");
            userInfo = getIntent().getExtras().getParcelable("extra_userinfo");

            setupToolbar();

            showFaqFragment(faqText, userInfo);
        }
    }

}
