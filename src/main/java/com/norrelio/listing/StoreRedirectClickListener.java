/*
 * Opens the first store's redirection link for the product at the captured position in whatever
 * app handles a VIEW intent.
 */
package com.norrelio.listing;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class StoreRedirectClickListener implements View.OnClickListener {
	final ProductSearchAdapter adapter;
	final int position;

	StoreRedirectClickListener(ProductSearchAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// Any exception, such as a product with no stores or no app to handle the link, is
		// swallowed and the tap does nothing.
		try {
			Intent i = new Intent("android.intent.action.VIEW");
			i.setData(Uri
					.parse(adapter.searchResponse.getProducts().get(
							position).getStores().get(0).getRedirection_link()));
			adapter.context.startActivity(i);
		} catch (Exception e) {
		}
	}
}
