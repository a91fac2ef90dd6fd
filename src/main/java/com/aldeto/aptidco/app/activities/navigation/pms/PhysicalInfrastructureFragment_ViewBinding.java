/*
 * Binds the fragment's four spinners, its loading overlay views and its photo grid to their layout
 * IDs, and routes taps on the submit button to the fragment's onClick. The constructor does all
 * the binding at once. unbind undoes it and may run only once, because a second call finds no
 * target and throws.
 */
package com.aldeto.aptidco.app.activities.navigation.pms;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldeto.aptidco.R;
import com.aldeto.aptidco.app.custom.utils.SearchableSpinner;
import com.aldeto.aptidco.app.custom.views.LoadingStateView;

public class PhysicalInfrastructureFragment_ViewBinding implements Unbinder {
  private PhysicalInfrastructureFragment target;

  /**
   * Kept so that unbind can remove the click listener from the submit button.
   */
  private View view2131296300;

  @UiThread
  public PhysicalInfrastructureFragment_ViewBinding(final PhysicalInfrastructureFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if a view is missing from the layout or has a different type,
    // so every bound field is non-null after construction.
    target.mDistrictsSpinner = Utils.findRequiredViewAsType(source, R.id.idDistrictsSpinner, "field 'mDistrictsSpinner'", SearchableSpinner.class);
    target.mULBSpinner = Utils.findRequiredViewAsType(source, R.id.idULBSpinner, "field 'mULBSpinner'", SearchableSpinner.class);
    target.mSchemeYearSpinner = Utils.findRequiredViewAsType(source, R.id.idSchemeYearSpinner, "field 'mSchemeYearSpinner'", SearchableSpinner.class);
    target.mSiteSpinner = Utils.findRequiredViewAsType(source, R.id.idSiteSpinner, "field 'mSiteSpinner'", SearchableSpinner.class);
    target.mLoadingFrame = Utils.findRequiredViewAsType(source, R.id.idLoadingFrame, "field 'mLoadingFrame'", FrameLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.idLoading_view, "field 'mLoadingView'", LoadingStateView.class);
    target.mLoadingMessage = Utils.findRequiredViewAsType(source, R.id.idLoadingMessage, "field 'mLoadingMessage'", AppCompatTextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.idRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnPhysicalSubmit, "method 'onClick'");
    view2131296300 = view;
    // The debouncing listener filters taps that arrive before the previous one has been handled,
    // so rapid repeated taps on submit are dropped.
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
    PhysicalInfrastructureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above instead of touching the
    // fields again.
    this.target = null;

    target.mDistrictsSpinner = null;
    target.mULBSpinner = null;
    target.mSchemeYearSpinner = null;
    target.mSiteSpinner = null;
    target.mLoadingFrame = null;
    target.mLoadingView = null;
    target.mLoadingMessage = null;
    target.mRecyclerView = null;

    view2131296300.setOnClickListener(null);
    view2131296300 = null;
  }
}
