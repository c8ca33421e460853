/*
 * ApiClient calls it on the main thread; a failed request gives false, with data and account null.
 */
package com.norrelio.cashback;

import com.norrelio.messages.AccountResponseMessage;

/**
 * The answer to a cashback account form: on success data is the JSON array text of the account
 * status list, otherwise the error text.
 */
public interface AccountCallback {
    void onAccountResult(boolean success, String data, AccountResponseMessage account);
}
