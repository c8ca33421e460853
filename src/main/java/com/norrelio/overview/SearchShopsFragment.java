/*
 * Shows the merchants of a cashback response and refreshes them on search broadcasts. onCreate
 * registers a CashbackSearchReceiver on the activity for the "cashback_merchants_search_event"
 * action, and onDestroy unregisters it, so the receiver spans the fragment's whole life, not only
 * its view's. The receiver writes adapter, response and userInfo straight into this fragment and
 * resets the adapter on recyclerView. onCreateView builds the first list from the response in the
 * arguments.
 */
package com.norrelio.overview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrelio.R;
import com.norrelio.listing.CashbackMerchantAdapter;
import com.norrelio.data.UserInfo;
import com.norrelio.messages.CashbackResponseMessage;

public class SearchShopsFragment extends Fragment {
    /**
     * Package-private together with response and userInfo, so CashbackSearchReceiver can replace
     * them on each search.
     */
    CashbackMerchantAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;
    CashbackResponseMessage response;
    protected RecyclerView recyclerView;
    private BroadcastReceiver searchReceiver;

    /**
     * Only CashbackSearchReceiver sets this; nothing in this class reads it.
     */
    UserInfo userInfo;

    private enum LayoutManagerType {
        LINEAR_LAYOUT_MANAGER,
    }

    protected LayoutManagerType layoutType;


    //-------------------------------------------------------------------------------------
    /** register broadcast receiver to receive search events
     *
     */
    private void registerSearchReceiver() {
        // The guard keeps a repeated call from registering a second receiver.
        if (searchReceiver == null) {
            searchReceiver = new CashbackSearchReceiver(this);

            IntentFilter f = new IntentFilter();
            f.addAction("cashback_merchants_search_event");
            getActivity().registerReceiver(searchReceiver, f);
        }
    }

    //---------------------------------------------------------------------------------------
    /** unregister receiver
     *
     *
     */
    private void unregisterSearchReceiver() {
        // Nulling the field afterwards keeps a second call from unregistering again, which Android
        // rejects with IllegalArgumentException.
        if (searchReceiver != null) {
            getActivity().unregisterReceiver(searchReceiver);
            searchReceiver = null;
        }
    }

    //--------------------------------------------------------------------------------------
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    //---------------------------------------------------------------------------------
    /** initialize
     *
     *
     *
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered in onCreate and paired with the unregister in onDestroy, not with
        // onCreateView.
        registerSearchReceiver();
    }

    //---------------------------------------------------------------------------------
    /** create view for fragment
     *
     *
     *
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        final ViewGroup parent = (ViewGroup) inflater.inflate(R.layout.search_shops_fragment,
                container, false);


        // Without a response argument, recyclerView is never looked up and stays null.
        if (getArguments() != null &&
                getArguments().getParcelable("extra_cashback_response") != null) {
            response = getArguments().getParcelable("extra_cashback_response");
            recyclerView = parent.findViewById(R.id.recyclerView);

            adapter = new CashbackMerchantAdapter(getActivity(), response);
            layoutManager = new LinearLayoutManager(getActivity());
            layoutType = LayoutManagerType.LINEAR_LAYOUT_MANAGER;

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }

        return parent;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, while getActivity still returns the activity that registered
        // the receiver.
        unregisterSearchReceiver();
    }



}
