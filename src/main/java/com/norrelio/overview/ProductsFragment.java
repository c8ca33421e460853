/*
 * Lists product search results in a RecyclerView. The first ProductSearchAdapter is built in
 * onCreateView from the answer and user info that newInstance stored in the arguments. A receiver
 * registered on the activity in onCreate reacts to cashback_products_search_event by building a
 * fresh adapter from MyApplication.productsSearchResponse, so the sender must set that field
 * first. onDestroy unregisters the same receiver.
 */
package com.norrelio.overview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrelio.MyApplication;
import com.norrelio.R;
import com.norrelio.data.UserInfo;
import com.norrelio.listing.ProductSearchAdapter;
import com.norrelio.messages.ProductsSearchResponseMessage;

/**
 * Shows product search results; the list is first filled from the response argument and rebuilt
 * from MyApplication.productsSearchResponse on every products search broadcast.
 */
public class ProductsFragment extends Fragment {
    /**
     * A new adapter replaces this one on each broadcast; nothing updates it in place.
     */
    ProductSearchAdapter adapter;
    ProductsSearchResponseMessage response;
    UserInfo userInfo;
    protected RecyclerView recyclerView;
    private BroadcastReceiver searchReceiver;

    public static ProductsFragment newInstance(ProductsSearchResponseMessage response, UserInfo userInfo) {
        ProductsFragment frag = new ProductsFragment();

        Bundle args = new Bundle();
        args.putParcelable("extra_products_response", response);
        args.putParcelable("extra_userinfo", userInfo);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered on the activity for the fragment's whole life, like SearchShopsFragment's.
        searchReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts before onCreateView are ignored. By the time recyclerView is set,
                // userInfo has already been read from the arguments, so the new adapter gets it.
                if (recyclerView == null) {
                    return;
                }
                // The broadcast's intent carries no results; they are read from the static field
                // at the moment it arrives.
                response = MyApplication.productsSearchResponse;
                adapter = new ProductSearchAdapter(getActivity(), response, userInfo);
                recyclerView.setAdapter(adapter);
            }
        };
        getActivity().registerReceiver(searchReceiver, new IntentFilter("cashback_products_search_event"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Shares the shops search layout, so that layout must provide the recyclerView id used
        // below.
        final ViewGroup parent = (ViewGroup) inflater.inflate(R.layout.search_shops_fragment,
                container, false);

        response = getArguments().getParcelable("extra_products_response");
        userInfo = getArguments().getParcelable("extra_userinfo");

        recyclerView = parent.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ProductSearchAdapter(getActivity(), response, userInfo);
        recyclerView.setAdapter(adapter);

        return parent;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes onCreate's registration, so the activity stops delivering broadcasts to a
        // destroyed fragment and no longer holds it.
        getActivity().unregisterReceiver(searchReceiver);
    }
}
