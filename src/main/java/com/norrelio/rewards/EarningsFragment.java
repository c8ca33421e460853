/*
 * Shows an earnings list. onCreateView inflates the layout, gives the RecyclerView a vertical
 * LinearLayoutManager and, when the fragment's arguments carry an EarningsResponseMessage, binds
 * it through an EarningsListAdapter. The response is also kept in a field. onSaveInstanceState
 * writes that field under its own key, and onCreateView reads it back before it checks the
 * arguments, so a response present in the arguments replaces the restored one.
 */
package com.norrelio.rewards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrelio.R;
import com.norrelio.list.adapters.EarningsListAdapter;
import com.norrelio.messages.EarningsResponseMessage;

public class EarningsFragment extends Fragment {

    /**
     * Has a single constant; layoutType records which kind of manager onCreateView installed.
     */
    private enum LayoutManagerType {
        LINEAR_LAYOUT_MANAGER
    }

    protected RecyclerView recyclerView;
    protected EarningsListAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;
    protected LayoutManagerType layoutType;

    /**
     * Set from saved state or from the arguments in onCreateView; if neither supplies it, it stays
     * null and null is saved.
     */
    private EarningsResponseMessage earningsResponse;

    public EarningsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView =
                inflater.inflate(R.layout.fragment_einnahmen, container, false);


        // Restore the saved earnings response.
        if(savedInstanceState != null
                && savedInstanceState.getParcelable("save_instance_rewards_earnings") != null) {
            earningsResponse =
                    savedInstanceState.getParcelable("save_instance_rewards_earnings");
        }
        recyclerView = rootView.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutType = LayoutManagerType.LINEAR_LAYOUT_MANAGER;
        recyclerView.setLayoutManager(layoutManager);

        // Only this branch creates the adapter; without this argument the list gets no adapter,
        // even when a response was restored above.
        if(getArguments() != null && getArguments().getParcelable("play_rewards_extra_earnings") != null) {

            earningsResponse =
                    getArguments().getParcelable("play_rewards_extra_earnings");

            adapter = new EarningsListAdapter(earningsResponse, getActivity());
            recyclerView.setAdapter(adapter);
        }

        return rootView;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that onCreateView reads back, so renaming only one side loses the
        // restored response.
        outState.putParcelable("save_instance_rewards_earnings", earningsResponse);

    }


}
