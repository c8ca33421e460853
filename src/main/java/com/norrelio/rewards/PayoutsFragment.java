/*
 * Shows a payouts list. onCreateView inflates the layout, gives the RecyclerView a vertical
 * LinearLayoutManager and, when the arguments carry an EarningsResponseMessage under the payouts
 * key, binds it through a PayoutsAdapter. The same response is held in a field that
 * onSaveInstanceState stores and onCreateView restores before checking the arguments, so an
 * argument value overrides the restored one.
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
import com.norrelio.list.adapters.PayoutsAdapter;
import com.norrelio.messages.EarningsResponseMessage;

public class PayoutsFragment extends Fragment {

    /**
     * Has a single constant; layoutType records which kind of manager onCreateView installed.
     */
    private enum LayoutManagerType {
        LINEAR_LAYOUT_MANAGER
    }

    protected RecyclerView recyclerView;
    protected PayoutsAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;
    protected LayoutManagerType layoutType;


    /**
     * Set from saved state or from the arguments in onCreateView; if neither supplies it, it stays
     * null and null is saved.
     */
    private EarningsResponseMessage earningsResponse;

    public PayoutsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView =
                inflater.inflate(R.layout.fragment_payouts, container, false);


        // Restore the saved payouts response.
        if(savedInstanceState != null
                && savedInstanceState.getParcelable("save_instance_rewards_payout") != null) {
            earningsResponse =
                    savedInstanceState.getParcelable("save_instance_rewards_payout");
        }
        recyclerView = rootView.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutType = LayoutManagerType.LINEAR_LAYOUT_MANAGER;
        recyclerView.setLayoutManager(layoutManager);

        // Only this branch creates the adapter, so a response restored from saved state alone
        // leaves the list without one.
        if(getArguments() != null && getArguments().getParcelable("play_rewards_extra_payouts") != null) {

            earningsResponse =
                    getArguments().getParcelable("play_rewards_extra_payouts");

            adapter = new PayoutsAdapter(earningsResponse, getActivity());
            recyclerView.setAdapter(adapter);
        }

        return rootView;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Key must match the one read in onCreateView for the restore step to find the response.
        outState.putParcelable("save_instance_rewards_payout", earningsResponse);

    }


}
