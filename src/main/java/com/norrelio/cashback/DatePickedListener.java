package com.norrelio.cashback;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class DatePickedListener implements DatePickerDialog.OnDateSetListener {
    final DatePickerClickListener owner;

    DatePickedListener(DatePickerClickListener owner) {
        this.owner = owner;
    }

    /**
     * Stores the selected date in the calendar and shows it in the date field.
     *
     * @param view       the picker dialog
     * @param year       the selected year
     * @param month      the selected month. 0-indexed, so January is 0.
     * @param dayOfMonth the selected day of the month
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int dayOfMonth) {
        // month stays 0-based.
        this.owner.calendar.set(Calendar.YEAR, year);
        this.owner.calendar.set(Calendar.MONTH, month);
        this.owner.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Locale.US keeps ASCII digits, e.g. 5 March 1990 gives "1990/03/05".
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        this.owner.dateField.setText(format.format(this.owner.calendar.getTime()));
    }
}
