/*
 * Sign-in dialog with three modes kept in mode: 0 sign in, 1 create account and 2 password reset.
 * The two link texts switch the mode and reshape the form. The submit button acts on the current
 * mode: it hands the credentials to the host LoginActivity, starts a RegistrationTask, or starts a
 * ForgotPasswordTask, and then dismisses the dialog. onCreateView must run before any click, since
 * it binds every view field and prefills the form from default shared preferences. A validation
 * failure shows a toast and leaves the dialog open.
 */
package com.norrelio.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.norrelio.LoginActivity;
import com.norrelio.R;
import com.norrelio.cashback.PasswordStore;
import com.norrelio.task.ForgotPasswordTask;
import com.norrelio.task.RegistrationTask;

public class LoginDialog extends DialogFragment implements View.OnClickListener {
	private TextView createAccountText;
	private TextView forgotPasswordText;
	private TextView titleText;
	private Button submitButton;
	private EditText emailEdit;
	private EditText passwordEdit;
	private EditText passwordCheckEdit;
	/**
	 * Only the link clicks in onClick assign this, so once the user leaves sign-in mode this class
	 * never switches back to 0.
	 */
	private int mode = 0;

	/**
	 * Any view attached to the dialog's window works, since only its window token is used.
	 */
	private void hideKeyboard(Context context, View inputFocusView) {
		InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(inputFocusView.getWindowToken(), 0);
	}

	/**
	 * The email is checked before the password, so each call shows at most one toast. For example,
	 * "a@b" with "abc" passes the email check but fails the 4-character minimum and shows the
	 * password message.
	 */
	private boolean validateLogin(String email, String password) {
		if (email == null || email.length() < 1 || !email.contains("@")) {
			Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.please_enter_correct_email), Toast.LENGTH_LONG).show();
			return false;
		}
		if (password == null || password.length() < 4) {
			Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.please_enter_correct_password), Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	/**
	 * A null argument returns false with no toast. A mismatch also clears both password fields, so
	 * the user must retype them.
	 */
	private boolean passwordsMatch(String password1, String passwordCheck) {
		if (password1 == null || passwordCheck == null) {
			return false;
		}
		if (!password1.equals(passwordCheck)) {
			Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.password_dont_match), Toast.LENGTH_LONG).show();
			passwordEdit.setText("");
			passwordCheckEdit.setText("");
			return false;
		}
		return true;
	}

	/**
	 * The task's result is not observed here, and the dialog is dismissed right after the call.
	 */
	private void resetPassword(String email) {
		ForgotPasswordTask task = new ForgotPasswordTask(getActivity(), email);
		task.execute();
	}

	private void createAccount(String email, String password) {
		// The callback keeps a reference to this dialog for the task.
		RegistrationTask registrationTask = new RegistrationTask(getActivity(), email, password, new LoginDialogCallback(this));
		registrationTask.execute("");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.login_dialog_fragment_create_account_text:
				// Create-account mode re-enables the password field in case reset mode disabled
				// it. It also hides both links, so the user can't switch mode again.
				mode = 1;
				titleText.setText(getActivity().getResources().getString(R.string.create_account));
				submitButton.setText(getActivity().getResources().getString(R.string.create));
				passwordEdit.setEnabled(true);
				passwordEdit.setVisibility(View.VISIBLE);
				passwordCheckEdit.setVisibility(View.VISIBLE);
				createAccountText.setVisibility(View.GONE);
				forgotPasswordText.setVisibility(View.GONE);
				break;
			case R.id.login_dialog_fragment_forgot_password_text:
				// The links stay visible in reset mode, so the user can still move to
				// create-account mode, which restores the password fields.
				mode = 2;
				titleText.setText(getActivity().getResources().getString(R.string.password_reset));
				submitButton.setText(getActivity().getResources().getString(R.string.reset_my_password));
				passwordEdit.setEnabled(false);
				passwordEdit.setVisibility(View.GONE);
				passwordCheckEdit.setVisibility(View.GONE);
				break;
			case R.id.login_dialog_fragment_button:
				// The keyboard is hidden before any branch runs, because most branches dismiss the
				// dialog.
				hideKeyboard(getActivity(), submitButton);
				// Sign-in mode does no local validation. The cast requires the host activity to be
				// a LoginActivity, or it throws ClassCastException.
				if (mode == 0) { //login
					((LoginActivity) getActivity()).loginWithEmail(emailEdit.getText().toString(), passwordEdit.getText().toString());
					this.dismiss();
				} else if (mode == 1) { //create account
					// Because && short-circuits, validateLogin runs only when the passwords match,
					// so one press gives at most one toast. For example, "abcd" against "abce"
					// shows the mismatch toast, clears both fields and keeps the dialog open.
					if (passwordsMatch(passwordEdit.getText().toString(), passwordCheckEdit.getText().toString()) &&
							validateLogin(emailEdit.getText().toString(), passwordEdit.getText().toString())) {
						createAccount(emailEdit.getText().toString(), passwordEdit.getText().toString());
						this.dismiss();
					}
				} else if (mode == 2) {
					// dummy password so that only the email is validated
					if (validateLogin(emailEdit.getText().toString(), "AAAAAAAA")) {
						resetPassword(emailEdit.getText().toString());
						this.dismiss();
					}
				}
				// Runs after every submit, successful or not, so a retry in create-account mode
				// needs the confirmation retyped.
				passwordCheckEdit.setText("");
				break;
			default:
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.login_dialog_fragment, container, false);
		// Removing the title must happen before the dialog's content is set, which DialogFragment
		// does after onCreateView returns.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The window resizes when the soft keyboard opens, so the fields and the button stay
		// reachable.
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		Typeface cocogoose = Typeface.createFromAsset(getActivity().getAssets(), "fonts/cocogoose.otf");
		TextView appNameText = view.findViewById(R.id.login_dialog_fragment_app_name);
		appNameText.setTypeface(cocogoose);

		createAccountText = view.findViewById(R.id.login_dialog_fragment_create_account_text);
		forgotPasswordText = view.findViewById(R.id.login_dialog_fragment_forgot_password_text);
		titleText = view.findViewById(R.id.login_dialog_fragment_title);
		submitButton = view.findViewById(R.id.login_dialog_fragment_button);

		emailEdit = view.findViewById(R.id.login_dialog_fragment_email_edit);
		passwordEdit = view.findViewById(R.id.login_dialog_fragment_password_edit);
		passwordCheckEdit = view.findViewById(R.id.login_dialog_fragment_password_edit_check);

		// All three clickable views share the single onClick dispatcher.
		createAccountText.setOnClickListener(this);
		forgotPasswordText.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		// Prefills from default shared preferences, the password decrypted by PasswordStore. An empty
		// stored value leaves the field as the layout defines it.
		String email = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("email_shared_pref", "");
		String password = PasswordStore.get(PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()), "");
		if (email != null && email.length() > 0) {
			emailEdit.setText(email);
		}
		if (password != null && password.length() > 0) {
			passwordEdit.setText(password);
		}
		return view;
	}

}
