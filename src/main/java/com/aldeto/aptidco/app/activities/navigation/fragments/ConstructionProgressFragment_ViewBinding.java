/*
 * Connects ConstructionProgressFragment's fields to its layout. Six SearchableSpinner fields, the
 * scope checkbox and date view, the update button, the loading overlay views and the result area
 * are each looked up as required views. Clicks on the scope date and on the update button go to
 * the same target.onClick, which must tell them apart by the clicked view's id. unbind nulls every
 * field, detaches both listeners and throws if it is called a second time.
 */
package com.aldeto.aptidco.app.activities.navigation.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldeto.aptidco.R;
import com.aldeto.aptidco.app.custom.utils.SearchableSpinner;
import com.aldeto.aptidco.app.custom.views.LoadingStateView;

public class ConstructionProgressFragment_ViewBinding implements Unbinder {

  private ConstructionProgressFragment target;

  /**
   * Holds the scope date view, and view2131296401 holds the update button, so unbind can remove
   * their click listeners after the fragment fields are nulled.
   */
  private View view2131296478;

  private View view2131296401;

  @UiThread
  public ConstructionProgressFragment_ViewBinding(final ConstructionProgressFragment target, View source) {
    this.target = target;

    View view;
    target.mDistrictsSpinner = Utils.findRequiredViewAsType(source, R.id.idDistrictsSpinner, "field 'mDistrictsSpinner'", SearchableSpinner.class);
    target.mULBSpinner = Utils.findRequiredViewAsType(source, R.id.idULBSpinner, "field 'mULBSpinner'", SearchableSpinner.class);
    target.mSchemeYearSpinner = Utils.findRequiredViewAsType(source, R.id.idSchemeYearSpinner, "field 'mSchemeYearSpinner'", SearchableSpinner.class);
    target.mSiteSpinner = Utils.findRequiredViewAsType(source, R.id.idSiteSpinner, "field 'mSiteSpinner'", SearchableSpinner.class);
    target.mBlockNumberSpinner = Utils.findRequiredViewAsType(source, R.id.idBlockNumberSpinner, "field 'mBlockNumberSpinner'", SearchableSpinner.class);
    target.mWorkCategorySpinner = Utils.findRequiredViewAsType(source, R.id.idWorkCategorySpinner, "field 'mWorkCategorySpinner'", SearchableSpinner.class);
    target.mScopeCheckBox = Utils.findRequiredViewAsType(source, R.id.idScopeCheckBox, "field 'mScopeCheckBox'", CheckBox.class);
    // findRequiredView followed by castView is used instead of findRequiredViewAsType because the
    // same view is also needed untyped, to attach the listener and to remember it.
    view = Utils.findRequiredView(source, R.id.idScopeDate, "field 'mScopeDate' and method 'onClick'");
    target.mScopeDate = Utils.castView(view, R.id.idScopeDate, "field 'mScopeDate'", TextView.class);
    view2131296478 = view;
    // The listener is debounced, so a tap that arrives before the main thread's next posted task
    // is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // This view shares onClick with the scope date, so both listeners forward the clicked view
    // unchanged for the fragment to dispatch on.
    view = Utils.findRequiredView(source, R.id.idBtn_UpdateProcess, "field 'mBtn_UpdateProcess' and method 'onClick'");
    target.mBtn_UpdateProcess = Utils.castView(view, R.id.idBtn_UpdateProcess, "field 'mBtn_UpdateProcess'", Button.class);
    view2131296401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mLoadingFrame = Utils.findRequiredViewAsType(source, R.id.idLoadingFrame, "field 'mLoadingFrame'", FrameLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.idLoading_view, "field 'mLoadingView'", LoadingStateView.class);
    target.mLoadingMessage = Utils.findRequiredViewAsType(source, R.id.idLoadingMessage, "field 'mLoadingMessage'", AppCompatTextView.class);
    // This is the only untyped lookup: mResultArea is stored as a plain View, so no cast check
    // runs.
    target.mResultArea = Utils.findRequiredView(source, R.id.idResultArea, "field 'mResultArea'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ConstructionProgressFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDistrictsSpinner = null;
    target.mULBSpinner = null;
    target.mSchemeYearSpinner = null;
    target.mSiteSpinner = null;
    target.mBlockNumberSpinner = null;
    target.mWorkCategorySpinner = null;
    target.mScopeCheckBox = null;
    target.mScopeDate = null;
    target.mBtn_UpdateProcess = null;
    target.mLoadingFrame = null;
    target.mLoadingView = null;
    target.mLoadingMessage = null;
    target.mResultArea = null;

    // Listeners are cleared through the held views, since the fragment's fields are already null
    // at this point.
    view2131296478.setOnClickListener(null);
    view2131296478 = null;
    view2131296401.setOnClickListener(null);
    view2131296401 = null;
  }
}
