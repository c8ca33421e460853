package com.norrelio.listing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.norrelio.CompareActivity;
import com.norrelio.R;

class CompareClickListener implements View.OnClickListener {
	final ProductSearchAdapter outer;
	final int position;

	CompareClickListener(ProductSearchAdapter outer, int position) {
		this.outer = outer;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// The product must be Parcelable. The currency locale travels with it.
		Bundle args = new Bundle();
		args.putParcelable("extra_product", 
				outer.searchResponse.getProducts().get(position));
		args.putParcelable("extra_userinfo", outer.userInfo);
		args.putString("extra_locale", outer.searchResponse.getCurrency_locale());
		Intent intent = new Intent(outer.context, CompareActivity.class);
		intent.putExtras(args);
		outer.context.startActivity(intent);
		((AppCompatActivity) outer.context).overridePendingTransition(R.anim.pull_in_right,
				R.anim.push_out_left);
	}
}
