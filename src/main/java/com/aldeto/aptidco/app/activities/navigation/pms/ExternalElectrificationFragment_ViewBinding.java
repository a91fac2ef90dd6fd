/*
 * Connects ExternalElectrificationFragment to its inflated layout. The constructor looks up each
 * required view by ID, stores it in the fragment's matching field, and routes the submit button's
 * clicks to onClick through a debouncing listener. unbind reverses all of this by nulling those
 * fields and removing the button's listener; it can run only once per binding.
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

public class ExternalElectrificationFragment_ViewBinding implements Unbinder {
  private ExternalElectrificationFragment target;

  /**
   * Holds the submit button so unbind can detach its listener.
   */
  private View view2131296299;

  @UiThread
  public ExternalElectrificationFragment_ViewBinding(final ExternalElectrificationFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mDistrictsSpinner = Utils.findRequiredViewAsType(source, R.id.idDistrictsSpinner, "field 'mDistrictsSpinner'", SearchableSpinner.class);
    target.mULBSpinner = Utils.findRequiredViewAsType(source, R.id.idULBSpinner, "field 'mULBSpinner'", SearchableSpinner.class);
    target.mSchemeYearSpinner = Utils.findRequiredViewAsType(source, R.id.idSchemeYearSpinner, "field 'mSchemeYearSpinner'", SearchableSpinner.class);
    target.mSiteSpinner = Utils.findRequiredViewAsType(source, R.id.idSiteSpinner, "field 'mSiteSpinner'", SearchableSpinner.class);
    target.mLoadingFrame = Utils.findRequiredViewAsType(source, R.id.idLoadingFrame, "field 'mLoadingFrame'", FrameLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.idLoading_view, "field 'mLoadingView'", LoadingStateView.class);
    target.mLoadingMessage = Utils.findRequiredViewAsType(source, R.id.idLoadingMessage, "field 'mLoadingMessage'", AppCompatTextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.idRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnElectrificationSubmit, "method 'onClick'");
    view2131296299 = view;
    // The debouncing listener drops further clicks that arrive before the current one has been
    // handled, so one tap triggers one submit.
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
    ExternalElectrificationFragment target = this.target;
    // The target is cleared before the fields, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDistrictsSpinner = null;
    target.mULBSpinner = null;
    target.mSchemeYearSpinner = null;
    target.mSiteSpinner = null;
    target.mLoadingFrame = null;
    target.mLoadingView = null;
    target.mLoadingMessage = null;
    target.mRecyclerView = null;

    view2131296299.setOnClickListener(null);
    view2131296299 = null;
  }
}
