/*
 * Receives the result of a link-shortening request and opens the share dialog for the stored
 * product and deep link with it.
 */
package com.norrelio.listing;

import android.content.Context;

import com.norrelio.cashback.CashbackHelper;
import com.norrelio.data.Product;
import com.norrelio.identity.LinkShortener;

class ProductActionCallback implements LinkShortener.ShortLinkCallback {
	final ProductSearchAdapter adapter;
	final Context context;
	final Product product;
	final String deepLink;

	ProductActionCallback(ProductSearchAdapter adapter, Context context, Product product, String deepLink) {
		this.adapter = adapter;
		this.context = context;
		this.product = product;
		this.deepLink = deepLink;
	}

	@Override
	public void onShortLink(String input) {
		// A null or empty short link is passed on as null, so the dialog gets one signal for a
		// missing short link.
		if (input != null && input.length() > 0) {
			CashbackHelper.showShareProductDialog(context, product, deepLink, input);
		} else {
			CashbackHelper.showShareProductDialog(context, product, deepLink, null);
		}
	}
}
