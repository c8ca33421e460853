package com.norrelio.cashback;

import com.norrelio.messages.Merchant;

import java.util.Comparator;

/**
 * Compares two merchants alphabetically.
 */
final class MerchantNameComparator implements Comparator<Merchant> {

    /**
     * Case-insensitive name order. If either name is null the result is -1, placing m1 first.
     */
    @Override
    public int compare(Merchant m1, Merchant m2) {
        if( m1.getName() != null && m2.getName() != null ) {
            return m1.getName().compareToIgnoreCase(m2.getName());
        }
        return -1;
    }
}
