/*
 * Page codes pass through onResponse, navigate, reloadPage and openPage. The remaining methods
 * cover tabs, the offers list, dialogs, loading state, opening a merchant or an offer, keep-alive
 * answers, the rate prompt, ending the screen and renewing the session.
 */
package com.norrelio.callbacks;

import android.app.ProgressDialog;

import androidx.fragment.app.Fragment;

import com.norrelio.data.UserInfo;
import com.norrelio.messages.KeepAliveResponseMessage;
import com.norrelio.messages.Merchant;
import com.norrelio.messages.NorreLioOffersResponseMessage;

/**
 * The main screen as its pages, tasks and listeners drive it. A code names the page to open:
 * 120 home, 100 cashback shops, 101/103 offer lists, 10 play for cash, 104 rewards, 105 friends,
 * 106 settings, 108 search, 109 shops of a category, 110 FAQ, 112 reward details.
 */
public interface OffersScreen {
    /**
     * response and data are plain Objects, so what they hold depends on the code passed with them.
     */
    void onResponse(int code, Object response, Object data, UserInfo userInfo);

    void navigate(int code, Object response, Object data, UserInfo userInfo);

    void reloadPage(int code);

    void openPage(int code);

    int getSelectedTab();

    void setSelectedTab(int index);

    void registerOfferPage(Fragment fragment, int index);

    void showOffersList(NorreLioOffersResponseMessage response);

    void dismissProgressDialog(ProgressDialog dialog);

    void showWaitDialog(String title, String message);

    void showConfirm(String title, String message, boolean html, boolean cancelable);

    boolean isReady();

    void setLoading(boolean loading);

    void openMerchant(Merchant merchant, UserInfo userInfo);

    /**
     * callback is the ActionListener fired once the user confirms an action on this offer, such as
     * hiding it.
     */
    void openOffer(NorreLioOffersResponseMessage.OfferData offer, ActionListener callback);

    void handleKeepAlive(KeepAliveResponseMessage response);

    void hideWaitDialog();

    void showRatePrompt(boolean rate);

    void finishScreen();

    void renewSession();
}
