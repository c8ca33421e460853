/*
 * Opens a date picker preset to the shared Calendar's date. DatePickedListener writes the picked
 * date back into that Calendar and the field, so the next tap opens on the last picked date.
 */
package com.norrelio.cashback;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

final class DatePickerClickListener implements View.OnClickListener {
    final Calendar calendar;
    final EditText dateField;
    final Context context;

    DatePickerClickListener(Calendar calendar, EditText dateField, Context context) {
        this.calendar = calendar;
        this.dateField = dateField;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Calendar.MONTH is 0-based and is passed unchanged, matching the picker's month index.
        DatePickerDialog picker = DatePickerDialog.newInstance(new DatePickedListener(this), this.calendar.get(Calendar.YEAR), this.calendar.get(Calendar.MONTH), this.calendar.get(Calendar.DAY_OF_MONTH));
        picker.setThemeDark(false);
        picker.vibrate(true);
        // Uses the platform fragment manager, not the support one.
        picker.show(((AppCompatActivity) this.context).getFragmentManager(), "Datepickerdialog");
    }
}
