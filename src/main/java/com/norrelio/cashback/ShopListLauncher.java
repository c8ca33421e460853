/*
 * Starts ShopListActivity for a merchant, passing the merchant and user info as parcelable extras.
 * It then replaces the default transition with the pull_in_right and push_out_left animations.
 */
package com.norrelio.cashback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.norrelio.R;
import com.norrelio.ShopListActivity;
import com.norrelio.data.UserInfo;
import com.norrelio.messages.Merchant;

public class ShopListLauncher {

	/**
	 * context must be an AppCompatActivity. It is cast after startActivity, so any other context
	 * throws ClassCastException after the launch was already requested.
	 */
	public static void openShopList(Context context, Merchant merchant, UserInfo userInfo) {

		Bundle extras = new Bundle();
		extras.putParcelable("cashback_merchant_fragment_extra", merchant);
		extras.putParcelable("extra_userinfo", userInfo);
		Intent intent = new Intent(context, ShopListActivity.class);
		intent.putExtras(extras);
		context.startActivity(intent);
		((AppCompatActivity)context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
	}
}
