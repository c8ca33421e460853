package com.norrelio.cashback;

class AltCountryPickResultListener implements c.c.a.c.a_2 {
    final AltCountryFieldClickListener owner;
    final c.c.a.b.c_2 dialog;

    AltCountryPickResultListener(AltCountryFieldClickListener owner, c.c.a.b.c_2 dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    /**
     * Sets usedDefaultCountry so the form sends a country, shows the picked name and closes the
     * picker.
     */
    @Override
    public void a(String countryName, String countryCode, String dialCode, int flagResId) {
        CashbackHelper.usedDefaultCountry = true;
        this.owner.countryField.setText(countryName);
        this.dialog.dismiss();
    }
}
