package com.norrelio.cashback;

import country.picker.core.dialog.CountryPicker;
import country.picker.core.listeners.CountryPickerListener;

class AltCountryPickResultListener implements CountryPickerListener {
    final AltCountryFieldClickListener owner;
    final CountryPicker dialog;

    AltCountryPickResultListener(AltCountryFieldClickListener owner, CountryPicker dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    /**
     * Sets sendCountry so the form sends a country, shows the picked name and closes the
     * picker.
     */
    @Override
    public void onSelectCountry(String countryName, String countryCode, String dialCode, int flagResId) {
        CashbackHelper.sendCountry = true;
        this.owner.countryField.setText(countryName);
        this.dialog.dismiss();
    }
}
