/*
 * Shows new play-for-cash offers as a swipe-to-refresh list using FeaturedOffersAdapter, and
 * reloads it when the page returns after being stopped. newInstance stores a section id, a title
 * and an initial message. onCreate registers the page with the host as index 2, and onCreateView
 * sets up the list. Swipes and the return after a stop both call refreshOffers, and the load and
 * update callbacks redraw through showOffers, which filters to PLAY4CASH_NEW. onStop, onResume and
 * showOffers share the pendingRefresh flag.
 */
package com.norrelio.ui.playforcash;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norrelio.R;
import com.norrelio.offers.FeaturedOffersAdapter;
import com.norrelio.offers.OffersPagerAdapter;
import com.norrelio.callbacks.OffersLoadListener;
import com.norrelio.callbacks.OffersScreen;
import com.norrelio.callbacks.OffersUpdateListener;
import com.norrelio.messages.NorreLioOffersResponseMessage;
import com.norrelio.task.OffersTask;

public class NewAppsFragment extends Fragment implements OffersUpdateListener, OffersLoadListener {
    private enum NewAppsLayoutType {LINEAR_LAYOUT_MANAGER}

    private int sectionId;
    private String title;
    private OffersScreen host;
    private FeaturedOffersAdapter adapter;
    private SwipeRefreshLayout refreshLayout;

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    protected NewAppsLayoutType layoutType;
    // set once the fragment was stopped, so the list is reloaded on return
    private boolean pendingRefresh = false;

    /**
     * Rebuilds the adapter from the message filtered to PLAY4CASH_NEW, replays the push_up_in
     * animation and clears pendingRefresh because the list is now current. When detached or given
     * null, it draws nothing and leaves the flag as it was.
     */
    private void showOffers(Context context, NorreLioOffersResponseMessage message) {
        if (this.getActivity() != null) {
            if (message != null) {
                this.adapter = new FeaturedOffersAdapter(
                        context,
                        OffersPagerAdapter.filterOffers(context, message, OffersPagerAdapter.PageType.PLAY4CASH_NEW)
                );

                this.recyclerView.setAdapter(this.adapter);

                Animation a = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.push_up_in);
                this.recyclerView.startAnimation(a);
                this.adapter.notifyDataSetChanged();

                pendingRefresh = false;
            }
        }
    }

    /**
     * Package-private for NewAppsRefreshListener and onResume; uses the same "refresh_pfc" command
     * as ActiveAppsFragment.
     */
    final void refreshOffers() {
        new OffersTask(this.getActivity(), this, null).execute("refresh_pfc");
    }

    /**
     * Keys must match what onCreate and onCreateView read; with a null message, onCreateView sets
     * no initial adapter.
     */
    public static NewAppsFragment newInstance(int sectionId, String title, NorreLioOffersResponseMessage message) {
        NewAppsFragment fragment = new NewAppsFragment();
        Bundle b = new Bundle();
        b.putInt("someInt", sectionId);
        b.putString("someTitle", title);
        b.putParcelable("play4cash_new_extra", message);

        fragment.setArguments(b);

        return fragment;
    }

    @Override
    public void onOffersLoaded(NorreLioOffersResponseMessage message) {
        // The spinner stops first, so a null result still ends it; the message is filtered here
        // and filtered again inside showOffers.
        this.refreshLayout.setRefreshing(false);
        if (message != null) {
            NorreLioOffersResponseMessage offers = OffersPagerAdapter.filterOffers(this.getContext(),
                    message, OffersPagerAdapter.PageType.PLAY4CASH_NEW);

            this.showOffers(this.getActivity(), offers);
        }
    }

    @Override
    public void onOffersUpdated(NorreLioOffersResponseMessage message) {
        // Passes the message unfiltered; showOffers applies the PLAY4CASH_NEW filter.
        this.refreshLayout.setRefreshing(false);
        if (message != null)
            this.showOffers(getActivity(), message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must be non-null, as newInstance ensures; the page is registered only
        // when an activity is attached.
        this.sectionId = getArguments().getInt("someInt", 0);
        this.title = getArguments().getString("someTitle");

        this.host = (OffersScreen) getActivity();

        if (host != null) {
            this.host.registerOfferPage(this, 2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup parent = (ViewGroup) inflater.inflate(R.layout.playforcash_new_apps_fragment,
                container, false);

        // recyclerView and its layout manager are always set up, so a later load can fill the list.
        // An initial adapter is set only when an initial message was passed; it shows that
        // message unfiltered.
        this.recyclerView = parent.findViewById(R.id.recyclerView);
        this.layoutManager = new LinearLayoutManager(this.getActivity());
        this.layoutType = NewAppsLayoutType.LINEAR_LAYOUT_MANAGER;
        this.recyclerView.setLayoutManager(this.layoutManager);
        if (getArguments().getParcelable("play4cash_new_extra") != null) {
            this.adapter = new FeaturedOffersAdapter(this.getActivity(),
                    this.getArguments().getParcelable("play4cash_new_extra"));

            this.recyclerView.setAdapter(this.adapter);
        }

        this.refreshLayout = parent.findViewById(R.id.swipeContainerPfcNew);
        this.refreshLayout.setOnRefreshListener(new NewAppsRefreshListener(this));

        return parent;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the page was stopped before and is visible. Example: the user leaves
        // the app and onStop sets pendingRefresh; on return, onResume shows the spinner and calls
        // refreshOffers, and showOffers clears the flag once the new list is drawn. On the first
        // resume the flag is false, so nothing reloads; a resume while not visible drops the flag,
        // so no reload is queued for later.
        if (this.isVisible() && pendingRefresh) {
            this.refreshLayout.setRefreshing(true);
            this.refreshOffers();
        } else {
            pendingRefresh = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Marks the list stale on every stop; the reload itself waits for onResume.
        pendingRefresh = true;
    }
}
