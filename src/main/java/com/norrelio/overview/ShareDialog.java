/*
 * Shows share text for a shop or a product and sends it on request. The argument constructor
 * stores every input. onCreateView copies them into fields, then calls buildShareText, which reads
 * those fields, and keeps the result for onClick. Both buttons close the dialog; only the share
 * button first opens the chooser with the stored text.
 */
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
	private Merchant merchant;
	private String inviteCode;
	private String shareType;
	private Product product;
	private String deepLink;
	private String shortLink;
	/**
	 * Set in onCreateView; onClick sends this stored text rather than building it again.
	 */
	private String shareText;

	/**
	 * For the framework, which re-creates the dialog (after a rotation, say) with its arguments.
	 */
	public ShareDialog()
	{
	}

	/**
	 * The values are kept in the fragment arguments, so a re-created dialog has them again.
	 */
	@SuppressLint("ValidFragment")
	public ShareDialog(Merchant merchant, String inviteCode, String shareType, Product product, String deepLink, String shortLink)
	{
		Bundle args = new Bundle();
		args.putParcelable("merchant", merchant);
		args.putString("invite_code", inviteCode);
		args.putString("share_type", shareType);
		args.putParcelable("product", product);
		args.putString("deep_link", deepLink);
		args.putString("short_link", shortLink);
		setArguments(args);
	}

	/**
	 * The shop link is the one ShopListActivity indexes: deep link + "gp/merchant/" + the name's key.
	 */
	String buildShareText()
	{
		// Any type other than share_product takes the shop branch below, which needs merchant and
		// deepLink set.
		if (shareType.equals("share_product"))
		{
			// The product branch uses only product and shortLink; merchant, inviteCode and
			// deepLink are ignored.
			return ShareTextBuilder.buildShareText(getActivity(), product, shortLink);
		}
		// The text is the shop sentence, a space, then deepLink with gp/merchant/ and the name's
		// key appended directly; deepLink is used as given, so it must already end with its
		// separator.
		String text = getString(R.string.shops_share_shop_text, merchant.getName()) + " "
				+ deepLink + "gp/merchant/" + CashbackHelper.toKey(merchant.getName());
		// A null or empty code adds nothing, so no extra line appears.
		if (inviteCode != null && inviteCode.length() > 0)
		{
			text += "\n" + getString(R.string.shops_share_invite_code, inviteCode);
		}
		return text;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		merchant = getArguments().getParcelable("merchant");
		inviteCode = getArguments().getString("invite_code");
		shareType = getArguments().getString("share_type");
		product = getArguments().getParcelable("product");
		deepLink = getArguments().getString("deep_link");
		shortLink = getArguments().getString("short_link");
		View layout = inflater.inflate(R.layout.share_dialog, container, false);
		// Window features must be requested before the dialog gets its content, so this is done
		// here, before the view is returned.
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
		// Runs for both buttons, so the dialog closes after sharing as well as on cancel.
		dismiss();
	}
}
