/*
 * Supplies SearchFragment's pager with its three pages and their tab titles. The shops page gets
 * the cashback answer the adapter was built with. The products and coupons pages get the latest
 * search answers held statically on MyApplication, plus the adapter's user info. getItem is only
 * called when the pager needs a new page, so later results reach existing pages through their own
 * search broadcasts, not through this adapter.
 */
package com.norrelio.listing;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.norrelio.MyApplication;
import com.norrelio.R;
import com.norrelio.overview.CouponsFragment;
import com.norrelio.overview.ProductsFragment;
import com.norrelio.overview.SearchShopsFragment;
import com.norrelio.data.UserInfo;
import com.norrelio.messages.CashbackResponseMessage;

/**
 * Three fixed tabs in this order: shops, products, coupons. getPageTitle and getItem must keep the
 * same order.
 */
public class SearchPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    private Context context;
    /**
     * Public and replaceable, but only a shops page created after the change receives the new
     * value.
     */
    public CashbackResponseMessage cashbackResponse;
    /**
     * Static and never changed here; positions 0 to 2 are the only ones getTitle and getItem
     * handle.
     */
    private static int pageCount = 3;
    /**
     * Passed only to the products and coupons pages; the shops page does not receive it.
     */
    private UserInfo userInfo;





    public SearchPagerAdapter(FragmentManager fragmentManager, CashbackResponseMessage cashbackResponse, Context context, UserInfo userInfo) {
        super(fragmentManager);
        this.cashbackResponse = cashbackResponse;
        this.context = context;
        this.userInfo = userInfo;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return this.context.getString(R.string.shops);
            case 1:
                return this.context.getString(R.string.products);
            case 2:
                return this.context.getString(R.string.coupons);
            // An unknown position gets an empty title rather than null.
            default:
                return "";
        }
    }


    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                Fragment shopsFragment = new SearchShopsFragment();
                Bundle args = new Bundle();
                // The shops page receives the adapter's cashback response as a parcelable under
                // "extra_cashback_response". The fragment must read the same key.
                args.putParcelable("extra_cashback_response", this.cashbackResponse);
                shopsFragment.setArguments(args);
                return shopsFragment;


            case 1:
                // Products and coupons take their data from static fields on MyApplication, read
                // when the page is created, not from this adapter.
                return ProductsFragment.newInstance(MyApplication.productsSearchResponse, userInfo);

            case 2:
                return CouponsFragment.newInstance(MyApplication.couponsSearchResponse, userInfo);

        }
        // Any position outside 0..2 gives null.
        return null;
    }


}
