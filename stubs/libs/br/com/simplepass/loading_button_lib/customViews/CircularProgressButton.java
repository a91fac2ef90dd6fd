/*
 * Stand-in for br.com.simplepass.loading_button_lib.customViews.CircularProgressButton
 * (loading-button-android 1.x; library not served here). Written from the app's calls only: the
 * XML constructors, startAnimation() and revertAnimation(). No morphing: while "animating" the
 * button hides its text and is not clickable; reverting restores both. View's
 * startAnimation(Animation) is untouched.
 */
package br.com.simplepass.loading_button_lib.customViews;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class CircularProgressButton extends AppCompatButton {

    private boolean mAnimating;
    private CharSequence mSavedText;
    private boolean mSavedClickable;

    public CircularProgressButton(Context context) {
        super(context);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Enters the progress state; does nothing if already in it. */
    public void startAnimation() {
        if (mAnimating) {
            return;
        }
        mAnimating = true;
        mSavedText = getText();
        mSavedClickable = isClickable();
        setText(null);
        setClickable(false);
    }

    /** Leaves the progress state; does nothing if not in it. */
    public void revertAnimation() {
        if (!mAnimating) {
            return;
        }
        mAnimating = false;
        setText(mSavedText);
        setClickable(mSavedClickable);
    }
}
