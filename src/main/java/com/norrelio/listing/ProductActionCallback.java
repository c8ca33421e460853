package com.norrelio.listing;

import android.content.Context;

import com.norrelio.cashback.CashbackHelper;
import com.norrelio.data.Product;
import com.norrelio.identity.LinkShortener;

class ProductActionCallback implements LinkShortener.ShortLinkCallback {
	final ProductSearchAdapter outer;
	final Context context;
	final Product product;
	final String query;

	ProductActionCallback(ProductSearchAdapter outer, Context context, Product product, String query) {
		this.outer = outer;
		this.context = context;
		this.product = product;
		this.query = query;
	}

	@Override
	public void onShortLink(String input) {
		// Null and empty input are both passed on as null, so the dialog sees one "no input"
		// value.
		if (input != null && input.length() > 0) {
			CashbackHelper.showShareProductDialog(context, product, query, input);
		} else {
			CashbackHelper.showShareProductDialog(context, product, query, null);
		}
	}
}
