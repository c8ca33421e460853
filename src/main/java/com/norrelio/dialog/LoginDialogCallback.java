/*
 * Listener that LoginDialog passes to RegistrationTask; it holds the dialog and takes no action on
 * enabled-state changes.
 */
package com.norrelio.dialog;

import com.norrelio.callbacks.EnabledChangeListener;

class LoginDialogCallback implements EnabledChangeListener {
	final LoginDialog dialog;

	LoginDialogCallback(LoginDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onEnabledChanged(boolean enabled) {
	}
}
