/*
 * Opens CompareActivity for the product at the captured position, passing that product, the user
 * info and the search response's currency locale as extras, then plays a slide-in-from-right
 * transition.
 */
package com.norrelio.listing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.norrelio.CompareActivity;
import com.norrelio.R;

class CompareClickListener implements View.OnClickListener {
	final ProductSearchAdapter adapter;
	final int position;

	CompareClickListener(ProductSearchAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		Bundle args = new Bundle();
		args.putParcelable("extra_product", 
				adapter.searchResponse.getProducts().get(position));
		args.putParcelable("extra_userinfo", adapter.userInfo);
		args.putString("extra_locale", adapter.searchResponse.getCurrency_locale());
		Intent intent = new Intent(adapter.context, CompareActivity.class);
		intent.putExtras(args);
		adapter.context.startActivity(intent);
		((AppCompatActivity) adapter.context).overridePendingTransition(R.anim.pull_in_right,
				R.anim.push_out_left);
	}
}
