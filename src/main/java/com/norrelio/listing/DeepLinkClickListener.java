/*
 * Opens the redirect link for the product at the captured position through the adapter, using the
 * deep link from the app-wide cashback response, which must already be set.
 */
package com.norrelio.listing;

import android.view.View;

import com.norrelio.MyApplication;

class DeepLinkClickListener implements View.OnClickListener {
	final ProductSearchAdapter adapter;
	final int position;

	DeepLinkClickListener(ProductSearchAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.openRedirectLink(adapter.context,
				adapter.searchResponse.getProducts().get(position),
				MyApplication.cashbackResponse.getDeepLink());
	}
}
