/*
 * Opens the account-data dialog when the account row is tapped, passing the same arguments as the
 * edit button, with null in the second and fourth places.
 */
package com.norrelio.settings2;

import android.view.View;

import com.norrelio.cashback.CashbackHelper;

class AccountRowClickListener implements View.OnClickListener {
    final AccountFragment fragment;

    AccountRowClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CashbackHelper.showAccountDataDialog(fragment.getActivity(), null, fragment.accountInfo, null, fragment.host);
    }
}
