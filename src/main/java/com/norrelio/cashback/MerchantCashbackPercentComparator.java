/*
 * Orders merchants for a percent-cashback view. It asks CashbackHelper whether each merchant has
 * percent cashback and, when both do, what its maximum rate is; the Context is only passed through
 * to that check.
 */
package com.norrelio.cashback;

import android.content.Context;

import com.norrelio.messages.Merchant;

import java.util.Comparator;

/**
 * Compares two merchants by whether they have percent cashback, then by their maximum rate.
 */
final class MerchantCashbackPercentComparator implements Comparator<Merchant> {

    final Context context;

    MerchantCashbackPercentComparator (Context context) {
        this.context = context;
    }

    /**
     * Percent-cashback merchants sort before others, and two percent-cashback merchants order by
     * maximum rate, highest first. Two non-percent merchants, and equal rates, return 0.
     */
    @Override
    public int compare(Merchant m1, Merchant m2) {
        // Two non-percent merchants count as equal, so a stable sort keeps their incoming order.
        if( !CashbackHelper.isPercentCashback(context, m1) && !CashbackHelper.isPercentCashback(context, m2) ) {
            return 0;
        }
        else if( !CashbackHelper.isPercentCashback(context, m1) && CashbackHelper.isPercentCashback(context, m2) ) {
            return 1;
        }
        else if( CashbackHelper.isPercentCashback(context, m1) && !CashbackHelper.isPercentCashback(context, m2) ) {
            return -1;
        }
        double rateValue1 = CashbackHelper.getMaxRateValue(m1);
        double rateValue2 = CashbackHelper.getMaxRateValue(m2);

        // The arguments are swapped to put the highest rate first: rates 5 and 3 give
        // Double.compare(3, 5) = -1, so m1 sorts first.
        return Double.compare(rateValue2, rateValue1);
    }
}
