package com.norrelio.cashback;

import com.norrelio.data.CashbackCategory;

import java.util.Comparator;

/**
 * Compares two categories alphabetically, with the "all" category first.
 */
final class CashbackCategoryComparator implements Comparator<CashbackCategory> {

    /**
     * The category keyed "all" sorts first and the rest compare by name ignoring case. If either
     * key is null the result is -1. c1 keyed "all" returns -1 even when c2 is also "all".
     */
    @Override
    public int compare(CashbackCategory c1, CashbackCategory c2) {
        if (c1.getKey()!=null && c2.getKey()!=null) {
            if (c1.getKey().equals("all")) {
                return -1;
            } else if(c2.getKey().equals("all")) {
                return 1;
            } else {
                return c1.getName().compareToIgnoreCase(c2.getName());
            }
        }
        return -1;
    }
}
