/*
 * Shows a date picker dialog that opens on today's date. When the user picks a day, it writes the
 * day as a zero-padded year-month-day string into the text view passed to the constructor, both as
 * its text and as a tag under R.id.idFormatteddate.
 */
package com.aldeto.aptidco.app.activities.common;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.aldeto.aptidco.R;

import java.util.Calendar;
import java.util.Locale;

@SuppressLint("ValidFragment")
public class ReportDatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        TextView dateTextView;

        /**
         * The view must be a TextView or the cast throws ClassCastException; it is kept so
         * onDateSet can fill it.
         */
        public ReportDatePicker(View view) {
            this.dateTextView = ( TextView ) view;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance ();
            int year = c.get ( Calendar.YEAR );
            int month = c.get ( Calendar.MONTH );
            int day = c.get ( Calendar.DAY_OF_MONTH );

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog ( getActivity (), this, year, month, day );
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Picker months are zero-based
            String dateString = String.format ( Locale.ENGLISH, "%04d-%02d-%02d", year, month + 1, day );
            dateTextView.setText ( dateString );
            // The tag holds the same string as the text, so readers can get the formatted date
            // without parsing the display text; year 7, month 0, day 9 gives 0007-01-09.
            dateTextView.setTag ( R.id.idFormatteddate, String.format ( Locale.ENGLISH, "%04d-%02d-%02d", year, month + 1, day ) );
        }
}
