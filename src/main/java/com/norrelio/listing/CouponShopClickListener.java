/*
 * Opens a coupon's shop link when its button is tapped, with an ACTION_VIEW intent started from
 * the adapter's context, so the system chooses the app that handles the link.
 */
package com.norrelio.listing;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.norrelio.messages.Coupon;

class CouponShopClickListener implements View.OnClickListener {
	/**
	 * Only the adapter's context is used, to start the intent.
	 */
	final CouponAdapter adapter;
	final Coupon coupon;

	CouponShopClickListener(CouponAdapter couponAdapter, Coupon coupon) {
		this.adapter = couponAdapter;
		this.coupon = coupon;
	}

	@Override
	public void onClick(View v) {
		// Opens the coupon's shop link. Any failure, such as a missing link or no app to open it,
		// is swallowed.
		try {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(coupon.getLink()));
			adapter.context.startActivity(i);
		} catch (Exception e) {
		}
	}
}
