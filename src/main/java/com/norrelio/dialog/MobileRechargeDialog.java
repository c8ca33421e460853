/*
 * Collects a phone number twice, checks it, then asks for recharge products for that number and
 * lists them. onCreateView restores payoutDetails from the JSON argument when needed, binds the
 * views and an empty list adapter, and populateViews fills in account, coins, logo and any saved
 * number. The continue button drives a two-step form whose current step is the visibility of
 * repeatPhoneField: the first press checks phone and reveals the repeat row, the second checks
 * repeatPhone and the match, then starts MobileRechargeProductsTask with this dialog as its
 * listener. The listener callbacks then show the product list, reset the form with a toast, or
 * dismiss the dialog.
 */
package com.norrelio.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrelio.R;
import com.norrelio.recharge.RechargeProductsAdapter;
import com.norrelio.callbacks.MobileRechargeListener;
import com.norrelio.cashback.ApiClient;
import com.norrelio.cashback.UrlImageViewHelper;
import com.norrelio.messages.MobileRechargeResponseMessage;
import com.norrelio.messages.PayoutDetailsResponseMessage;
import com.norrelio.task.MobileRechargeProductsTask;
import com.google.gson.Gson;

/**
 * Lint warns about fragments with non-default constructors; the arguments bundle written there is
 * what lets the no-argument re-creation path recover payoutDetails in onCreateView.
 */
@SuppressLint("ValidFragment")
public class MobileRechargeDialog extends DialogFragment implements View.OnClickListener, MobileRechargeListener {

    /**
     * Has a single value, which onCreateView assigns to layoutType; nothing else in this class
     * reads it.
     */
    private enum LayoutType {
        LINEAR_LAYOUT_MANAGER
    }

    //region UI

    private ImageView logoImage;
    private TextView accountText, tokensText, repeatPhoneLabel, mobNumExample;
    EditText phoneField, repeatPhoneField;
    private Button continueButton, cancelButton;
    private ProgressBar progressBar;
    private View recyclerHeader;

    //endregion

    //region Data

    private PayoutDetailsResponseMessage payoutDetails;
    /**
     * Both start empty so isValidPhone and phonesMatch can call length and equals before anything
     * is typed; resetForm puts them back to empty.
     */
    String phone = "", repeatPhone = "";

    //endregion

    //region Recycler

    protected RecyclerView.LayoutManager layoutManager;
    protected LayoutType layoutType;
    protected RecyclerView recyclerView;
    protected RechargeProductsAdapter adapter;

    //endregion

    //region

    public MobileRechargeDialog() {
    }

    @SuppressLint("ValidFragment")
    public MobileRechargeDialog(PayoutDetailsResponseMessage payoutDetails) {
        this.payoutDetails = payoutDetails;
        // Kept as JSON in the arguments too, so a re-created dialog has them again.
        Bundle args = new Bundle();
        // The key "payout_details" must match the one read in onCreateView.
        args.putString("payout_details", new Gson().toJson(payoutDetails));
        setArguments(args);
    }


    /**
     * Unknown state strings fall through and change nothing.
     */
    private void handleState(String state) {
        switch (state) {
            case "state_return_to_initial_state":
                resetForm();
                break;
            case "state_load_products_list":
                showProducts();
                break;
            default:
                break;
        }
    }

    /**
     * Needs payoutDetails and all views bound; it hides progress, list, header and the repeat row
     * so the dialog opens in the single-entry step.
     */
    private void populateViews() {
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        recyclerHeader.setVisibility(View.GONE);
        repeatPhoneLabel.setVisibility(View.GONE);
        repeatPhoneField.setVisibility(View.GONE);

        // Without a name the account text stays as inflated from the layout.
        if (payoutDetails.getName() != null) {
            accountText.setText(getString(R.string.dialog_mobile_recharge_account) + " " + payoutDetails.getName());

        }
        tokensText.setText(getString(R.string.dialog_mobile_recharge_tokens) + " " + payoutDetails.getCoinsCurrent());
        // The image path is relative and is joined to ApiClient.baseUrl; a null or empty path
        // leaves the logo view untouched.
        if (payoutDetails.getGoal().getImage() != null && !payoutDetails.getGoal().getImage().equals("")) {
            UrlImageViewHelper.showImageWithProgress(logoImage, ApiClient.baseUrl + payoutDetails.getGoal().getImage(), null, null);
        }
        continueButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Turning off long-press keeps the selection and paste menu from opening on a long press
        // in either field.
        phoneField.setLongClickable(false);
        repeatPhoneField.setLongClickable(false);

        // The watchers are only added below, so they do not see this setText; phone is set
        // directly to match the field.
        if (payoutDetails.getPayout_mobile() != null && !payoutDetails.getPayout_mobile().equals("")) {
            phone = payoutDetails.getPayout_mobile();
            phoneField.setText(payoutDetails.getPayout_mobile());
        }

        phoneField.addTextChangedListener(new PhoneTextWatcher(this));
        repeatPhoneField.addTextChangedListener(new RepeatPhoneTextWatcher(this));
    }

    /**
     * Hiding the continue button while the progress bar shows stops a second request from being
     * started before this one is answered.
     */
    private void sendRecharge(String phoneNumber) {
        repeatPhoneLabel.setVisibility(View.GONE);
        repeatPhoneField.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        continueButton.setVisibility(View.GONE);

        MobileRechargeProductsTask mobileRechargeProductsTask = new MobileRechargeProductsTask(getActivity(), phoneNumber, this, null);
        mobileRechargeProductsTask.execute();

    }

