/*
 * Passes a tapped category, code 109 and the adapter's response to its OffersScreen listener; with
 * no listener, the tap is ignored.
 */
package com.norrelio.listing;

import android.view.View;

class CategoryClickListener implements View.OnClickListener {
	final CategoryAdapter adapter;
	final int position;

	CategoryClickListener(CategoryAdapter categoryAdapter, int position) {
		this.adapter = categoryAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null)
			adapter.listener.onResponse(109,
					adapter.response,
					adapter.categories.get(position),
					null);
	}
}
