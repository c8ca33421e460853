/*
 * Shows the categories of a cashback response as a vertical list. newInstance stores the response
 * in the arguments under one key. onCreateView reads it back, derives the unique categories with
 * CashbackHelper and hands both to a CategoryAdapter on a LinearLayoutManager. With no arguments
 * or no stored response, the bare layout is returned and the list gets no adapter.
 */
package com.norrelio.overview;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrelio.R;
import com.norrelio.listing.CategoryAdapter;
import com.norrelio.callbacks.OffersScreen;
import com.norrelio.cashback.CashbackHelper;
import com.norrelio.data.CashbackCategory;
import com.norrelio.messages.CashbackResponseMessage;

import java.util.ArrayList;

public class CategoriesFragment extends Fragment {
    private CategoryAdapter adapter = null;
    /**
     * The unique categories of the response, kept in CashbackHelper's order. Unlike
     * CashbackHostFragment, this class does not sort them.
     */
    private ArrayList<CashbackCategory> categories = null;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Set in onAttach when the activity implements OffersScreen; any cast failure is swallowed and
     * leaves it null.
     */
    private OffersScreen host;
    protected RecyclerView recyclerView;
    private CashbackResponseMessage response;

    /**
     * Only one layout kind exists; layoutType records it once the list is built.
     */
    private enum LayoutManagerType {
        LINEAR_LAYOUT_MANAGER,
    }

    protected LayoutManagerType layoutType;

    //--------------------------------------------------------------------------------------
    /** return new instance of categories fragment
     *
     *
     */
    public static CategoriesFragment newInstance(CashbackResponseMessage response) {
        CategoriesFragment frag = new CategoriesFragment();

        Bundle args = new Bundle();
        // onCreateView reads this same key back; a null response makes the fragment show an empty
        // layout.
        args.putParcelable("extra_cashback_response", response);
        frag.setArguments(args);

        return frag;
    }

    //---------------------------------------------------------------------------------------

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            host = (OffersScreen) getActivity();
        } catch (Exception e) {
        }

    }

    //---------------------------------------------------------------------------------------
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
    }

    //---------------------------------------------------------------------------------------
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final ViewGroup parent = (ViewGroup) inflater.inflate(R.layout.categories_fragment,
                container, false);

        if (getArguments() == null ||
                getArguments().getParcelable("extra_cashback_response") == null) {
            // This early return leaves recyclerView, categories and adapter null.
            return parent;
        }

        response = getArguments().getParcelable("extra_cashback_response");

        recyclerView = parent.findViewById(R.id.recyclerView);


        categories = CashbackHelper.getUniqueCategories(getArguments().
                getParcelable("extra_cashback_response"));

        // The adapter receives the category list and the response read from the arguments.
        adapter = new CategoryAdapter(getActivity(), categories,
                getArguments().getParcelable("extra_cashback_response"));

        layoutManager = new LinearLayoutManager(getActivity());
        layoutType = LayoutManagerType.LINEAR_LAYOUT_MANAGER;

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        return parent;
    }
}
