/*
 * Shows the active play-for-cash offers as a swipe-to-refresh list. newInstance stores a section
 * id, a title and an initial message in the arguments. onCreate reads the id and title and
 * registers the page with the host as index 3, and onCreateView sets up the list with the initial
 * message if one was given. A swipe calls refreshOffers, which runs OffersTask with "refresh_pfc";
 * onOffersLoaded and onOffersUpdated stop the spinner and redraw through showOffers.
 */
package com.norrelio.ui.playforcash;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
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
import com.norrelio.offers.OffersAdapter;
import com.norrelio.offers.OffersPagerAdapter;
import com.norrelio.callbacks.OffersLoadListener;
import com.norrelio.callbacks.OffersScreen;
import com.norrelio.callbacks.OffersUpdateListener;
import com.norrelio.messages.NorreLioOffersResponseMessage;
import com.norrelio.task.OffersTask;

public class ActiveAppsFragment extends Fragment implements OffersUpdateListener, OffersLoadListener {
    private enum ActiveAppsLayoutType {LINEAR_LAYOUT_MANAGER}

    /**
     * Read from the "someInt" argument in onCreate, defaulting to 0.
     */
    private int sectionId;
    private String title;
    /**
     * Host activity as OffersScreen; null when no activity is attached in onCreate, and then the
     * page is not registered.
     */
    private OffersScreen host;
    private OffersAdapter adapter;
    private SwipeRefreshLayout refreshLayout;

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    protected ActiveAppsLayoutType layoutType;

    /**
     * Applies the PLAY4CASH_ACTIV filter itself, so callers may pass an unfiltered message. A null
     * message leaves the current list; drawing is skipped when detached, because the animation
     * needs the activity's context.
     */
    private void showOffers(Context context, NorreLioOffersResponseMessage message) {
        if (message != null && this.getActivity() != null) {
            this.adapter = new OffersAdapter(
                    context,
                    OffersPagerAdapter.filterOffers(context, message, OffersPagerAdapter.PageType.PLAY4CASH_ACTIV)
            );

            this.recyclerView.setAdapter(this.adapter);

            Animation a = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.push_up_in);
            this.recyclerView.startAnimation(a);
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Package-private for ActiveAppsRefreshListener; passes this fragment as the task's listener.
     */
    final void refreshOffers() {
        new OffersTask(this.getActivity(), this, null).execute("refresh_pfc");
    }

    /**
     * The keys must match what onCreate and onCreateView read; a null message is stored as well,
     * and onCreateView then sets no initial adapter.
     */
    public static ActiveAppsFragment newInstance(int sectionId, String title, NorreLioOffersResponseMessage message) {
        ActiveAppsFragment fragment = new ActiveAppsFragment();
        Bundle b = new Bundle();
        b.putInt("someInt", sectionId);
        b.putString("someTitle", title);
        b.putParcelable("play4cash_activ_extra", message);

        fragment.setArguments(b);

        return fragment;
    }

    @Override
    public void onOffersLoaded(NorreLioOffersResponseMessage message) {
        // Stops the spinner first, so a null or failing result still ends it. The message is
        // filtered to PLAY4CASH_ACTIV here, and showOffers filters that result once more.
        this.refreshLayout.setRefreshing(false);
        if (message != null) {
            Log.d("PlayForCashActivAppsFra", "pullToRefreshUpdate    =>  Reload adapter Active Apps");
            try {
                NorreLioOffersResponseMessage offers = OffersPagerAdapter.filterOffers(this.getContext(), message, OffersPagerAdapter.PageType.PLAY4CASH_ACTIV);

                this.showOffers(getActivity(), offers);
            } catch (Exception e) {
                // a failed reload keeps the current list
            }
        }
    }

    @Override
    public void onOffersUpdated(NorreLioOffersResponseMessage message) {
        // Passes the message unfiltered, and showOffers does the filtering; there is no try here,
        // so an exception from filtering or drawing reaches the caller.
        this.refreshLayout.setRefreshing(false);
        if (message != null)
            this.showOffers(getActivity(), message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must be non-null, as newInstance ensures; a fragment built without
        // arguments throws here.
        this.sectionId = getArguments().getInt("someInt", 0);
        this.title = getArguments().getString("someTitle");

        this.host = (OffersScreen) getActivity();

        if (host != null) {
            this.host.registerOfferPage(this, 3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup parent = (ViewGroup) inflater.inflate(R.layout.playforcash_activ_apps_fragment, container, false);

        // recyclerView and its layout manager are always set up, so a later load can fill the list.
        // An initial adapter is set only when an initial message was passed; it shows that
        // message unfiltered.
        this.recyclerView = parent.findViewById(R.id.recyclerView);
        this.layoutManager = new LinearLayoutManager(this.getActivity());
        this.layoutType = ActiveAppsLayoutType.LINEAR_LAYOUT_MANAGER;
        this.recyclerView.setLayoutManager(this.layoutManager);
        if (getArguments().getParcelable("play4cash_activ_extra") != null) {
            this.adapter = new OffersAdapter(this.getActivity(),
                    this.getArguments().getParcelable("play4cash_activ_extra"));

            this.recyclerView.setAdapter(this.adapter);
        }

        // Swipes reach refreshOffers through ActiveAppsRefreshListener.
        this.refreshLayout = parent.findViewById(R.id.swipeContainerPfcActive);
        this.refreshLayout.setOnRefreshListener(new ActiveAppsRefreshListener(this));

        return parent;
    }
}
