/*
 * Opens the account-data dialog from the edit button, passing the fragment's activity, account
 * info and host, with null for the second and fourth arguments.
 */
package com.norrelio.settings2;

import android.view.View;

import com.norrelio.cashback.CashbackHelper;

class AccountEditClickListener implements View.OnClickListener {
    final AccountFragment fragment;

    AccountEditClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CashbackHelper.showAccountDataDialog(fragment.getActivity(), null, fragment.accountInfo, null, fragment.host);
    }
}
