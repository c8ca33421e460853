package com.norrelio.callbacks;

/**
 * The login screen as the login tasks and dialogs drive it.
 */
public interface MainView {
    void hideLoading();

    void setRefreshing(boolean canSetReferralCode);

    void setButtonEnabled(boolean checkRetention);

    void showWarning(com.norrelio.data.WarningData warning);

    void onLoggedIn(int globalId);

    void setSwitchChecked(boolean checked);

    void showEmptyState();

    boolean isAttached();

    void showOffers();

    void refreshData();

    void showMessage(String code);

    void onIncorrectLoginData();

    void onLoginDialogClosed(boolean cancelled);
}
