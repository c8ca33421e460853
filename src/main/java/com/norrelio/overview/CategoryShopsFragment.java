/*
 * Shows the shops of one category under a single tab titled with the category name. newInstance
 * stores the CategoryShops in the arguments. onCreateView reads it back, builds a custom tab view,
 * adds it to the layout's TabLayout and fills a vertical RecyclerView through a
 * CategoryShopsAdapter. Missing arguments return the bare layout with no tab and no list.
 */
package com.norrelio.overview;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrelio.R;
import com.norrelio.listing.CategoryShopsAdapter;
import com.norrelio.callbacks.OffersScreen;
import com.norrelio.data.CategoryShops;
import com.google.android.material.tabs.TabLayout;

//-------------------------------------------------------------------------------------------------
public class CategoryShopsFragment extends Fragment {

    /**
     * Set in onAttach when the activity implements OffersScreen; a failed cast is swallowed and
     * leaves it null.
     */
    private OffersScreen host;
    /**
     * Read from the arguments in onCreateView; it stays null when the arguments lack it.
     */
    private CategoryShops categoryShops;

    private CategoryShopsAdapter shopsAdapter = null;
    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;


    /**
     * Only one layout kind exists; layoutType records it once the list is built.
     */
    private enum LayoutManagerType {
        LINEAR_LAYOUT_MANAGER,
    }

    protected LayoutManagerType layoutType;

    //--------------------------------------------------------------------------------------
    /** return new instance of category shops fragment
     *
     *
     */
    public static CategoryShopsFragment newInstance(CategoryShops categoryShops) {
        CategoryShopsFragment frag = new CategoryShopsFragment();

        Bundle args = new Bundle();
        // onCreateView reads back "extra_categoty_shops", so both spellings of the key must stay
        // identical.
        args.putParcelable("extra_categoty_shops", categoryShops);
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
        final ViewGroup parent = (ViewGroup) inflater.inflate(R.layout.category_shops_fragment,
                container, false);

        if (getArguments() == null ||
                getArguments().getParcelable("extra_categoty_shops") == null) {
            // This early return leaves the tab layout without tabs and recyclerView null.
            return parent;
        }


        categoryShops = getArguments().getParcelable("extra_categoty_shops");

        /* set custom tab */
        // Inflated with a null root, so the XML root's layout params are dropped and the tab below
        // supplies its own.
        final View tab = inflater.inflate(R.layout.merchant_fragment_tab_title, null);

        // The tab title comes from getCashbackCategory().getName() of the stored CategoryShops.
        final TabLayout merchantTabs = parent.findViewById(R.id.tabLayout_category);
        ((TextView) tab.findViewById(R.id.merchant_name)).setText(categoryShops.getCashbackCategory().getName());

        // The category tab is the TabLayout's only tab.
        merchantTabs.addTab(merchantTabs.newTab().setCustomView(tab));


        recyclerView = parent.findViewById(R.id.recyclerView);

        // The adapter gets the whole CategoryShops object, not only its shop list.
        shopsAdapter = new CategoryShopsAdapter(getActivity(), categoryShops);

        layoutManager = new LinearLayoutManager(getActivity());
        layoutType = LayoutManagerType.LINEAR_LAYOUT_MANAGER;

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(shopsAdapter);

        return parent;
    }
}
