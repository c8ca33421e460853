/*
 * Opens a date picker seeded from a shared Calendar; BirthDateSetListener then writes the picked
 * date back into that Calendar and into the text field.
 */
package com.norrelio.cashback;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

/**
 * OnClickListener that shows a date picker for the birth date field.
 */
final class BirthDatePickerClickListener implements View.OnClickListener {

    /**
     * BirthDateSetListener reads all three fields through its owner reference. The calendar keeps
     * the last picked date, so the next opening starts on it.
     */
    final Calendar calendar;
    final EditText dateField;
    final Context context;

    BirthDatePickerClickListener(Calendar calendar, EditText dateField, Context context) {
        this.calendar = calendar;
        this.dateField = dateField;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        DatePickerDialog dPickerDialog = DatePickerDialog.newInstance(
                new BirthDateSetListener(this),
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        dPickerDialog.setThemeDark(false);
        dPickerDialog.vibrate(true);
        // context must be an AppCompatActivity or this cast throws ClassCastException.
        dPickerDialog.show(((AppCompatActivity)context).getFragmentManager(), "Datepickerdialog");
    }
    }
