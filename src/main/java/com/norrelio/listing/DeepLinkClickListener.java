package com.norrelio.listing;

import android.view.View;

import com.norrelio.MyApplication;

class DeepLinkClickListener implements View.OnClickListener {
	final ProductSearchAdapter outer;
	final int position;

	DeepLinkClickListener(ProductSearchAdapter outer, int position) {
		this.outer = outer;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Needs MyApplication.cashbackResponse to be set before the click, since its deep link is
		// read here.
		outer.openRedirectLink(outer.context,
				outer.searchResponse.getProducts().get(position),
				MyApplication.cashbackResponse.getDeepLink());
	}
}
