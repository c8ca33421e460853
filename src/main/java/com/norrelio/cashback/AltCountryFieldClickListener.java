/*
 * Opens a country picker when the alternate country field is tapped. AltCountryPickResultListener
 * receives the choice, fills countryField and closes the picker.
 */
package com.norrelio.cashback;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.norrelio.R;

import country.picker.core.dialog.CountryPicker;

final class AltCountryFieldClickListener implements View.OnClickListener {
    final Context context;
    final EditText countryField;

    AltCountryFieldClickListener(Context context, EditText countryField) {
        this.context = context;
        this.countryField = countryField;
    }

    @Override
    public void onClick(View view) {
        CountryPicker picker = CountryPicker.newInstance(this.context.getResources().getString(R.string.select_country));
        // The context must be an AppCompatActivity, or this cast throws ClassCastException. The
        // listener is attached right after show.
        picker.show(((AppCompatActivity) this.context).getSupportFragmentManager(), "COUNTRY_PICKER");
        picker.setListener(new AltCountryPickResultListener(this, picker));
    }
}
