/*
 * Lists coupon search results in a RecyclerView, or a single placeholder row when there are none.
 * getItemCount, getItemViewType and onBindViewHolder repeat the same emptiness test, so they
 * agree: empty means one unbound row of type 1, otherwise one type 2 row per coupon. Each bound
 * row gets listeners that open the shop, show details or copy the code.
 */
package com.norrelio.listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrelio.R;
import com.norrelio.cashback.UrlImageViewHelper;
import com.norrelio.data.UserInfo;
import com.norrelio.messages.Coupon;
import com.norrelio.messages.CouponsSearchResponseMessage;

public class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	
	/**
	 * Package-visible because the coupon click listeners use it to reach system services and the
	 * activity.
	 */
	Context context;
	private CouponsSearchResponseMessage response;
	private UserInfo userInfo;
	
	public CouponAdapter(Context context,
			CouponsSearchResponseMessage response, UserInfo userInfo) {
		this.context = context;
		this.response = response;
		this.userInfo = userInfo;
	}

	@Override
	public int getItemCount() {
		// A null response, null list or empty list still yields one row, the no-coupons
		// placeholder; an empty list gives a count of 1, a list of three gives 3.
		if (response == null || response.getCoupons() == null || response.getCoupons().size() < 1) {
			return 1;
		} else {
			return response.getCoupons().size();
		}
	}
	
	@Override
	public int getItemViewType(int position) {
		// Type 1 selects the no_coupons layout and type 2 the coupon item layout in
		// onCreateViewHolder.
		if (response == null || response.getCoupons() == null || response.getCoupons().size() < 1) {
			return 1;
		} else {
			return 2;
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		final Coupon coupon;

		// The placeholder row is left as inflated; nothing below runs for it.
		if (response == null || response.getCoupons() == null || response.getCoupons().size() < 1) {
			return;
		} else {
			// A null entry in the list is skipped, leaving that row's views as they were.
			if (response.getCoupons().get(position) == null)
				return;
			coupon = response.getCoupons().get(position);
		}

		/*
		 * ---------------------------------------- Coupon ----------------------------------------
		 */
		CouponViewHolder couponView = (CouponViewHolder) holder;

		
		// The progress bar is made visible and handed to the image helper together with the logo
		// view, the coupon image and a default transparent drawable.
		couponView.getProgressBar().setVisibility(View.VISIBLE);
		UrlImageViewHelper
				.showImageWithProgress(
						couponView.getLogo(),
						coupon.getImage(),context.getResources().getDrawable(R.drawable.default_transparent_image_96_x_96),couponView.getProgressBar());
		
		// Null text fields are shown as empty strings, so a recycled row never keeps a previous
		// coupon's text.
		couponView.getNameView().setText(
				coupon.getTitle()==null?"":coupon.getTitle());
		
		couponView.getCodeView().setText(
				coupon.getCode()==null?"":coupon.getCode());
		
		//verify code
		if(coupon.getCode()==null || coupon.getCode().length()<=0){
			couponView.getCopyIcon().setVisibility(View.INVISIBLE);
			couponView.getCodeTitle().setVisibility(View.INVISIBLE);
			couponView.getCodeFrame().setVisibility(View.INVISIBLE);

		}else{
			couponView.getCopyIcon().setVisibility(View.VISIBLE);
			couponView.getCodeTitle().setVisibility(View.VISIBLE);
			couponView.getCodeFrame().setVisibility(View.VISIBLE);
		}
		
		
		couponView.getDescriptionView().setText(coupon.getDescription()==null?"":coupon.getDescription());
		
		couponView.getOfferView().setText(coupon.getDisplay_cashback()==null?"":coupon.getDisplay_cashback());
		
		String code = "";
		// Without an end date the expiry view is cleared; otherwise it reads the exp string, a
		// space and the date.
		if(coupon.getEnd_date()!=null)
			code = context.getString(R.string.exp) + " " + coupon.getEnd_date();
		couponView.getExpiryView().setText(code);
		
		// Listeners are recreated on every bind so each holds the coupon now shown in this row.
		couponView.getShopButton().setOnClickListener(new CouponShopClickListener(this,coupon));
		
		couponView.getDescriptionView().setOnClickListener(new CouponDetailsClickListener(this,coupon));
		couponView.getCodeFrame().setOnClickListener(new CouponCopyClickListener(this,coupon));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View v;
		// Both layouts are wrapped in CouponViewHolder, but placeholder rows are never bound, so
		// its view lookups are not used for them.
		if (viewType == 2) {
			v = inflater.inflate(R.layout.coupon_item_new, parent, false);
			return new CouponAdapter.CouponViewHolder(v);

		} else {
			v = inflater.inflate(R.layout.no_coupons, parent, false);
			return new CouponAdapter.CouponViewHolder(v);
		}
	}

	public class CouponViewHolder extends RecyclerView.ViewHolder {
		private final ImageView logo;
		private final TextView nameView;
		private final TextView codeView;
		private final TextView descriptionView;
		private final TextView offerView;
		private final TextView expiryView;
		private final Button shopButton;
		private final ProgressBar progressBar;
		private final LinearLayout codeFrame;
		private final ImageView copyIcon;
		private final TextView codeTitle;

		public CouponViewHolder(View itemView) {
			super(itemView);
			this.logo = itemView.findViewById(R.id.coupon_logo);
			this.nameView = itemView.findViewById(R.id.coupon_name);
			this.codeView = itemView.findViewById(R.id.coupon_code);
			this.descriptionView = itemView.findViewById(R.id.coupon_desc);

			this.offerView = itemView.findViewById(R.id.coupon_offer);
			this.expiryView = itemView.findViewById(R.id.coupon_expiry_date);

			this.shopButton = itemView.findViewById(R.id.button_shop);
			this.progressBar = itemView.findViewById(R.id.loading_progressbar);

			this.codeFrame = itemView.findViewById(R.id.coupon_code_frame);
			this.copyIcon = itemView.findViewById(R.id.coupon_copy_icon);
			this.codeTitle = itemView.findViewById(R.id.coupon_text_code_title);

		}

		public Button getShopButton() {
			return shopButton;
		}

		public TextView getCodeView() {
			return codeView;
		}

		public LinearLayout getCodeFrame() {
			return codeFrame;
		}

		public TextView getCodeTitle() {
			return codeTitle;
		}

		public ImageView getCopyIcon() {
			return copyIcon;
		}

		public TextView getDescriptionView() {
			return descriptionView;
		}

		public TextView getExpiryView() {
			return expiryView;
		}

		public ImageView getLogo() {
			return logo;
		}

		public TextView getNameView() {
			return nameView;
		}

		public TextView getOfferView() {
			return offerView;
		}

		public ProgressBar getProgressBar()
		{
			return progressBar;
		}
	}

}
