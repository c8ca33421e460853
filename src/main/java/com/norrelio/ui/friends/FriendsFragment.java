/*
 * Inflates the friends layout with a vertical list. When its arguments carry a parcelled
 * FriendsResponseMessage, it fills the list through a ReferralsAdapter that reports back to this
 * fragment as its MarkerListener.
 */
package com.norrelio.ui.friends;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrelio.R;
import com.norrelio.callbacks.MarkerListener;
import com.norrelio.invite.ReferralsAdapter;
import com.norrelio.messages.FriendsResponseMessage;

/**
 * The referrals page of the friends pager: the level 1 and 2 counts and the referrals list of the
 * friends answer passed under "friends_page_extra".
 */
public class FriendsFragment extends Fragment implements MarkerListener {

    protected RecyclerView recyclerView;
    protected ReferralsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_friends, container, false);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        // The layout manager is set before any adapter, since RecyclerView needs one to lay out
        // items.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Without the argument, no adapter is set: the list stays empty and the adapter field
        // stays null, so code using it must check for null.
        if (getArguments() != null && getArguments().getParcelable("friends_page_extra") != null) {
            FriendsResponseMessage friends = getArguments().getParcelable("friends_page_extra");
            adapter = new ReferralsAdapter(friends, getActivity(), this);
            recyclerView.setAdapter(adapter);
        }

        return rootView;
    }
}
