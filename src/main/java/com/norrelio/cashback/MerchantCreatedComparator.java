package com.norrelio.cashback;

import com.norrelio.messages.Merchant;

import java.util.Comparator;

/**
 * Compares two merchants by created.
 */
final class MerchantCreatedComparator implements Comparator<Merchant> {

    /**
     * Newer created date first. If parseDate returns null for either date, or the dates are equal,
     * the result is 1.
     */
    @Override
    public int compare(Merchant m1, Merchant m2) {
        if( CashbackHelper.parseDate(m1.getCreated()) != null && CashbackHelper.parseDate(m2.getCreated()) != null && CashbackHelper.parseDate(m1.getCreated()).after(CashbackHelper.parseDate(m2.getCreated())) ) {
            return -1;
        }

        return 1;
    }
}
