/*
 * Shows one of three marks in a frame: a centred spinner child for state 0, or a disc painted
 * behind the children for any other state, green for 1 and red otherwise. setViewState switches
 * the spinner's visibility and the paint colour, then asks for a redraw.
 */
package com.aldeto.aptidco.app.custom.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The state mark of the loading overlay: 0 a spinner while busy, 1 a green disc when done,
 * 2 a red disc when it failed.
 */
public class LoadingStateView extends FrameLayout {

    private final ProgressBar mProgressBar;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int miState;

    public LoadingStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout skips onDraw by default, so without this the disc is never painted.
        setWillNotDraw(false);
        mProgressBar = new ProgressBar(context);
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setViewState(int state) {
        miState = state;
        mProgressBar.setVisibility(state == 0 ? VISIBLE : GONE);
        mPaint.setColor(state == 1 ? Color.rgb(46, 125, 50) : Color.rgb(198, 40, 40));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (miState != 0) {
            // The radius is half the shorter side, so the disc always fits: an 80 by 60 view gets
            // radius 30, centred at (40, 30).
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, mPaint);
        }
    }
}
