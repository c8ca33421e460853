package com.norrelio.cashback;

class CountryPickResultListener implements c.c.a.c.a_2 {
    final CountryFieldClickListener owner;
    final c.c.a.b.c_2 dialog;

    CountryPickResultListener(CountryFieldClickListener owner, c.c.a.b.c_2 dialog) {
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
