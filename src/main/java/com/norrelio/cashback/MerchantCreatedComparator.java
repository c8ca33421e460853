package com.norrelio.cashback;

import com.norrelio.messages.Merchant;

import java.util.Comparator;
import java.util.Date;

/**
 * Compares two merchants by created.
 */
final class MerchantCreatedComparator implements Comparator<Merchant> {

    /**
     * Newer created date first. A date parseDate cannot read (null) sorts after every readable
     * one; equal dates, or two unreadable ones, return 0.
     */
    @Override
    public int compare(Merchant m1, Merchant m2) {
        Date created1 = CashbackHelper.parseDate(m1.getCreated());
        Date created2 = CashbackHelper.parseDate(m2.getCreated());
        if( created1 == null || created2 == null ) {
            return created1 == created2 ? 0 : (created1 == null ? 1 : -1);
        }

        return created2.compareTo(created1);
    }
}
