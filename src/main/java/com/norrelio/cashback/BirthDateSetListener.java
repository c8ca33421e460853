/*
 * Receives the picked date, stores it in the owner's Calendar and shows it in the owner's field as
 * yyyy/MM/dd.
 */
package com.norrelio.cashback;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class BirthDateSetListener implements DatePickerDialog.OnDateSetListener {

    final BirthDatePickerClickListener owner;

    BirthDateSetListener(BirthDatePickerClickListener outer) {
        this.owner = outer;
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        owner.calendar.set(Calendar.YEAR, year);
        owner.calendar.set(Calendar.MONTH, monthOfYear);
        owner.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // For example, year 1990, monthOfYear 4 and day 7 give 1990/05/07, because Calendar months
        // count from zero.
        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        owner.dateField.setText(myFormat.format(owner.calendar.getTime()));
    }

}
