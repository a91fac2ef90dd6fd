package com.aldeto.aptidco.app.custom.utils;

import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;

/**
 * The screens' drop-down list: a spinner whose title heads its choice list. Positions index the
 * adapter's items directly (no hint item is added).
 */
public class SearchableSpinner extends AppCompatSpinner {

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        // The prompt shows only when the spinner opens as a dialog, not in drop-down mode.
        setPrompt(title);
    }
}
