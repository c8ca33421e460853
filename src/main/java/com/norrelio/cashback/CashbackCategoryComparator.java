package com.norrelio.cashback;

import com.norrelio.data.CashbackCategory;

import java.util.Comparator;

/**
 * Compares two categories alphabetically, with the "all" category first.
 */
final class CashbackCategoryComparator implements Comparator<CashbackCategory> {

    /**
     * The category keyed "all" sorts first and the rest compare by name ignoring case. A category
     * with a null key sorts last; two keyed "all", or two null keys, return 0.
     */
    @Override
    public int compare(CashbackCategory c1, CashbackCategory c2) {
        if (c1.getKey()!=null && c2.getKey()!=null) {
            if (c1.getKey().equals("all")) {
                return c2.getKey().equals("all") ? 0 : -1;
            } else if(c2.getKey().equals("all")) {
                return 1;
            } else {
                return c1.getName().compareToIgnoreCase(c2.getName());
            }
        }
        return c1.getKey() == c2.getKey() ? 0 : (c1.getKey() == null ? 1 : -1);
    }
}
