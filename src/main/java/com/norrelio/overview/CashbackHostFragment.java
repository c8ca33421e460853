/*
 * Builds the shop tab pager from the cashback message passed in the arguments and times each visit
 * from onResume to onPause. While resumed, it drives the info box auto-scroll. onResume replaces
 * any Timer with one that fires AutoScrollTask every five seconds, which hands AutoScrollRunnable
 * to the UI thread, and onPause cancels it. AutoScrollRunnable reads the response field here to
 * know how many info box pages exist. After that setup, onResume opens at most one merchant held
 * as pending in MyApplication, clearing the pending id or name it used.
 */
package com.norrelio.overview;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.norrelio.MyApplication;
import com.norrelio.OverviewNorreLio;
import com.norrelio.R;
import com.norrelio.listing.CashbackPagerAdapter;
import com.norrelio.analytics.EventTracker;
import com.norrelio.callbacks.OffersScreen;
import com.norrelio.cashback.AppUtils;
import com.norrelio.cashback.CashbackHelper;
import com.norrelio.data.CashbackCategory;
import com.norrelio.messages.CashbackResponseMessage;
import com.norrelio.messages.Merchant;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Timer;

/**
 * Hosts the shop tabs and the info box, runs the auto-scroll timer and, on resume, opens a
 * merchant requested through MyApplication.merchantId or merchantName.
 */
public class CashbackHostFragment extends Fragment {
    /**
     * Null whenever no auto-scroll runs. A cancelled Timer cannot schedule again, so each resume
     * that scrolls creates a new one.
     */
    private Timer autoScrollTimer = null;
    private CashbackPagerAdapter pagerAdapter;
    /**
     * Package-private so AutoScrollRunnable can count the info box images. It stays null when the
     * arguments carry no message, which also disables auto-scroll.
     */
    CashbackResponseMessage response;
    /**
     * Static, so all instances share one start time. onResume sets it and onPause passes it to
     * EventTracker.addSessionDuration.
     */
    public static long sessionStart = 0;
    private RelativeLayout searchBox;
    private TabLayout tabLayout;
    /**
     * The response's unique categories, sorted by CashbackHelper. It stays null until onCreateView
     * finds a message.
     */
    public ArrayList<CashbackCategory> categories = null;

    /**
     * Holds the activity only when it is an OverviewNorreLio. While this is null, onResume opens
     * no pending merchant.
     */
    private OffersScreen host = null;

    private ViewPager viewPager;

    //-----------------------------------------------------------------------
    /** auto scroll only image info boxes without html that have more than one image
     */
    private boolean shouldAutoScroll(CashbackResponseMessage response) {
        if (response == null) {
            return false;
        } else if ((response.getInfoBoxData() != null && response.getInfoBoxData().getHtml() != null &&
                response.getInfoBoxData().getHtml().length() > 0) ||
                response.getInfoBoxData() == null ||
                response.getInfoBoxData().getInfoBoxImages() == null ||
                response.getInfoBoxData().getInfoBoxImages().size() <= 1
        ) {
            // The html test comes first and guards its own null check, and the null checks come
            // before size(), so a missing box never reaches getInfoBoxImages. Example: no html and
            // three images reach true; one image or any non-empty html gives false.
            return false;
        }

        return true;
    }

    //----------------------------------------------------------------------------------------
    private void adjustNewsFrameHeight() {
        final FrameLayout news_frame = (((OverviewNorreLio)getActivity()).findViewById(R.id.news_frame_container));
        final Point d = AppUtils.getDisplaySize(getActivity());
        ViewGroup.LayoutParams lp = news_frame.getLayoutParams();
        // The height is the display width divided by 2.1, then rounded. A display 1080 px wide
        // gives 1080 / 2.1 = 514.3, so 514 px.
        lp.height = Math.round((float)d.x / 2.1f );
        news_frame.setLayoutParams(lp);
    }

