/*
 * Shows one merchant's detail page: logo, optional background image, name, categories,
 * description, offer text, favourite checkbox, a single-tab title and a list of campaign items.
 * newInstance puts the merchant and user info into the arguments, and onCreateView reads them,
 * fills the views and adds one campaign item per rate, or one "0 %" item when the merchant has no
 * cashback. Taps on the logo, background, shop and recommend buttons and the description go to
 * onClick. Campaign items and the checkbox use the separate listener classes, which read the
 * merchant field set here.
 */
package com.norrelio.overview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norrelio.MyApplication;
import com.norrelio.R;
import com.norrelio.ShopListActivity;
import com.norrelio.analytics.EventTracker;
import com.norrelio.callbacks.OffersScreen;
import com.norrelio.cashback.AppUtils;
import com.norrelio.cashback.CashbackHelper;
import com.norrelio.cashback.UrlImageViewHelper;
import com.norrelio.data.Rate;
import com.norrelio.data.UserInfo;
import com.norrelio.messages.Merchant;
import com.google.android.material.tabs.TabLayout;

public class MerchantFragment extends Fragment implements View.OnClickListener
{

	private ImageView                         logoImage;
	private ImageView                         backgroundImage;
	private TextView                          merchantNameView;
	private TextView                          categoriesView;
	private TextView                          descriptionView;
	private TextView                          offerView;
	private Button                            recommendButton;
	private Button                            shopButton;
	private TextView                          prefixView;
	private TextView                          suffixView;
	private CheckBox                          favouriteCheck;

	private ProgressBar                       progressBar;
	private ProgressBar                       featureProgressBar;
	/**
	 * Package-private so the listener classes can read it. It stays null until onCreateView finds
	 * a merchant in the arguments.
	 */
	Merchant merchant;
	private UserInfo                          userInfo;

	/**
	 * Set in onAttach, and left null when the activity does not implement OffersScreen.
	 */
	private OffersScreen                      host;

	/**
	 * The keys must match those read in onCreateView; the user info is read there without a null
	 * check of its own.
	 */
	public static MerchantFragment newInstance(Merchant merchant, UserInfo userInfo)
	{
		MerchantFragment fragment = new MerchantFragment();
		Bundle args = new Bundle();
		args.putParcelable("cashback_merchant_fragment_extra", merchant);
		args.putParcelable("extra_userinfo", userInfo);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		// A failed cast is caught, so attaching to another activity works but leaves host null.
		try
		{
			host = (OffersScreen) getActivity();
		} catch (Exception e)
		{
			// host activity does not provide the callbacks
		}
	}

	/**
	 * Builds the same item layout as a rate item, but with a fixed "0 %" heading and the
	 * no-cashback string. Tapping it opens the forward URL through ForwardLinkClickListener.
	 */
	private void addNoCashbackCampaign(LayoutInflater inflater, LinearLayout layoutCampaigns)
	{

		View preview = inflater.inflate(R.layout.cashback_campaign_item, null);
		TextView description = preview.findViewById(R.id.text_campaign_description);
		TextView name = new TextView(getActivity());
		name.setTypeface(Typeface.DEFAULT_BOLD);
		name.setGravity(Gravity.CENTER);
		name.setTextColor(getActivity().getResources().getColor(R.color.p4c_blau));
		name.setText("0 %");
		name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
		LinearLayout ll = ((LinearLayout) preview.findViewById(R.id.lin_lay_item_campaign));

		ll.addView(name);
		description.setText(getActivity().getApplicationContext().getResources().getString(R.string.no_cashback));

		preview.setOnClickListener(new ForwardLinkClickListener(this));

		layoutCampaigns.addView(preview);
	}

	/**
	 * Any exception from parsing the URL or starting the activity is swallowed, so a tap may do
	 * nothing visible.
	 */
	public void openUrl(Context context, String url)
	{
		try
		{
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			context.startActivity(intent);
		} catch (Exception ex)
		{
			// no activity can open the link
		}
	}

