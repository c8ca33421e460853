package com.norrelio.cashback;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.norrelio.R;

final class CountryFieldClickListener implements View.OnClickListener {
    final Context context;
    final EditText countryField;

    CountryFieldClickListener(Context context, EditText countryField) {
        this.context = context;
        this.countryField = countryField;
    }

    /**
     * Opens the country picker; the context must be an AppCompatActivity. The attached listener
     * writes the chosen name into countryField.
     */
    @Override
    public void onClick(View view) {
        c.c.a.b.c_2 picker = c.c.a.b.c_2.c(this.context.getResources().getString(R.string.select_country));
        picker.show(((AppCompatActivity) this.context).getSupportFragmentManager(), "COUNTRY_PICKER");
        picker.a(new CountryPickResultListener(this, picker));
    }
}