    /**
     * Exact, case- and space-sensitive comparison: "0123 456789" and "0123456789" do not match.
     */
    private boolean phonesMatch() {

        if (phone.equals(repeatPhone)) return true;
        else
            return false;
    }

    /**
     * Only length is checked, 9 to 30 characters of any kind: "12345678" fails, "123456789"
     * passes, 31 characters fail.
     */
    private boolean isValidPhone(String phone) {
        if (phone.length() < 9) return false;
        return phone.length() <= 30;
    }

    /**
     * Returns to the first step, with an empty, editable phone field and the continue button
     * visible again.
     */
    private void resetForm() {
        phone = "";
        repeatPhone = "";
        phoneField.setEnabled(true);
        repeatPhoneLabel.setVisibility(View.GONE);
        repeatPhoneField.setVisibility(View.GONE);
        phoneField.setText("");
        repeatPhoneField.setText("");
        progressBar.setVisibility(View.GONE);
        continueButton.setVisibility(View.VISIBLE);
    }

    /**
     * The example text is hidden only here; resetForm does not show it again.
     */
    private void showProducts() {
        mobNumExample.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        recyclerHeader.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    //endregion

    //region Callbacks

    @Override
    public void onRechargeAnswered() {
        // The dialog closes as soon as the recharge request is answered.
        dismiss();
    }

    /**
     * The empty adapter from onCreateView is replaced by one built from the response, the payout
     * details and the confirmed phone.
     */
    @Override
    public void onRechargeSuccess(MobileRechargeResponseMessage message) {

        handleState("state_load_products_list");

        adapter = new RechargeProductsAdapter(this.getActivity(), message, payoutDetails, phone, this);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * A failure goes back to the first step and shows the server's message text.
     */
    @Override
    public void onRechargeFailure(MobileRechargeResponseMessage message) {
        // only update the UI while the dialog still exists
        if (getDialog() != null) {
            handleState("state_return_to_initial_state");
            Toast.makeText(getActivity(), message.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The visibility of repeatPhoneField is the step: hidden means the first number is being
     * entered, visible means it is being confirmed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_mob_recharge_continue:
                if (repeatPhoneField.getVisibility() == View.VISIBLE) {
                    // Only the repeat is length-checked here, because phone passed that check in
                    // the first step and its field has been disabled since.
                    if (isValidPhone(repeatPhone)) {
                        if (phonesMatch()) {
                            phoneField.setEnabled(false);
                            sendRecharge(phone);
                        } else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.dialog_mobile_recharge_phone_number_isnt_equal), Toast.LENGTH_LONG).show();
                            // Re-enabling the first field lets the user correct either number
                            // while staying in the second step.
                            phoneField.setEnabled(true);
                        }
                    } else {
                        Toast.makeText(getActivity(), getResources().getString(R.string.dialog_mobile_recharge_phone_number_isnt_real), Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (isValidPhone(phone)) {
                        repeatPhoneField.setVisibility(View.VISIBLE);
                        repeatPhoneLabel.setVisibility(View.VISIBLE);
                        phoneField.setEnabled(false);

                        // If the typed number equals the saved payout number, the repeat is filled
                        // in so it need not be typed again.
                        if (payoutDetails.getPayout_mobile() != null && !payoutDetails.getPayout_mobile().equals("") && payoutDetails.getPayout_mobile().equals(phone)) {
                            repeatPhone = payoutDetails.getPayout_mobile();
                            repeatPhoneField.setText(payoutDetails.getPayout_mobile());
                        }
                    } else {
                        Toast.makeText(getActivity(), getResources().getString(R.string.dialog_mobile_recharge_phone_number_isnt_real), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            // Cancel steps back from confirmation to entry, and closes the dialog from the entry
            // step.
            case R.id.button_mob_recharge_cancel:
                if (repeatPhoneField.getVisibility() == View.VISIBLE) {
                    handleState("state_return_to_initial_state");
                } else {
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // After re-creation only the no-argument constructor ran, so payoutDetails is rebuilt from
        // the JSON stored in the arguments.
        if (payoutDetails == null && getArguments() != null) {
            payoutDetails = new Gson().fromJson(getArguments().getString("payout_details"), PayoutDetailsResponseMessage.class);
        }
        View view = inflater.inflate(R.layout.dialog_mobile_recharge, container, false);
        // The title feature has to be requested before the dialog window's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        logoImage = view.findViewById(R.id.imageView_mob_recharge);
        accountText = view.findViewById(R.id.textView_mob_recharge_account);
        tokensText = view.findViewById(R.id.textView_mob_recharge_tokens);
        mobNumExample = view.findViewById(R.id.textView_mob_recharge_mob_num_example);
        phoneField = view.findViewById(R.id.editText_mob_recharge_phone_1);
        repeatPhoneField = view.findViewById(R.id.editText_mob_recharge_phone_2);
        continueButton = view.findViewById(R.id.button_mob_recharge_continue);
        cancelButton = view.findViewById(R.id.button_mob_recharge_cancel);
        progressBar = view.findViewById(R.id.progressBar_mob_recharge);
        repeatPhoneLabel = view.findViewById(R.id.textView_mob_recharge_repeat_phone_number);

        // recyclerview
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerHeader = view.findViewById(R.id.recyclerView_header);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutType = LayoutType.LINEAR_LAYOUT_MANAGER;
        recyclerView.setLayoutManager(layoutManager);

        // An empty adapter gives the list something to bind until onRechargeSuccess installs the
        // filled one.
        adapter = new RechargeProductsAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        // Click listeners and text watchers are attached in populateViews, so without
        // payoutDetails the buttons do nothing.
        if (payoutDetails != null) {
            populateViews();
        }

        return view;
    }

    //endregion
}
