/*
 * Connects MisConstructionProgressFragment's annotated view fields and click handler to views in
 * its inflated layout, and undoes that on unbind. The constructor looks up the four spinners and
 * the report date view, failing if any is absent or of the wrong type. It then attaches debounced
 * listeners to the date view and the download button, and both forward to the fragment's onClick.
 * unbind nulls the fragment's view fields and detaches both listeners.
 */
package com.aldeto.aptidco.app.activities.navigation.misReports;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldeto.aptidco.R;
import com.aldeto.aptidco.app.custom.utils.SearchableSpinner;

public class MisConstructionProgressFragment_ViewBinding implements Unbinder {
  private MisConstructionProgressFragment target;

  /**
   * Held so that unbind can remove the listener from the report date view.
   */
  private View view2131296471;

  /**
   * Holds the download button for the same reason.
   */
  private View view2131296297;

  @UiThread
  public MisConstructionProgressFragment_ViewBinding(final MisConstructionProgressFragment target,
      View source) {
    this.target = target;

    View view;
    target.mDistrictsSpinner = Utils.findRequiredViewAsType(source, R.id.idDistrictsSpinner, "field 'mDistrictsSpinner'", SearchableSpinner.class);
    target.mULBSpinner = Utils.findRequiredViewAsType(source, R.id.idULBSpinner, "field 'mULBSpinner'", SearchableSpinner.class);
    target.mSiteSpinner = Utils.findRequiredViewAsType(source, R.id.idSiteSpinner, "field 'mSiteSpinner'", SearchableSpinner.class);
    target.mSchemeYearSpinner = Utils.findRequiredViewAsType(source, R.id.idSchemeYearSpinner, "field 'mSchemeYearSpinner'", SearchableSpinner.class);
    // Looked up as a plain View first because it both fills mReportDate and receives the click
    // listener.
    view = Utils.findRequiredView(source, R.id.idReportDate, "field 'mReportDate' and method 'onClick'");
    target.mReportDate = Utils.castView(view, R.id.idReportDate, "field 'mReportDate'", TextView.class);
    view2131296471 = view;
    // DebouncingOnClickListener filters out repeated clicks in quick succession before forwarding
    // to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDownload, "method 'onClick'");
    view2131296297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MisConstructionProgressFragment target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDistrictsSpinner = null;
    target.mULBSpinner = null;
    target.mSiteSpinner = null;
    target.mSchemeYearSpinner = null;
    target.mReportDate = null;

    view2131296471.setOnClickListener(null);
    view2131296471 = null;
    view2131296297.setOnClickListener(null);
    view2131296297 = null;
  }
}
