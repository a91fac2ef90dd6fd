package com.aldeto.aptidco.app.custom.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that measures itself at the full height of its rows, so a sub-list nested in a drawer
 * row shows every entry without scrolling on its own.
 */
public class NonScrollListView extends ListView {

    public NonScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so the size must fit in the lower 30
        // bits; hence MAX_VALUE >> 2. AT_MOST lets the list measure every row.
        int heightMeasureSpec_custom = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec_custom);
        // The measured full height is stored in the layout params so the parent lays the list out
        // at that height.
        getLayoutParams().height = getMeasuredHeight();
    }
}
