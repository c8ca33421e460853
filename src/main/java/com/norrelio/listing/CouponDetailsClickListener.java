/*
 * Opens a MerchantDetailsDialogFragment for the tapped coupon under the tag
 * tag_dialog_coupon_details, using the support fragment manager of the adapter's context, which
 * must be an AppCompatActivity.
 */
package com.norrelio.listing;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.norrelio.overview.MerchantDetailsDialogFragment;
import com.norrelio.messages.Coupon;

class CouponDetailsClickListener implements View.OnClickListener {
	final CouponAdapter adapter;
	final Coupon coupon;

	CouponDetailsClickListener(CouponAdapter couponAdapter, Coupon coupon) {
		this.adapter = couponAdapter;
		this.coupon = coupon;
	}

	@Override
	public void onClick(View v) {
		new MerchantDetailsDialogFragment(coupon).show(((AppCompatActivity) adapter.context)
				.getSupportFragmentManager(),
						"tag_dialog_coupon_details");
	}
}
