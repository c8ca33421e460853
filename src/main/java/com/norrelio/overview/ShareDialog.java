package com.norrelio.overview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.norrelio.R;
import com.norrelio.cashback.CashbackHelper;
import com.norrelio.cashback.ShareTextBuilder;
import com.norrelio.data.Product;
import com.norrelio.messages.Merchant;

/**
 * Shows the text to share for a shop ("share_shop": its deep link and the user's invite code) or
 * a product ("share_product": ShareTextBuilder with the short link) and hands it to the apps that
 * send text.
 */
public class ShareDialog extends DialogFragment implements View.OnClickListener
{
	private final Merchant merchant;
	private final String inviteCode;
	private final String shareType;
	private final Product product;
	private final String deepLink;
	private final String shortLink;
	private String shareText;

	/**
	 * The values are held in fields set here, not in fragment arguments.
	 */
	@SuppressLint("ValidFragment")
	public ShareDialog(Merchant merchant, String inviteCode, String shareType, Product product, String deepLink, String shortLink)
	{
		this.merchant = merchant;
		this.inviteCode = inviteCode;
		this.shareType = shareType;
		this.product = product;
		this.deepLink = deepLink;
		this.shortLink = shortLink;
	}

	/**
	 * The shop link is the one ShopListActivity indexes: deep link + "gp/merchant/" + the name's key.
	 */
	String buildShareText()
	{
		if (shareType.equals("share_product"))
		{
			return ShareTextBuilder.buildShareText(getActivity(), product, shortLink);
		}
		String text = getString(R.string.shops_share_shop_text, merchant.getName()) + " "
				+ deepLink + "gp/merchant/" + CashbackHelper.toKey(merchant.getName());
		if (inviteCode != null && inviteCode.length() > 0)
		{
			text += "\n" + getString(R.string.shops_share_invite_code, inviteCode);
		}
		return text;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View layout = inflater.inflate(R.layout.share_dialog, container, false);
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

		shareText = buildShareText();
		((TextView) layout.findViewById(R.id.share_dialog_text)).setText(shareText);
		layout.findViewById(R.id.share_dialog_button_share).setOnClickListener(this);
		layout.findViewById(R.id.share_dialog_button_cancel).setOnClickListener(this);
		return layout;
	}

	@Override
	public void onClick(View view)
	{
		if (view.getId() == R.id.share_dialog_button_share)
		{
			Intent send = new Intent(Intent.ACTION_SEND);
			send.setType("text/plain");
			send.putExtra(Intent.EXTRA_TEXT, shareText);
			startActivity(Intent.createChooser(send, getString(R.string.shops_share_title)));
		}
		dismiss();
	}
}
