/*
 * Sorts stores with the cheapest first for product results.
 */
package com.norrelio.cashback;

import com.norrelio.data.Store;
import com.norrelio.listing.ProductSearchAdapter;

import java.util.Comparator;

/**
 * Compares two stores by their effective price.
 */
final class StorePriceComparator implements Comparator<Store> {

    /**
     * Lowest effective price from ProductSearchAdapter first; equal prices return 0.
     */
    @Override
    public int compare(Store s1, Store s2) {
        // Double.compare puts NaN after every number and -0.0 before 0.0.
        return Double.compare(ProductSearchAdapter.getEffectivePrice(s1), ProductSearchAdapter.getEffectivePrice(s2));
    }
}
