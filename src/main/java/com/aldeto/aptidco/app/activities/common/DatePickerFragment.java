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

/**
 * The target view comes in through the constructor, not arguments, so a picker that the framework
 * re-creates through the no-arg constructor has no dateTextView and closes itself.
 */
@SuppressLint("ValidFragment")
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    TextView dateTextView;

    public DatePickerFragment() {
    }

    public DatePickerFragment(View view) {
        this.dateTextView = (TextView) view;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created after a rotation or restore: the text view it filled went with the old screen
        if (null == dateTextView) {
            dismiss();
        }
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        // The dialog always opens on today's date, not on the date already shown in the text view.
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        return new DatePickerDialog(getActivity(), this, year, month, day);
    }
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Picker months are zero-based
        String dateString=String.format(Locale.ENGLISH,"%04d-%02d-%02d",year,month+1,day);
        dateTextView.setText(dateString);
        // The tag keeps the same yyyy-MM-dd text under idFormatteddate, so readers of the tag get
        // it even if the displayed text is later changed.
        dateTextView.setTag(R.id.idFormatteddate, String.format(Locale.ENGLISH,"%04d-%02d-%02d",year,month+1,day));
    }
}
