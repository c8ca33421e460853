/*
 * Handles taps on an infobox image by routing on its info URL. A URL containing /gp/merchant/
 * opens the merchant named by the segment after it. The keywords offerwall, survey and video open
 * a provider wall, three page keywords reload a page through the fragment's navigator, and
 * anything else opens as a link. infoBox and navigator are read from the fragment on each click,
 * so they reflect its current fields.
 */
package com.norrelio.infobox2;

import android.util.Log;
import android.view.View;

import com.norrelio.MyApplication;
import com.norrelio.OverviewNorreLio;
import com.norrelio.cashback.AppUtils;
import com.norrelio.cashback.CashbackHelper;
import com.norrelio.messages.Merchant;

class InfoBoxClickListener implements View.OnClickListener {
    InfoBoxFragment fragment;

    InfoBoxClickListener(InfoBoxFragment f)
    {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        Log.d("InfoBoxFragment", "onClick on infobox image: " + fragment.infoBox.getInfoUrl());

        if(fragment.infoBox.getInfoUrl().contains(("/gp/merchant/")))
        {
            if(MyApplication.instance != null) {
                String param = fragment.infoBox.getInfoUrl();
                int startIdx = param.indexOf("/gp/merchant/");
                if (startIdx > -1) {
                    // 13 is the prefix length, so param becomes what follows it: for
                    // /gp/merchant/shopname it is shopname. A URL that ends right at the prefix
                    // fails the length check and does nothing.
                    startIdx += 13;//"/gp/merchant/" length
                    if (startIdx < param.length()) {
                        param = param.substring(startIdx);

                        // The name is matched against the cached cashback response, and the
                        // result, possibly null, goes to the navigator along with the current user
                        // info.
                        Merchant m = CashbackHelper.findMerchantByName(MyApplication.cashbackResponse, param);
                        MyApplication.merchantName = "";
                        if (fragment.navigator != null)
                            fragment.navigator.openMerchant(m, MyApplication.instance.getUserInfo());
                    }
                }
            }
        }
        else if(fragment.infoBox.getInfoUrl().equalsIgnoreCase("offerwall") || fragment.infoBox.getInfoUrl().equalsIgnoreCase("survey") || fragment.infoBox.getInfoUrl().equalsIgnoreCase("video"))
        {
            // The keywords are matched case-insensitively, and the URL string itself is passed on
            // as the wall type.
            OverviewNorreLio.showProviderWall(fragment.getActivity().getApplication(), fragment.getContext(), fragment.infoBox.getInfoUrl());
        }
        else if(fragment.infoBox.getInfoUrl().equalsIgnoreCase("page_settings"))
        {
            fragment.navigator.reloadPage(106); //settings
        }
        else if(fragment.infoBox.getInfoUrl().equalsIgnoreCase("page_rewards"))
        {
            fragment.navigator.reloadPage(104); //rewards
        }
        else if(fragment.infoBox.getInfoUrl().equalsIgnoreCase("page_friends"))
        {
            fragment.navigator.reloadPage(105); //friends
        }

        else
        {
            // Any URL that matches neither the merchant path nor a keyword is opened as a link.
            AppUtils.openUrl(fragment.getActivity(), fragment.infoBox.getInfoUrl());
        }
    }
}
