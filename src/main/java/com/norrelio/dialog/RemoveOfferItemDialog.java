/*
 * Dialog that lets the user drop an offer and give a reason. At first only Cancel and "don't like"
 * show; "don't like" reveals three reason radio buttons. Checking one reports the offer through
 * OfferManager with reason code 1 to 3, notifies the ActionListener and dismisses the dialog. The
 * offer survives recreation by being parceled in onSaveInstanceState and read back in onCreate.
 * The callback is not saved, so after recreation it is null and its calls are skipped.
 */
package com.norrelio.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.norrelio.R;
import com.norrelio.callbacks.ActionListener;
import com.norrelio.callbacks.OffersListener;
import com.norrelio.callbacks.OffersScreen;
import com.norrelio.cashback.OfferManager;
import com.norrelio.cashback.UrlImageViewHelper;
import com.norrelio.messages.NorreLioOffersResponseMessage;

public class RemoveOfferItemDialog extends DialogFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	/**
	 * The system recreates fragments through the no-arg constructor, so these arguments are lost
	 * then. Only the offer is brought back, from saved state.
	 */
	@SuppressLint("ValidFragment")
	public RemoveOfferItemDialog(NorreLioOffersResponseMessage.OfferData offerRemove, ActionListener callback) {
		this.offer = offerRemove;
		this.callback = callback;
	}

	/**
	 * Used by the system to recreate the dialog after a rotation or a restore. The offer then
	 * comes back from the instance state in onCreate.
	 */
	public RemoveOfferItemDialog() {
	}

	/**
	 * Must be non-null by onCreateView, which dereferences it without a check.
	 */
	private NorreLioOffersResponseMessage.OfferData offer;
	private Button cancelButton;
	private Button dontLikeButton;
	private TextView instructionText;
	private TextView titleText;
	private ImageView offerImage;
	private RadioGroup reasonGroup;
	private RadioButton reasonButton1;
	private RadioButton reasonButton2;
	private RadioButton reasonButton3;
	/**
	 * Null after recreation through the no-arg constructor, hence the checks before each call.
	 */
	ActionListener callback;
	OffersScreen tabHostActivity;
	OffersListener tabFragment;
	/**
	 * Child fragment id of the tab whose listener is looked up. At 0, the lookup in onCreateView
	 * and the notice in onCancel are both skipped.
	 */
	private int tabPosition = 0;

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		// The error notice is sent only when a tab position is set and its fragment was found.
		if (tabPosition != 0) {
			if (tabFragment != null) {
				tabFragment.onOffersError("dialog_remove_offer_item");
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		OfferManager manager = new OfferManager(getActivity());
		switch (checkedId) {
			case R.id.radioButton_dialog_remove_offer_item_1:
				// The reason code matches the button index. For example, the second button reports
				// code 2 along with the campaign id, redirect URL and offer id.
				manager.reportUnwantedOffer(offer.getCampaignId(), 1, offer.getRedirectUrl(), offer.getOffer_id());
				if (callback != null) {
					callback.onAction();
				}
				break;
			case R.id.radioButton_dialog_remove_offer_item_2:
				manager.reportUnwantedOffer(offer.getCampaignId(), 2, offer.getRedirectUrl(), offer.getOffer_id());
				if (callback != null) {
					callback.onAction();
				}
				break;
			case R.id.radioButton_dialog_remove_offer_item_3:
				manager.reportUnwantedOffer(offer.getCampaignId(), 3, offer.getRedirectUrl(), offer.getOffer_id());
				if (callback != null) {
					callback.onAction();
				}
				break;
			default:
				// Any other id, such as -1 when RadioGroup clears its check, returns without
				// reporting or dismissing.
				return;
		}

		// dismiss(), unlike cancel(), does not trigger onCancel, so a reported reason never sends
		// the tab error notice.
		getDialog().dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button_dialog_remove_offer_item_cancel:
				// Cancelling runs onCancel, which may notify the tab fragment, and then closes the
				// dialog.
				getDialog().cancel();
				break;
			case R.id.button_dialog_remove_offer_item_dont_like:
				// Both buttons are hidden after this, so the user can leave only by choosing a
				// reason or by a system cancel such as Back.
				reasonGroup.setVisibility(View.VISIBLE);
				reasonButton1.setVisibility(View.VISIBLE);
				reasonButton2.setVisibility(View.VISIBLE);
				reasonButton3.setVisibility(View.VISIBLE);
				instructionText.setVisibility(View.VISIBLE);
				cancelButton.setVisibility(View.GONE);
				dontLikeButton.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null) {
			// Restored here with the same key as onSaveInstanceState, so the offer exists before
			// onCreateView reads it.
			offer = savedInstanceState.getParcelable("on_save_istance");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View data = inflater.inflate(R.layout.dialog_remove_offer_item_scroll, container, false);

		cancelButton = data.findViewById(R.id.button_dialog_remove_offer_item_cancel);
		dontLikeButton = data.findViewById(R.id.button_dialog_remove_offer_item_dont_like);
		instructionText = data.findViewById(R.id.textView_dialog_remove_offer_item_instruction);
		offerImage = data.findViewById(R.id.imageView_dialog_remove_item_offer);
		titleText = data.findViewById(R.id.textView_dialog_remove_offer_item);

		reasonGroup = data.findViewById(R.id.radioGroup_dialog_remove_offer_item);
		reasonButton1 = data.findViewById(R.id.radioButton_dialog_remove_offer_item_1);
		reasonButton2 = data.findViewById(R.id.radioButton_dialog_remove_offer_item_2);
		reasonButton3 = data.findViewById(R.id.radioButton_dialog_remove_offer_item_3);
		reasonButton1.setText(getString(R.string.swipe_problem_1));
		reasonButton2.setText(getString(R.string.swipe_problem_2));
		reasonButton3.setText(getString(R.string.swipe_problem_3));

		reasonGroup.setOnCheckedChangeListener(this);
		cancelButton.setOnClickListener(this);
		dontLikeButton.setOnClickListener(this);

		// With a title, both texts embed it. Without one, only the generic instruction is set and
		// the title view keeps its layout text.
		if (offer.getTitle() != null && !offer.getTitle().isEmpty()) {
			titleText.setText(getString(R.string.dialog_remove_offer_item_title_first_part) + " " + offer.getTitle());
			instructionText.setText(getString(R.string.dialog_remove_offer_item_instruction_first_part) + " " + offer.getTitle() + " " + getString(R.string.dialog_remove_offer_item_instruction_second_part));
		}
		else {
			instructionText.setText(getString(R.string.dialog_remove_offer_item_instruction));
		}

		if (offer.getIcon() != null && !offer.getIcon().isEmpty()) {
			// The image is loaded only for a non-empty icon URL, so the view keeps its layout
			// default otherwise.
			UrlImageViewHelper.showImageWithProgress(offerImage, offer.getIcon(), null, null);
		}

		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

		if (tabPosition != 0) {
			// Finds the tab host fragment by tag and then the tab by id among its children. The
			// casts require the tab to be an OffersListener and the activity an OffersScreen.
			tabFragment = (OffersListener) getActivity().getSupportFragmentManager().findFragmentByTag("fragment_earn_money_tab_host").getChildFragmentManager()
					.findFragmentById(tabPosition);
			tabHostActivity = (OffersScreen) getActivity();
		}

		return data;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putParcelable("on_save_istance", offer);
	}

}