    //---------------------------------------------------------------------------------------
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Any other activity makes the cast throw, which leaves host null.
            host = (OverviewNorreLio) getActivity();
        } catch (ClassCastException e) {
            host = null;
        }
    }

    //---------------------------------------------------------------------------------------
    // Inflate the fragment layout and set the adapter onto the viewpager
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final ViewGroup parent = (ViewGroup) inflater.inflate(
                R.layout.cashback_host_fragment, container, false);

        viewPager = parent.findViewById(R.id.vpPager);
        tabLayout = parent.findViewById(R.id.sliding_tabs);
        searchBox = parent.findViewById(R.id.relativ_search_box);

        // Without a message no adapter is set and the tabs stay empty, but the page listener and
        // the frame height below are still applied.
        if (getArguments() != null && getArguments().getParcelable("cashback_message_extra") != null) {

            response = getArguments().getParcelable("cashback_message_extra");

            if (response != null) {
                response.getMerchants();
            }

            if (response != null && response.getCashbackStat() != null) {
                new EventTracker().trackCashbackStats(getActivity(), response.getCashbackStat(), ((OverviewNorreLio)getActivity()).analytics);
                new EventTracker().trackUserProgress(getActivity(), response.getUserInfo(), (OffersScreen)getActivity(), ((OverviewNorreLio)getActivity()).analytics);
            }

            ArrayList<CashbackCategory> cat = CashbackHelper.getUniqueCategories(response);
            CashbackHelper.sortCategories(cat);

            categories = cat;

            pagerAdapter = new CashbackPagerAdapter(
                    getActivity().getSupportFragmentManager(), getActivity(), response, this);

            viewPager.setAdapter(pagerAdapter);

            // Give the TabLayout the ViewPager
            tabLayout.setupWithViewPager(viewPager);
        }


        /* register page switch listener */
        viewPager.addOnPageChangeListener(new ViewPagerPageListener(this));

        // Resizes a view found in the activity, not in this fragment's layout.
        adjustNewsFrameHeight();


        return parent;
    }

    @Override
    public void onPause() {
        super.onPause();


        // Measures from the sessionStart set by the most recent onResume.
        EventTracker.addSessionDuration(getActivity(), "cashback_session_duration_shops",
                sessionStart);

        if (autoScrollTimer == null) {
                        /* just to be sure */
        } else {
            // cancel stops further runs, purge drops the cancelled task, and nulling the field
            // lets onResume start a fresh Timer.
            autoScrollTimer.cancel();
            autoScrollTimer.purge();
            autoScrollTimer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        sessionStart = EventTracker.currentTimeMillis();

        // Back from a shop's page: the tabs are rebuilt, so a changed favourite shows. Posted,
        // because the fragment manager is still executing transactions here.
        if (pagerAdapter != null) {
            viewPager.post(pagerAdapter::notifyDataSetChanged);
        }

        if (autoScrollTimer == null) {
                        /* just to be sure */
        } else {
            // Drops a timer left over from an earlier resume, so this fragment never runs two
            // scroll timers at once.
            autoScrollTimer.cancel();
            autoScrollTimer.purge();
            autoScrollTimer = null;
        }

        if (shouldAutoScroll(response) == true) {
            autoScrollTimer = new Timer();
            // The first advance comes after 5 s, then one every 5 s at a fixed rate. The Timer
            // thread only posts AutoScrollRunnable to the UI thread through AutoScrollTask.
            autoScrollTimer.scheduleAtFixedRate(new AutoScrollTask(this),
                    5000L,
                    5000L);

                }


        getActivity().invalidateOptionsMenu();

        Merchant m = null;

        // A pending merchant id, -1 meaning none, wins over merchantName; with no host the id is
        // left set for the next resume.
        if (MyApplication.merchantId != -1) {
            if (host == null) {
                return;
            }

            // The lookup uses the app-wide MyApplication.cashbackResponse, not this fragment's
            // response.
            m = CashbackHelper.findMerchantById(MyApplication.cashbackResponse, MyApplication.merchantId);

            // Cleared before the null check, so an id that matches no merchant is dropped rather
            // than retried on the next resume.
            MyApplication.merchantId = -1;

            if (m == null) {
                return;
            }

                        /* fallthrough */
        } else if (MyApplication.merchantName.equals("") || MyApplication.merchantName.length() <= 0) {
            return;
        } else if (host == null) {
            return;
        } else {
            m = CashbackHelper.findMerchantByName(MyApplication.cashbackResponse, MyApplication.merchantName);
            // Cleared before the lookup result is checked, so an unknown name is also dropped.
            MyApplication.merchantName = "";

            if (m == null) {
                return;
            }
        }

        // Reached only with a found merchant. The user info also comes from
        // MyApplication.cashbackResponse.
        host.openMerchant(m,  MyApplication.cashbackResponse.getUserInfo());
    }
}
