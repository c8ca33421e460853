/*
 * Supplies the two tabs of the play-for-cash pager. Each tab is a fragment built over a filtered
 * copy of one shared offers response. filterOffers keeps only "misc" offers with engagement 1,
 * splits them by engagement type "new" or "active", and checks whether the package, after
 * stripReferrer, is installed. Because getItem filters every time it builds a fragment, a tab
 * recreated later reflects the install state at that moment. Building the new-apps tab also calls
 * trackOffer on already-installed offers.
 */
package com.norrelio.offers;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norrelio.R;
import com.norrelio.cashback.AppUtils;
import com.norrelio.ui.playforcash.ActiveAppsFragment;
import com.norrelio.ui.playforcash.NewAppsFragment;
import com.norrelio.messages.NorreLioOffersResponseMessage;
import com.norrelio.ui.PlayForCashUtil;

public class OffersPagerAdapter extends FragmentStatePagerAdapter {
    private static int pageCount = 2;

    private NorreLioOffersResponseMessage offers;
    private Context context;

    /**
     * Picks which rule filterOffers applies; each value feeds one tab.
     */
    public enum PageType {
        PLAY4CASH_ACTIV,
        PLAY4CASH_NEW
    }

    public OffersPagerAdapter(FragmentManager fragmentManager, NorreLioOffersResponseMessage offers, Context context) {
        super(fragmentManager);
        this.offers = offers;
        this.context = context;
    }

    /*
     * Copy filtered sub-set of offers to new instance of offers response object
     */
    public static NorreLioOffersResponseMessage filterOffers(Context context, NorreLioOffersResponseMessage offers, PageType type) {
        // The result holds the same OfferData instances as the source, not copies. Only the list
        // is new, so removing a row from a tab leaves the source response's list unchanged.
        NorreLioOffersResponseMessage filteredOffers = new NorreLioOffersResponseMessage();

        switch (type) {
            case PLAY4CASH_ACTIV: {
                // An active offer whose app is not installed matches neither branch, so it appears
                // in neither tab.
                for (int i = 0; i < offers.getOffers().size(); i++) {
                    // Filter for activ and installed apps
                    if (offers.getOffers().get(i).getSection().equals("misc")
                            && (offers.getOffers().get(i).getEngagement() == 1)
                            && offers.getOffers().get(i).getEngagementType().equals("active")
                            && AppUtils.isPackageInstalled(PlayForCashUtil.stripReferrer(offers.getOffers().get(i).getAndroidPackage()), context)) {

                        filteredOffers.getOffers().add(offers.getOffers().get(i));
                    }
                }
                break;
            }
            case PLAY4CASH_NEW: {
                for (int i = 0; i < offers.getOffers().size(); i++) {
                    // Filter for new and apps NOT installed
                    if (offers.getOffers().get(i).getSection().equals("misc")
                            && (offers.getOffers().get(i).getEngagement() == 1)
                            && offers.getOffers().get(i).getEngagementType().equals("new")) {

                        // An installed "new" offer is never listed. It goes to trackOffer instead,
                        // and this happens again on each call that builds the new-apps tab.
                        if (AppUtils.isPackageInstalled(PlayForCashUtil.stripReferrer(offers.getOffers().get(i).getAndroidPackage()), context)) {
                            // App already installed: track it
                            AppUtils.trackOffer(context, offers.getOffers().get(i));
                        }
                        else {
                            // Add not-installed app
                            filteredOffers.getOffers().add(offers.getOffers().get(i));
                        }
                    }
                }
                break;
            }
        }
        // If no offers match, the result is an empty response rather than null.
        return filteredOffers;
    }

    @Override
    public int getCount() {
        // pageCount stays at 2, which matches the two positions handled by getPageTitle and
        // getItem.
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles follow the same position order as getItem: 0 is the new-apps tab and 1 the
        // active-apps tab.
        switch(position) {
            case 0:
                return this.context.getString(R.string.p4c_new);
            case 1:
                return this.context.getString(R.string.p4c_activ);
            default:
                return "";
        }
    }

    @Override
    public Fragment getItem(int position) {
        switch(position) {
            case 0:
                return NewAppsFragment.newInstance(0, "Activ",
                        filterOffers(this.context, this.offers, PageType.PLAY4CASH_NEW));
            case 1:
                return ActiveAppsFragment.newInstance(1, "New",
                        filterOffers(this.context, this.offers, PageType.PLAY4CASH_ACTIV));
            default:
                // Not reached while getCount returns 2.
                return null;
        }
    }
}