	@Override
	public void onClick(View view)
	{
		// Dispatches on the clicked view's id. The background, logo and shop button share one
		// branch that logs two events and then opens the forward URL.
		switch (view.getId())
		{
			case R.id.cashback_merchant_fragment_image_background:
			case R.id.image_merchant_details_logo:
			case R.id.button_mergent_fragment_shop:
				// This cast requires a ShopListActivity host for its analytics object.
				new EventTracker().trackEventWithId(getActivity(), "klick_tracking_link", ((ShopListActivity)getActivity()).analytics, null);
				new EventTracker().trackEventWithId(getActivity(), "klick_tracking_link_zum_shop", ((ShopListActivity)getActivity()).analytics, null);
				openUrl(getActivity(), merchant.getForward_url());
				break;
			case R.id.button_mergent_fragment_recommend:
				// Uses the invite code from the user info argument and the deep link held in
				// MyApplication.cashbackResponse.
				CashbackHelper.showShareShopDialog(getActivity(), merchant, userInfo.getInviteCode(), MyApplication.cashbackResponse.getDeepLink(), null);
				break;
			case R.id.text_merchant_details_merchant_description:
				// Shows the details dialog built from this merchant, which then takes its text
				// from the locale's description_app.
				new MerchantDetailsDialogFragment(merchant).show(getActivity().getSupportFragmentManager(), "tag_dialog_merchant_details");
				break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.cashback_merchant_fragment, container, false);
		// Inflated without a parent. It becomes the custom view of the tab layout's tab below.
		View viewTab = inflater.inflate(R.layout.merchant_fragment_tab_title, null);
		TabLayout tabLayout = layout.findViewById(R.id.cashbach_merchant_fragment_tab_layout);
		logoImage = layout.findViewById(R.id.image_merchant_details_logo);
		backgroundImage = layout.findViewById(R.id.cashback_merchant_fragment_image_background);
		merchantNameView = layout.findViewById(R.id.text_merchant_details_merchant_name);
		categoriesView = layout.findViewById(R.id.text_merchant_details_merchant_categories);
		descriptionView = layout.findViewById(R.id.text_merchant_details_merchant_description);
		offerView = layout.findViewById(R.id.text_merchant_details_offer);
		recommendButton = layout.findViewById(R.id.button_mergent_fragment_recommend);
		shopButton = layout.findViewById(R.id.button_mergent_fragment_shop);
		progressBar = layout.findViewById(R.id.loading_progressbar);
		featureProgressBar = layout.findViewById(R.id.loading_progressbarFeatureImage);
		favouriteCheck = layout.findViewById(R.id.checkbox_favourite_shop);

		prefixView = layout.findViewById(R.id.text_merchant_details_prefix);
		suffixView = layout.findViewById(R.id.text_merchant_details_sufix);

		// All five views share this fragment as their listener, and onClick tells them apart by
		// id.
		recommendButton.setOnClickListener(this);
		shopButton.setOnClickListener(this);
		descriptionView.setOnClickListener(this);
		logoImage.setOnClickListener(this);
		backgroundImage.setOnClickListener(this);

		// Without arguments or a merchant, the views stay unfilled and no campaign items are
		// added.
		if (getArguments() != null && getArguments().getParcelable("cashback_merchant_fragment_extra") != null)
		{
			merchant = getArguments().getParcelable("cashback_merchant_fragment_extra");
			userInfo = getArguments().getParcelable("extra_userinfo");

			if (merchant != null)
			{
				if (!merchant.is_cashback())
				{
					// INVISIBLE keeps the space of both views, so the offer text does not shift
					// when they are hidden.
					prefixView.setVisibility(View.INVISIBLE);
					suffixView.setVisibility(View.INVISIBLE);
				}

				((TextView) viewTab.findViewById(R.id.merchant_name)).setText(merchant.getName());
				// The merchant name tab is the tab layout's only tab.
				tabLayout.addTab(tabLayout.newTab().setCustomView(viewTab));


				// The logo shows the default drawable and progressBar while it loads.
				UrlImageViewHelper.showImageWithProgress(logoImage, merchant.getLocale().getLogo(), getActivity().getResources().getDrawable(R.drawable.default_transparent_image_600_x_300), progressBar);

				// The background image is loaded only for a non-empty URL; otherwise
				// backgroundImage keeps what the layout gives it.
				if (merchant.getLocale().getImage() != null && merchant.getLocale().getImage().length() > 0)
				{
					UrlImageViewHelper.showImageWithProgress(backgroundImage, merchant.getLocale().getImage(), getActivity().getResources().getDrawable(R.drawable.default_transparent_image_600_x_300), featureProgressBar);
				}

				if (merchant.getName() != null)
				{
					merchantNameView.setText(merchant.getName());
				}
				categoriesView.setText(CashbackHelper.getCategoriesText(merchant));
				// description_app is preferred when non-empty, and the plain description is the
				// fallback. Both are parsed as HTML, and with neither the view keeps its layout
				// text.
				if (merchant.getLocale().getDescription_app() != null && merchant.getLocale().getDescription_app().length() > 0)
				{
					descriptionView.setText(Html.fromHtml(merchant.getLocale().getDescription_app()));
				}
				else if (merchant.getLocale().getDescription() != null)
				{
					descriptionView.setText(Html.fromHtml(merchant.getLocale().getDescription()));
				}
				// Cashback merchants get the computed label at 24sp, while others get the
				// no-cashback string at 12sp.
				if(merchant.is_cashback()){
					offerView.setText(CashbackHelper.getCashbackLabel(getActivity(), merchant, true, false));
					offerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
				}else{
					offerView.setText(getActivity().getApplicationContext().getResources().getString(R.string.no_cashback));
					offerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				}
				// The stored state is applied before the listener is attached, so this initial
				// setChecked does not write the favourite flag back.
				favouriteCheck.setChecked(CashbackHelper.isFavourite(getActivity(), merchant.getId()));
				favouriteCheck.setOnCheckedChangeListener(new FavouriteCheckListener(this));
			}

			LinearLayout layoutCampaigns = layout.findViewById(R.id.lin_lay_campaigns);
			LinearLayout.LayoutParams layParam = (LinearLayout.LayoutParams) layoutCampaigns.getLayoutParams();
			// Changes the existing params object in place, giving a 2dp top margin that applies
			// when the view is next laid out.
			layParam.setMargins(0, AppUtils.dpToPx(getActivity(), 2), 0, 0);

			if(merchant.is_cashback()) {

				for(int i = 0; i < merchant.getRates().size(); i++) {
					View preview = inflater.inflate(R.layout.cashback_campaign_item, null);
					TextView description = preview.findViewById(R.id.text_campaign_description);
					TextView name = new TextView(getActivity());
					name.setTypeface(Typeface.DEFAULT_BOLD);
					name.setGravity(Gravity.CENTER);
					name.setTextColor(getActivity().getResources().getColor(R.color.p4c_blau));
					name.setText(merchant.getRates().get(i).getName());
					name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
					LinearLayout ll = ((LinearLayout) preview.findViewById(R.id.lin_lay_item_campaign));

					ll.addView(name);
					// Rate items are joined into one HTML text, separated by line breaks
					String label = "";
					// Joins the items with "<br>" and no trailing break, for example ["5 % on X",
					// "2 % on Y"] gives "5 % on X<br>2 % on Y". An empty item list gives an empty
					// description.
					for (int j = 0; j < merchant.getRates().get(i).getItems().size(); j++) {
						label = label.concat(merchant.getRates().get(i).getItems().get(j));
						if (j < merchant.getRates().get(i).getItems().size() - 1) {
							label = label.concat("<br>");
						}
					}
					description.setText(Html.fromHtml(label));

					// Every rate item opens the same forward URL, and the listener logs the
					// campaign events first.
					preview.setOnClickListener(new ForwardClickListener(this));

					layoutCampaigns.addView(preview);
				}
			}
			else{
				addNoCashbackCampaign(inflater, layoutCampaigns);
			}

		}

		return layout;
	}

}
