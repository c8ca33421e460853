/*
 * Covers loading state, the referral code, the warning and retention flags, and each login
 * outcome: success with a global id, token expiry, bad credentials, a closed dialog, or a return
 * to login.
 */
package com.norrelio.callbacks;

/**
 * The login screen as the login tasks and dialogs drive it.
 */
public interface LoginScreen {
    void hideLoading();

    void setCanSetReferralCode(boolean canSetReferralCode);

    void setCheckRetention(boolean checkRetention);

    void setWarning(com.norrelio.data.WarningData warning);

    void onLoggedIn(int globalId);

    void returnToLogin(boolean signOut);

    void onTokenExpired();

    boolean canSetReferralCode();

    void showReferralCodeDialog();

    void openMainScreen();

    void sendReferralCode(String code);

    void onIncorrectLoginData();

    void onLoginDialogClosed(boolean cancelled);
}
