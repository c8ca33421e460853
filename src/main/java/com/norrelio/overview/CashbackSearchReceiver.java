package com.norrelio.overview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norrelio.MyApplication;
import com.norrelio.listing.CashbackMerchantAdapter;
import com.norrelio.messages.CashbackResponseMessage;

//------------------------------------------------------------------------------------
/** broadcast receiver that refreshes the search result list whenever the user searches
 * for a merchant
 */
class CashbackSearchReceiver extends BroadcastReceiver {
    /**
     * Held directly; the fragment unregisters this receiver in onDestroy, so it should not outlive
     * the fragment.
     */
    final SearchShopsFragment fragment;


    CashbackSearchReceiver(SearchShopsFragment fragment) {
        this.fragment = fragment;
    }

    /** callback when a user searches for a merchant
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        // A broadcast without the search bundle resets the list to the cached full response; if
        // none is cached yet, the current list is left as it is.
        if (intent.getExtras() == null ||
                intent.getBundleExtra("cashback_merchants_search_extras") == null) {
            final CashbackResponseMessage response =  MyApplication.cashbackResponse;

            if (response == null) {
                return;
            }

            fragment.response = response; // use response as default

            fragment.adapter = new CashbackMerchantAdapter(fragment.getActivity(),
                    fragment.response);
            fragment.recyclerView.setAdapter(fragment.adapter);
            return;
        }

        // A missing init flag reads as false, so the summary is used whenever it is cached.
        boolean searchInit = intent.getBundleExtra("cashback_merchants_search_extras")
                .getBoolean("cashback_coupons_search_init");

        if (!searchInit && MyApplication.cashbackSummary != null) {  // use summary message as base source for filter
            fragment.response =  MyApplication.cashbackSummary;
            fragment.userInfo = MyApplication.cashbackSummary.getUserInfo();
            fragment.adapter = new CashbackMerchantAdapter(fragment.getActivity(),
                    fragment.response);
        } else if (MyApplication.cashbackResponse != null) { // use full search response as base source for filter
            fragment.response = MyApplication.cashbackResponse;
            fragment.userInfo = MyApplication.cashbackResponse.getUserInfo();
            fragment.adapter = new CashbackMerchantAdapter(fragment.getActivity(),
                    fragment.response);
        }


        // Both branches replace the adapter rather than update it, so the list is rebuilt on every
        // broadcast; with neither source cached, the current adapter stays.
        fragment.recyclerView.setAdapter(fragment.adapter);

    }
}
