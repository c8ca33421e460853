/*
 * Supplies the four tabs of the cashback screen: top shops, all shops, categories and favourites,
 * each built as a fresh fragment from the same response. No tabs appear until the host fragment
 * has loaded its categories, and every notifyDataSetChanged call rebuilds all pages.
 */
package com.norrelio.listing;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.norrelio.R;
import com.norrelio.cashback.CashbackHelper;
import com.norrelio.overview.CashbackHostFragment;
import com.norrelio.overview.CategoriesFragment;
import com.norrelio.overview.MerchantListFragment;
import com.norrelio.messages.CashbackResponseMessage;

public class CashbackPagerAdapter extends FragmentStatePagerAdapter {
	private Context context;
	private CashbackResponseMessage response;
	private CashbackHostFragment host;
	public CashbackPagerAdapter(FragmentManager fm, Context context, CashbackResponseMessage response, CashbackHostFragment host) {
		super(fm);
		this.context = context;
		this.response = response;
		this.host = host;
	}
	
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager discard and recreate every page on notifyDataSetChanged,
		// so new response data reaches tabs that already exist.
		return PagerAdapter.POSITION_NONE;
	}

	@Override
	public int getCount() {
		// No pages are shown until the host has categories; after that the count is fixed at four,
		// matching the cases in getPageTitle and getItem.
		if(host.categories == null){
			return 0;
		}
		return 4;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		switch (position) {
		case 0:
			return context.getString(R.string.top_shops);

		case 1:
			return context.getString(R.string.all_shops);

		case 2:
			return context.getString(R.string.categories);
			
		case 3:
			return context.getString(R.string.favourites);

		default:
			break;
		}
		return "";
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 0:
			return MerchantListFragment.newInstance(
					CashbackHelper.getFirstTenMerchants(response), "shop_list_type_top",response.getUserInfo());

		case 1:
			return MerchantListFragment.newInstance(
					CashbackHelper.copyMerchants(response), "shop_list_type_all",response.getUserInfo());

		case 2:
			return CategoriesFragment.newInstance(response);
			
		case 3:
			return MerchantListFragment.newInstance(
					CashbackHelper.getFavouriteMerchants(context, response), "shop_list_type_favourites",response.getUserInfo());

		default:
			break;
		}
		// Positions outside 0 to 3 fall back to the all-shops list, just as getPageTitle falls
		// back to an empty title.
		return MerchantListFragment.newInstance(
				CashbackHelper.copyMerchants(response), "shop_list_type_all",response.getUserInfo());
	}

}
