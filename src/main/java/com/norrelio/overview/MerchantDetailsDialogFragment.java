/*
 * Dialog showing a title, a logo and an HTML description, built from either a Coupon or a
 * Merchant. Each value-taking constructor copies the three values into fields and then into the
 * argument bundle. onCreateView reads them back from that bundle, so an instance the framework
 * rebuilds through the no-argument constructor still shows them. The close button dismisses the
 * dialog.
 */
package com.norrelio.overview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.norrelio.R;
import com.norrelio.cashback.UrlImageViewHelper;
import com.norrelio.messages.Coupon;
import com.norrelio.messages.Merchant;

public class MerchantDetailsDialogFragment extends DialogFragment
{

	private TextView                          nameView;
	private String                            title;
	private String descriptionText;
	private String imageUrl;
	private ImageView                         logoView;
	private WebView                           webDescriptionView;
	private Button                            closeButton;

	/**
	 * For the framework, which recreates the dialog (after a rotation, say) with its arguments.
	 */
	public MerchantDetailsDialogFragment()
	{
	}

	/**
	 * The values are held in fields set here and kept in the fragment arguments, so a recreated
	 * dialog shows them again.
	 */
	@SuppressLint("ValidFragment")
	public MerchantDetailsDialogFragment(Coupon coupon)
	{
		title = coupon.getTitle();
		descriptionText = coupon.getDescription();
		imageUrl = coupon.getImage();
		keepInArguments();
	}

	@SuppressLint("ValidFragment")
	public MerchantDetailsDialogFragment(Merchant merchant)
	{
		super();
		this.title = merchant.getName();
		// The description and logo come from the merchant's locale object, the same source
		// MerchantFragment uses for its own views.
		descriptionText = merchant.getLocale().getDescription_app();
		imageUrl = merchant.getLocale().getLogo();
		keepInArguments();
	}

	/**
	 * Takes a snapshot of the fields, so it must run after all three are assigned; the keys match
	 * those read in onCreateView.
	 */
	private void keepInArguments()
	{
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("description", descriptionText);
		args.putString("image_url", imageUrl);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The fields are overwritten from the bundle, because a rebuilt instance has nothing in
		// them until this point.
		title = getArguments().getString("title");
		descriptionText = getArguments().getString("description");
		imageUrl = getArguments().getString("image_url");
		View layout = inflater.inflate(R.layout.merchant_details, container, false);
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

		closeButton = layout.findViewById(R.id.merchant_details_button);
		closeButton.setOnClickListener(new DismissClickListener(this));
		// If any of the three values is null, only the close button is wired and the logo, name
		// and description views stay as inflated.
		if ((imageUrl != null) && (title != null) && (descriptionText != null))
		{
			logoView = layout.findViewById(R.id.merchant_details_image_view_logo);
			nameView = layout.findViewById(R.id.merchant_details_text_view_name);
			webDescriptionView = layout.findViewById(R.id.merchant_details_web_view_description);

			nameView.setText(title);
			UrlImageViewHelper.showImageWithProgress(logoView, imageUrl, null, null);
			// JavaScript stays off and the description is passed as HTML text with no base URL, so
			// it is rendered from the string itself.
			webDescriptionView.getSettings().setJavaScriptEnabled(false);
			webDescriptionView.loadDataWithBaseURL(null, descriptionText, "text/html", "utf-8", null);
		}
		return layout;
	}
}
