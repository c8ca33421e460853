/*
 * Asks for a six-character referral code and reports the outcome to the host activity. The field
 * only accepts up to six characters and turns letters into capitals; submit checks that code is
 * exactly six long, passes it to the host's sendReferralCode and hides the dialog, while the
 * no-code button asks the host to open the main screen.
 */
package com.norrelio.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.norrelio.MyApplication;
import com.norrelio.R;
import com.norrelio.callbacks.LoginScreen;

/**
 * Asks for an optional referral code. The host activity must implement LoginScreen, or the cast in
 * onCreateView throws.
 */
public class ReferralCodeDialog extends DialogFragment implements View.OnClickListener {

    //region UI

    Button noCodeButton, submitButton;
    EditText codeField;
    /**
     * Starts empty, so pressing submit before typing fails the length check.
     */
    String code = "";

    MyApplication app;
    private LoginScreen callbacks;
    private Context context;

    /**
     * Only a length of exactly 6 passes; the field's filter stops longer input, so in practice
     * only short codes such as "AB12C" reach the toast.
     */
    private boolean isCodeValid(){
        if(code.length() != 6){
            Toast.makeText(getActivity().getApplicationContext(), R.string.bad_referral_code_string_size,Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.button_dialog_no_referral_code:
                callbacks.openMainScreen();
                break;
            case R.id.button_dialog_referral_code:
                if(isCodeValid()){
                    callbacks.sendReferralCode(code);
                    // hide leaves the dialog attached without dismissing it, so onDismiss is not
                    // run here.
                    getDialog().hide();
                }
                break;
            default: break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        app = ((MyApplication)getActivity().getApplicationContext());
        callbacks = (LoginScreen)getActivity();
        context = getActivity();

        View view = inflater.inflate(R.layout.dialog_refferal_code_ask, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        noCodeButton = view.findViewById(R.id.button_dialog_no_referral_code);
        submitButton = view.findViewById(R.id.button_dialog_referral_code);
        codeField = view.findViewById(R.id.editText_dialog_referral_code);
        // LengthFilter caps the code at six characters and AllCaps converts letters to capitals as
        // they are typed.
        InputFilter[] filterArray = new InputFilter[]{new InputFilter.LengthFilter(6), new InputFilter.AllCaps()};
        codeField.setFilters(filterArray);

        noCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        codeField.addTextChangedListener(new ReferralCodeTextWatcher(this));

        return view;
    }

    //endregion

    //region

    @Override
    public void onDismiss(DialogInterface dialog) {
        // After the normal dismissal handling, the event is passed on to the host activity if it
        // listens for dismissals.
        super.onDismiss(dialog);
        final Activity activity = getActivity();
        if (activity instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) activity).onDismiss(dialog);
        }
    }

    //endregion
}
