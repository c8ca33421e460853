package com.norrelio.cashback;

import com.norrelio.messages.Merchant;

import java.util.Comparator;

/**
 * Compares two merchants alphabetically.
 */
final class MerchantNameComparator implements Comparator<Merchant> {

    /**
     * Case-insensitive name order. A merchant with a null name sorts last; two null names return 0.
     */
    @Override
    public int compare(Merchant m1, Merchant m2) {
        if( m1.getName() != null && m2.getName() != null ) {
            return m1.getName().compareToIgnoreCase(m2.getName());
        }
        return m1.getName() == m2.getName() ? 0 : (m1.getName() == null ? 1 : -1);
    }
}
