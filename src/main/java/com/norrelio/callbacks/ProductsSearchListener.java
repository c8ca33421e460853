/*
 * Single callback delivering a products search result message to its implementer.
 */
package com.norrelio.callbacks;

import com.norrelio.messages.ProductsSearchResponseMessage;

public interface ProductsSearchListener {
    void onProductsSearched(ProductsSearchResponseMessage result);
}
