/*
 * Shows one product compared across stores. The header holds the image, name, description, price
 * range and store count, and below it comes one row per store with a logo, cashback label,
 * struck-through price, effective price and shop button. newInstance packs the product and locale
 * into the arguments. onCreateView binds the header views, then fills them and adds the store rows
 * only when both arguments are present; otherwise the inflated layout is returned unfilled.
 */
package com.norrelio.overview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import com.norrelio.R;
import com.norrelio.cashback.AppUtils;
import com.norrelio.cashback.CashbackHelper;
import com.norrelio.cashback.UrlImageViewHelper;
import com.norrelio.data.Product;
import com.norrelio.data.Store;
import com.norrelio.listing.ProductSearchAdapter;

import java.text.NumberFormat;

public class CompareFragment extends Fragment{
	private ImageView productImage;
	private TextView productNameView;
	private TextView pricesView;
	private TextView shopsCountView;
	private TextView descriptionView;
	Product product;
	private String locale;

	/**
	 * The keys must match the ones read in onCreateView, and the framework hands these arguments
	 * back when it recreates the fragment.
	 */
	public static CompareFragment newInstance(Product product, String locale) {
		Bundle args = new Bundle();
		CompareFragment fragment = new CompareFragment();
		
		args.putParcelable("extra_product", product);
		args.putString("extra_locale", locale);
		fragment.setArguments(args);
		
		return fragment;
	}
	

	
	/**
	 * The stores are sorted through CashbackHelper before the loop, so rows follow that order, and
	 * index i refers to the same store for getStoreEffectivePrice(product, i) as for
	 * getStores().get(i).
	 */
	private void addStoreViews(Context context, ViewGroup view, Product product, String locale) {
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout linearLayout = view.findViewById(R.id.compare_frag_linear_items);
		CashbackHelper.sortStores(product);
		for (int i = 0; i < product.getStores().size(); i ++) {
			// The row is inflated without a parent and gets its place only when it is added to
			// linearLayout at the end of the iteration.
			View viewToAdd = layoutInflater.inflate(R.layout.compare_item, null);
			
			ImageView imageView = viewToAdd.findViewById(R.id.shop_item_shop_logo);



			// The transparent default drawable stands in until the store logo arrives, and no
			// progress bar is used here.
			UrlImageViewHelper.showImageWithProgress(imageView, product.getStores().get(i).getStore_logo(),
					context.getApplicationContext().getResources().getDrawable(R.drawable.default_transparent_image_96_x_96), null);
			((TextView)viewToAdd.findViewById(R.id.shop_item_cashback)).setText(ProductSearchAdapter.formatCashbackLabel(context, locale, product.getStores().get(i).getCashback_value(), product.getStores().get(i).getCashback_unit()));
			// Prices are formatted with the fragment's locale field
			((TextView)viewToAdd.findViewById(R.id.shop_item_old_price)).setText(NumberFormat.getCurrencyInstance(AppUtils.parseLocale(this.locale)).format(product.getStores().get(i).getPrice()));
			((TextView)viewToAdd.findViewById(R.id.shop_item_old_price)).setPaintFlags(((TextView)viewToAdd.findViewById(R.id.shop_item_old_price)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			((TextView)viewToAdd.findViewById(R.id.shop_item_new_price)).setText(NumberFormat.getCurrencyInstance(AppUtils.parseLocale(this.locale)).format(ProductSearchAdapter.getStoreEffectivePrice(product, i)));
			// Captured per row, so each shop button acts on its own store and not on the last
			// value of i.
			final Store store = product.getStores().get(i);
			Button button = viewToAdd.findViewById(R.id.shop_item_button);
			button.setOnClickListener(new StoreButtonClickListener(this, store, context));
			linearLayout.addView(viewToAdd);
		}
	}
	
	/**
	 * Builds a fresh title-less Dialog on each call; Glide.with(this) ties the image load to this
	 * fragment's lifecycle.
	 */
	void showDescriptionDialog(Context context, Product product) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.product_description_alert_dialog);
		((TextView)dialog.findViewById(R.id.product_description)).setText((product.getDescription()));

		ImageView productView = dialog.findViewById(R.id.product_image);
		Glide.with(this).load(product.getImage()).into(productView);

		Button okButton = dialog.findViewById(R.id.ok_button);
		// The OK button closes this dialog through a listener that holds both the fragment and the
		// dialog.
		okButton.setOnClickListener(new DismissDialogClickListener(this, dialog));
		dialog.show();
	}

	/**
	 * Must run before onCreateView fills the views, since it sets every header field used there.
	 */
	private void bindViews(ViewGroup layout) {
		productImage = layout.findViewById(R.id.compare_frag_product_image);
		shopsCountView = layout.findViewById(R.id.compare_frag_shops_number);
		productNameView = layout.findViewById(R.id.compare_frag_product_name);
		pricesView = layout.findViewById(R.id.compare_frag_prices);
		descriptionView = layout.findViewById(R.id.compare_frag_product_description);
		// Tapping the description is handled by DescriptionClickListener with this fragment.
		descriptionView.setOnClickListener(new DescriptionClickListener(this));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup layout = (ViewGroup)inflater.inflate(R.layout.compare_fragment, container, false);
		bindViews(layout);

		// All three checks must pass. A missing product or locale leaves the header empty and adds
		// no store rows.
		if (getArguments() != null && getArguments().getParcelable("extra_product") != null && getArguments().getString("extra_locale") != null) {
			product = getArguments().getParcelable("extra_product");
			locale = getArguments().getString("extra_locale");


			UrlImageViewHelper.showImageWithProgress(productImage, product.getImage(),
					getActivity().getResources().getDrawable(R.drawable.default_transparent_image_96_x_96), null);

			descriptionView.setText(product.getDescription());
			productNameView.setText(product.getName());
			pricesView.setText(ProductSearchAdapter.formatPriceRange(getActivity(), product, AppUtils.parseLocale(locale)));
			// The count is the store list size, a space and the localised word, for example 3
			// stores give "3 " followed by the shops string.
			shopsCountView.setText(Integer.toString(product.getStores().size()) + " " + getActivity().getResources().getString(R.string.shops));
			addStoreViews(getActivity(), layout, product, locale);
		}

		return layout;
	}
}
