/*
 * Shows reward groups for one country. From its arguments, onCreateView takes a payouts response,
 * goal progress and user info, maps country codes to list positions and builds a horizontal
 * country list. The list's CountryListAdapter receives this fragment as its MessageListener. It
 * then calls onMessage with the default code. Each onMessage call builds a new RewardGroupAdapter
 * for the given country code and sets it on the grid.
 */
package com.norrelio.rewards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrelio.R;
import com.norrelio.callbacks.MessageListener;
import com.norrelio.data.GoalProgress;
import com.norrelio.data.UserInfo;
import com.norrelio.list.adapters.CountryListAdapter;
import com.norrelio.list.adapters.RewardGroupAdapter;
import com.norrelio.messages.PayoutsResponseMessage;

import java.util.HashMap;

public class RewardGroupFragment extends Fragment implements MessageListener {

    private enum LayoutManagerType {
        LINEAR_LAYOUT_MANAGER
    }

    protected RecyclerView recyclerView;
    protected CountryListAdapter countryAdapter;
    protected RecyclerView.LayoutManager layoutManager;
    protected LayoutManagerType layoutType;

    private GoalProgress goalProgress;
    private UserInfo userInfo;
    /**
     * Code passed to onMessage once the views are built, before any other country code arrives.
     */
    String defaultCountry = "ZZ";
    /**
     * Maps each country code to its position in payoutsResponse.getCountries(); a repeated code
     * keeps its last position because put overwrites.
     */
    HashMap<String, Integer> countryIndices;
    private PayoutsResponseMessage payoutsResponse;
    private GridView gridView;
    private RewardGroupAdapter rewardGroupAdapter;

    public RewardGroupFragment() {
    }


    /**
     * Must run before onMessage, which sets its adapter on gridView.
     */
    private void setupViews(View root, PayoutsResponseMessage payoutsResponse, UserInfo userInfo) {

        recyclerView = root.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        layoutType = LayoutManagerType.LINEAR_LAYOUT_MANAGER;
        recyclerView.setLayoutManager(layoutManager);

        countryAdapter = new CountryListAdapter(getActivity(), payoutsResponse, this);
        recyclerView.setAdapter(countryAdapter);

        gridView = root.findViewById(R.id.gridView_rewards);
    }

    /**
     * Needs countryIndices and payoutsResponse to be set; countries [DE, AT] give {DE=0, AT=1}.
     */
    private void indexCountries()
    {
        for(int i=0; i<payoutsResponse.getCountries().size(); i++) {
            String code = payoutsResponse.getCountries().get(i).getCode();
            countryIndices.put(code,i);
        }
    }



    @Override
    public void onClose()
    {

    }



    /**
     * Replaces the grid's adapter each time, so the grid shows only the groups the new adapter
     * builds for countryCode together with the current goal progress and user info.
     */
    @Override
    public void onMessage(String countryCode) {
        rewardGroupAdapter = new RewardGroupAdapter(getActivity(), payoutsResponse, countryCode, this, goalProgress, userInfo);
        gridView.setAdapter(rewardGroupAdapter);
        rewardGroupAdapter.notifyDataSetChanged();
    }



    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView =
                inflater.inflate(R.layout.fragment_pramien, container, false);


        // Restore the saved payouts, goal progress and user info.
        if(savedInstanceState != null
                && savedInstanceState.getParcelable("save_instance_rewards_group") != null
                && savedInstanceState.getParcelable("save_instance_rewards_group_goal_progress") != null
                && savedInstanceState.getParcelable("extra_userinfo") != null) {
            payoutsResponse =
                    savedInstanceState.getParcelable("save_instance_rewards_group");

            goalProgress =
                    savedInstanceState.getParcelable("save_instance_rewards_group_goal_progress");
            userInfo = savedInstanceState.getParcelable("extra_userinfo");
        }


        // All three extras are required, and the views are built only here. countryIndices must
        // exist before indexCountries runs, and setupViews must run before onMessage uses
        // gridView.
        if(getArguments() != null
                && getArguments().getParcelable("play_rewards_extra_payouts") != null
                && getArguments().getParcelable("play4cash_rewards_sub_extra_goal_progress") != null
                && getArguments().getParcelable("extra_userinfo") != null) {

            payoutsResponse =
                    getArguments().getParcelable("play_rewards_extra_payouts");

            goalProgress = getArguments().getParcelable("play4cash_rewards_sub_extra_goal_progress");
            userInfo = getArguments().getParcelable("extra_userinfo");

            countryIndices = new HashMap<String, Integer>();
            indexCountries();

            setupViews(rootView, payoutsResponse, userInfo);

            onMessage(defaultCountry);
        }



        return rootView;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys match the ones read in the restore block of onCreateView.
        outState.putParcelable("save_instance_rewards_group", payoutsResponse);
        outState.putParcelable("save_instance_rewards_group_goal_progress", goalProgress);

    }
}
