/*
 * Wires the fragment's three spinners and its download button from an inflated layout, and undoes
 * that wiring in unbind. The constructor must run after the layout is inflated; each lookup fails
 * at once if the id is absent or the view has another type.
 */
package com.aldeto.aptidco.app.activities.navigation.misReports;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldeto.aptidco.R;
import com.aldeto.aptidco.app.custom.utils.SearchableSpinner;

public class MisSiteWiseLandFragment_ViewBinding implements Unbinder {
  private MisSiteWiseLandFragment target;

  /**
   * Kept so unbind can detach the click listener from the button.
   */
  private View view2131296297;

  @UiThread
  public MisSiteWiseLandFragment_ViewBinding(final MisSiteWiseLandFragment target, View source) {
    this.target = target;

    View view;
    target.mDistrictsSpinner = Utils.findRequiredViewAsType(source, R.id.idDistrictsSpinner, "field 'mDistrictsSpinner'", SearchableSpinner.class);
    target.mULBSpinner = Utils.findRequiredViewAsType(source, R.id.idULBSpinner, "field 'mULBSpinner'", SearchableSpinner.class);
    target.mSchemeYearSpinner = Utils.findRequiredViewAsType(source, R.id.idSchemeYearSpinner, "field 'mSchemeYearSpinner'", SearchableSpinner.class);
    view = Utils.findRequiredView(source, R.id.btnDownload, "method 'onClick'");
    view2131296297 = view;
    // The debouncing listener drops a click that arrives right after another, so one tap starts
    // one report request.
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
    MisSiteWiseLandFragment target = this.target;
    // A second unbind call is an error rather than a no-op, so the owner must call it once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDistrictsSpinner = null;
    target.mULBSpinner = null;
    target.mSchemeYearSpinner = null;

    view2131296297.setOnClickListener(null);
    view2131296297 = null;
  }
}
