/*
 * Copies a coupon's code to the system clipboard as plain text, using the code as both the clip
 * label and its content, then shows a short copied-to-clipboard toast.
 */
package com.norrelio.listing;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.norrelio.R;
import com.norrelio.messages.Coupon;

class CouponCopyClickListener implements View.OnClickListener {
	final CouponAdapter adapter;
	final Coupon coupon;

	CouponCopyClickListener(CouponAdapter couponAdapter, Coupon coupon) {
		this.adapter = couponAdapter;
		this.coupon = coupon;
	}

	@Override
	public void onClick(View v) {
		// A null code copies an empty string, so the toast still appears when there was nothing to
		// copy.
		String code = "";
		if (coupon.getCode() != null)
			code = coupon.getCode();
		ClipboardManager clipboard = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText(code, code);
		clipboard.setPrimaryClip(clip);
		Toast.makeText(adapter.context, adapter.context.getString(R.string.copied_to_clipboard), Toast.LENGTH_SHORT).show();
	}
}
