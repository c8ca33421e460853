/*
 * Lists merchants passed through the arguments, with a sort control. newInstance stores the
 * merchant list, a list type and the user info. onCreateView shows a no-merchants layout unless
 * all three are present and the list is non-empty; otherwise it builds a MerchantListAdapter on a
 * vertical RecyclerView. The sort button and the sort text both open a popup through showSortMenu.
 * The popup's SortMenuItemListener calls sortMerchants with the merchants field, and sortMerchants
 * sorts through CashbackHelper and swaps in a new adapter.
 */
package com.norrelio.overview;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrelio.OverviewNorreLio;
import com.norrelio.R;
import com.norrelio.listing.MerchantListAdapter;
import com.norrelio.callbacks.OffersScreen;
import com.norrelio.cashback.CashbackHelper;
import com.norrelio.data.UserInfo;
import com.norrelio.messages.Merchant;

import java.util.ArrayList;

public class MerchantListFragment extends Fragment {
    private MerchantListAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Package-private so SortMenuItemListener can pass it back into sortMerchants. It is set only
     * after all three arguments are found.
     */
    ArrayList<Merchant> merchants;
    private OffersScreen host;
    /**
     * Replaced by the "extra_shop_list_type" argument whenever onCreateView gets past its argument
     * checks.
     */
    private String listType = "shop_list_type_all";
    protected RecyclerView recyclerView;
    private ImageButton sortButton;
    private TextView sortText;
    /**
     * Kept from the arguments so each adapter built by sortMerchants shows the same user info.
     */
    private UserInfo userInfo;

    private enum LayoutManagerType {
        LINEAR_LAYOUT_MANAGER,
    }

    protected LayoutManagerType layoutType;

    //---------------------------------------------------------------------------
    /** return empty view
     *
     *
     */
    private ViewGroup createEmptyView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.no_merchants,
                container, false);
    }

    //-----------------------------------------------------------------------------
    /** return new merchant list fragment
     *
     *
     */
    public static MerchantListFragment newInstance(ArrayList<Merchant> merchants,
                                                   String shopListType, UserInfo userInfo) {
        MerchantListFragment frag = new MerchantListFragment();

        Bundle args = new Bundle();
        args.putParcelableArrayList("cashback_fragment_merchants_list_extra", merchants);
        args.putString("extra_shop_list_type", shopListType);
        args.putParcelable("extra_userinfo", userInfo);

        frag.setArguments(args);
        return frag;
    }

    //---------------------------------------------------------------------------------------
    /** sort merchant list by given sort type; an unknown sort type shows an empty list
     *
     *
     */
    void sortMerchants(Context ctx, ArrayList<Merchant> merchants, String sortType) {
        // The list shown when the sort type is unknown.
        ArrayList<Merchant> sorted = new ArrayList<>();


        int index;
        // Maps the sort-type string to an index from 0 to 4; any other string gives -1. A null
        // sortType would make this String switch throw NullPointerException.
        switch(sortType) {
            case "sort_type_relevance":
                index = 0;
                break;
            case "sort_type_alphabetical":
                index = 1;
                break;
            case "sort_type_date":
                index = 2;
                break;
            case "sort_type_percent":
                index = 3;
                break;
            case "sort_type_currency":
                index = 4;
                break;
            default:
                index = -1;
        }

        switch(index) {
            // relevance
            case 0:
                CashbackHelper.sortMerchantsByRelevance(merchants);
                break;
            // alphabetical
            case 1:
                CashbackHelper.sortMerchantsByName(merchants);
                break;
            // newest
            case 2:
                CashbackHelper.sortMerchantsByNewest(merchants);
                break;
            // cashback percent
            case 3:
                // The percent and value sorts also take the Context.
                CashbackHelper.sortMerchantsByCashbackPercent(ctx, merchants);
                break;
            // cashback value
            case 4:
                CashbackHelper.sortMerchantsByCashbackValue(ctx, merchants);
                break;
            default:
                // Only the local parameter is replaced, so the merchants field keeps its items and
                // a later valid sort still has them.
                merchants = sorted;
        }

        // Each sort builds a new adapter instead of updating the old one, reusing userInfo from
        // onCreateView.
        adapter = new MerchantListAdapter(getActivity(), merchants, userInfo);
        // recyclerView is set only on onCreateView's non-empty path, so sorting requires that list
        // to have been built.
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    /** display sort menu
     *
     *
     */
    final void showSortMenu() {
        // The popup is anchored to sortButton, which onCreateView sets only for a non-empty list.
        final PopupMenu p = new PopupMenu(getActivity(), sortButton);
        MenuInflater inflater = p.getMenuInflater();
        inflater.inflate(R.menu.sort_menu, p.getMenu());
        p.setOnMenuItemClickListener(new SortMenuItemListener(this));
        p.show();
    }



    //---------------------------------------------------------------------------------------

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

          try {
            // host is typed as OffersScreen but filled only by an OverviewNorreLio; any other
            // activity leaves it null.
            host = (OverviewNorreLio) getActivity();
          } catch (ClassCastException e) {
            host = null;
          }

    }

    //---------------------------------------------------------------------------------------
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup v;

        if (getArguments() == null) {
            v = createEmptyView(inflater, container);

            return v;
        }


        // Any one missing argument, the user info included, leads to the empty view.
        if (getArguments().
                getParcelableArrayList("cashback_fragment_merchants_list_extra") == null ||
                getArguments().getString("extra_shop_list_type") == null ||
                getArguments().getParcelable("extra_userinfo") == null) {
            v = createEmptyView(inflater, container);

            return v;
        }

        merchants = getArguments().getParcelableArrayList("cashback_fragment_merchants_list_extra");

        listType = getArguments().getString("extra_shop_list_type");

        userInfo = getArguments().getParcelable("extra_userinfo");

        // An empty list also gets the empty view, which leaves the sort controls and recyclerView
        // unset.
        if (merchants == null || merchants.size() < 1) {
            v = createEmptyView(inflater, container);

            return v;
        }

        final ViewGroup parent = (ViewGroup) inflater.inflate(R.layout.cashback_merchant_list_fragment,
                container, false);


        sortButton = parent.findViewById(R.id.image_button_sort);
        sortText = parent.findViewById(R.id.text_sort);

        recyclerView = parent.findViewById(R.id.recyclerView);

        adapter = new MerchantListAdapter(getActivity(), merchants, userInfo);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutType = LayoutManagerType.LINEAR_LAYOUT_MANAGER;

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);


        // Both controls open the same sort menu through showSortMenu.
        sortButton.setOnClickListener(new SortButtonClickListener(this));
        sortText.setOnClickListener(new SortTitleClickListener(this));

        return parent;
    }


}
