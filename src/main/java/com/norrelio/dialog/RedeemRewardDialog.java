/*
 * Lets the user redeem a reward by giving a payout email, in three steps driven by the continue
 * button. The dialog opens on the reward description (title, coin cost, image and HTML detail
 * text); continue switches to the email form, prefilled with any saved email. Continue again
 * checks the email and reveals a repeat field; a further press checks the repeat and the match,
 * locks input and sends the payout request through ApiClient. RedeemRequestCallback then shows the
 * result and closes the dialog. Which step is active is read from the visibility of emailField and
 * repeatEmailField, and the email strings are what validation uses.
 */
package com.norrelio.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.norrelio.R;
import com.norrelio.cashback.ApiClient;
import com.norrelio.cashback.UrlImageViewHelper;
import com.norrelio.messages.PayoutDetailsResponseMessage;
import com.google.gson.Gson;

/**
 * Suppresses lint's warning on the payload constructor; the arguments bundle covers re-creation
 * through the no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class RedeemRewardDialog extends DialogFragment implements View.OnClickListener {

    //region UI

    private ImageView rewardImage;
    private TextView rewardTitle;
    private TextView rewardCoins;
    private TextView userAccount;
    private TextView userCoins;
    private TextView repeatEmailLabel;
    /**
     * This one view serves two steps: in the description step it shows the reward's HTML text, in
     * the form step the email example, and its position rule is changed to match.
     */
    private TextView emailExample;


    EditText emailField;
    EditText repeatEmailField;
    private Button continueButton;
    private Button cancelButton;

    //endregion

    //region Data

    String email = "";
    /**
     * Both start empty so isValidEmail and emailsMatch never see null before input.
     */
    String repeatEmail = "";
    private PayoutDetailsResponseMessage payoutDetails;

    //endregion

    public RedeemRewardDialog() {
    }

    @SuppressLint("ValidFragment")
    public RedeemRewardDialog(PayoutDetailsResponseMessage payoutDetails) {
        this.payoutDetails = payoutDetails;
        // Kept as JSON in the arguments too, so a re-created dialog has them again.
        Bundle args = new Bundle();
        args.putString("payout_details", new Gson().toJson(payoutDetails));
        // The key "payout_details" must match the one read in onCreateView.
        setArguments(args);}

    //region

    private void handleState(String state) {
        // Unknown state strings change nothing.
        switch (state) {
            case "state_initial_state":
                resetForm();
                break;
            case "state_send_redeem_request":
                disableEmailInput();
                break;
            case "state_initial_state_with_description":
                showRewardDetails();
                break;
            default:
                break;
        }
    }

    /**
     * Removes every occurrence of one of two fixed label strings, each with its two leading <br>
     * tags; if the first is found the second is not looked for, and any other text comes back
     * unchanged.
     */
    private String stripPayPalPrefix(String source){
        if(source.contains("<br><br>Your PayPal email address:")){
            return source.replace("<br><br>Your PayPal email address:","");
        }
        else if(source.contains("<br><br>Deine PayPal Adresse:")){
            return source.replace("<br><br>Deine PayPal Adresse:","");
        }
        else{
            return source;
        }
    }

    private boolean emailsMatch(){

        if (email.equals(repeatEmail)) return true;
        else
            return false;
    }

    /**
     * The goal id is sent as a string; the callback keeps this dialog so it can toast the outcome
     * and dismiss it.
     */
    private void submitRedeem() {
        ApiClient api = new ApiClient(getActivity());
        api.addParam("goal_id", "" + payoutDetails.getGoal().getId());
        api.addParam("payout_email", email);
        api.requestWithProgress("NorreLio/payout_request_norrelio", getActivity(), new RedeemRequestCallback(this));
    }

    /**
     * Accepts any text containing '@', so even "@" alone passes.
     */
    private boolean isValidEmail(String email){
        if(!email.contains("@")) return false;

        return !TextUtils.isEmpty(email);
    }

    /**
     * Switches to the form step: user details and the email field are shown, the repeat row
     * hidden, both fields cleared, then refilled from any saved payout email.
     */
    private void resetForm() {
        email = "";
        repeatEmail = "";

        userAccount.setVisibility(View.VISIBLE);
        userCoins.setVisibility(View.VISIBLE);

        emailField.setVisibility(View.VISIBLE);

        if(payoutDetails!=null&&payoutDetails.getName()!=null){
            userAccount.setText(getString(R.string.dialog_mobile_recharge_account) + " " + payoutDetails.getName());
        }

        userCoins.setText(getString(R.string.dialog_mobile_recharge_tokens) + " " + Integer.toString(payoutDetails.getCoinsCurrent()));
        // The example text is reset and anchored below the user's coin count, where it sits in the
        // form step.
        emailExample.setText(getString(R.string.dialog_redeem_reward_email_example));
        ((RelativeLayout.LayoutParams)emailExample.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.textView_dialog_redeem_reward_user_coins);

        emailField.setEnabled(true);
        repeatEmailLabel.setVisibility(View.GONE);
        repeatEmailField.setVisibility(View.GONE);
        emailField.setText("");
        repeatEmailField.setText("");

        // email is set directly as well as the field, so validation has the saved address even if
        // nothing is typed.
        if(payoutDetails.getPayout_email()!=null && !payoutDetails.getPayout_email().equals("")){
            email = payoutDetails.getPayout_email();
            emailField.setText(payoutDetails.getPayout_email());
        }
    }

    /**
     * The description step hides every form element and the user details and shows the reward
     * instead.
     */
    private void showRewardDetails() {
        repeatEmailLabel.setVisibility(View.GONE);
        emailField.setVisibility(View.GONE);
        repeatEmailField.setVisibility(View.GONE);

        userAccount.setVisibility(View.GONE);
        userCoins.setVisibility(View.GONE);

        rewardTitle.setText(payoutDetails.getGoal().getName());
        rewardCoins.setText(Integer.toString(payoutDetails.getGoal().getCoins()));
        // The image path is relative and joined to ApiClient.baseUrl.
        UrlImageViewHelper.showImageWithProgress(rewardImage, ApiClient.baseUrl + payoutDetails.getGoal().getImage(), null, null);
        ((RelativeLayout.LayoutParams)emailExample.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.imageView_dialog_redeem_reward_coins);
        // The label strings are removed before the text is parsed as HTML; LinkMovementMethod then
        // makes its links clickable.
        emailExample.setText(Html.fromHtml(stripPayPalPrefix(payoutDetails.getGoal().getDetail_description())));
        emailExample.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Used while the request runs: the email can no longer be edited and the repeat row is hidden.
     */
    private void disableEmailInput() {
        emailField.setEnabled(false);
        repeatEmailLabel.setVisibility(View.GONE);
        repeatEmailField.setVisibility(View.GONE);
    }

    //endregion

    //region Callbacks


    @Override
    public void onClick(View v) {

        // Continue moves forward one step per press; cancel steps back or closes.
        switch(v.getId()){

            case R.id.button_dialog_redeem_reward_continue:
                // from the reward description, continue switches to the email form
                if(emailField.getVisibility() != View.VISIBLE){
                    handleState("state_initial_state");
                    return;
                }

              if(repeatEmailField.getVisibility() == View.VISIBLE){

                  // Only the repeat is checked here; email passed the check in the previous step
                  // and its field has been locked since.
                  if(isValidEmail(repeatEmail)){
                      if(emailsMatch()){
                        handleState("state_send_redeem_request");
                        submitRedeem();
                      }else{
                          Toast.makeText(getActivity(), getResources().getString(R.string.dialog_redeem_reward_repeat_email_isnt_equal), Toast.LENGTH_LONG).show();
                          // Re-enabling the first field lets the user correct either address
                          // without leaving the confirmation step.
                          emailField.setEnabled(true);
                      }
                  }else{
                      Toast.makeText(getActivity(), getResources().getString(R.string.dialog_redeem_reward_repeat_email_isnt_real), Toast.LENGTH_LONG).show();
                  }
                }else{
                  if(isValidEmail(email)){
                      repeatEmailLabel.setVisibility(View.VISIBLE);
                      repeatEmailField.setVisibility(View.VISIBLE);
                      emailField.setEnabled(false);

                      // If the typed email equals the saved one, the repeat is filled in so it
                      // need not be typed again.
                      if(payoutDetails.getPayout_email()!=null && !payoutDetails.getPayout_email().equals("") && payoutDetails.getPayout_email().equals(email)){
                          repeatEmail = payoutDetails.getPayout_email();
                          repeatEmailField.setText(payoutDetails.getPayout_email());
                      }
                  }else{
                      Toast.makeText(getActivity(), getResources().getString(R.string.dialog_redeem_reward_repeat_email_isnt_real), Toast.LENGTH_LONG).show();
                  }

              }
               break;
            case R.id.button_dialog_redeem_reward_cancel:

                // Outside the confirmation step cancel closes the dialog; inside it, it returns to
                // a fresh form.
                if(repeatEmailField.getVisibility() != View.VISIBLE){
                    dismiss();
                }else{
                    handleState("state_initial_state");
                }
                break;
            default: break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // After re-creation payoutDetails is rebuilt from the JSON stored in the arguments.
        if (payoutDetails == null && getArguments() != null) {
            payoutDetails = new Gson().fromJson(getArguments().getString("payout_details"), PayoutDetailsResponseMessage.class);
        }
        View view = inflater.inflate(R.layout.dialog_redeem_rewards, container, false);
        // The title feature has to be requested before the dialog window's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        rewardImage           = view.findViewById(R.id.imageView_dialog_redeem_reward_reward);
        rewardTitle           = view.findViewById(R.id.textView_dialog_redeem_reward_reward_title);
        rewardCoins           = view.findViewById(R.id.textView_dialog_redeem_reward_reward_coins);
        userAccount           = view.findViewById(R.id.textView_dialog_redeem_reward_user_account);
        userCoins             = view.findViewById(R.id.textView_dialog_redeem_reward_user_coins);
        emailExample          = view.findViewById(R.id.textView_dialog_redeem_reward_email_example);
        repeatEmailLabel      = view.findViewById(R.id.textView_dialog_redeem_reward_repeat_email);
        emailField            = view.findViewById(R.id.editText_dialog_redeem_reward_email_1);
        repeatEmailField      = view.findViewById(R.id.editText_dialog_redeem_reward_email_2);
        continueButton        = view.findViewById(R.id.button_dialog_redeem_reward_continue);
        cancelButton          = view.findViewById(R.id.button_dialog_redeem_reward_cancel);

        continueButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        emailField.setLongClickable(false);
        repeatEmailField.setLongClickable(false);

        // The watchers are attached before resetForm ever runs, so they also see the text it sets.
        emailField.addTextChangedListener(new EmailTextWatcher(this));
        repeatEmailField.addTextChangedListener(new RepeatEmailTextWatcher(this));

        // With payout details present the dialog opens on the reward description.
        if(payoutDetails!=null) {
            handleState("state_initial_state_with_description");
        }

        return view;
    }

    //endregion
}
