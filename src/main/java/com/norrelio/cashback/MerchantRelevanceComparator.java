package com.norrelio.cashback;

import com.norrelio.messages.Merchant;

import java.util.Comparator;

/**
 * Compares two merchants by relevance.
 */
final class MerchantRelevanceComparator implements Comparator<Merchant> {

    /**
     * Lower relevance first; equal relevance returns 0.
     */
    @Override
    public int compare(Merchant m1, Merchant m2) {
        return Integer.compare(m1.getRelevance(), m2.getRelevance());
    }
}
