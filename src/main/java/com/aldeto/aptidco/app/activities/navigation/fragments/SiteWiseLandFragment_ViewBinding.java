/*
 * Wires a SiteWiseLandFragment to its inflated layout. The constructor looks up three searchable
 * spinners, a count label, a recycler list, a loading overlay and two buttons by resource id, and
 * stores them in the fragment's fields. Both buttons get debounced click listeners that forward to
 * the fragment's single onClick. The button views are also kept here so unbind can detach those
 * listeners later. unbind must run once after the fragment's views are gone: it nulls every bound
 * field and rejects a second call.
 */
package com.aldeto.aptidco.app.activities.navigation.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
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

public class SiteWiseLandFragment_ViewBinding implements Unbinder {
  private SiteWiseLandFragment target;

  /**
   * The button views are held apart from the fragment's fields so unbind can still remove their
   * click listeners after it has nulled the fragment's btnAdd and btnSave.
   */
  private View btnAddClickView;

  private View btnSaveClickView;

  @UiThread
  public SiteWiseLandFragment_ViewBinding(final SiteWiseLandFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup searches the source tree for the id and fails with an exception quoting the
    // given field description if the view is missing or of another class, so a layout lacking any
    // of these ids cannot bind.
    target.mDistrictsSpinner = Utils.findRequiredViewAsType(source, R.id.idDistrictsSpinner, "field 'mDistrictsSpinner'", SearchableSpinner.class);
    target.mULBSpinner = Utils.findRequiredViewAsType(source, R.id.idULBSpinner, "field 'mULBSpinner'", SearchableSpinner.class);
    target.mSchemeYearSpinner = Utils.findRequiredViewAsType(source, R.id.idSchemeYearSpinner, "field 'mSchemeYearSpinner'", SearchableSpinner.class);
    target.mSanctionedCount = Utils.findRequiredViewAsType(source, R.id.idSanctionedCount, "field 'mSanctionedCount'", AppCompatTextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.idSiteRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The button is found as a plain View and then cast separately, because the same view object
    // also receives the click listener below.
    view = Utils.findRequiredView(source, R.id.btnAdd, "field 'btnAdd' and method 'onClick'");
    target.btnAdd = Utils.castView(view, R.id.btnAdd, "field 'btnAdd'", AppCompatButton.class);
    btnAddClickView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled. Both buttons call the same onClick, which must tell them apart by the view it is
    // given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.idLoading_view, "field 'mLoadingView'", LoadingStateView.class);
    target.mLoadingMessage = Utils.findRequiredViewAsType(source, R.id.idLoadingMessage, "field 'mLoadingMessage'", AppCompatTextView.class);
    target.mLoadingFrame = Utils.findRequiredViewAsType(source, R.id.idLoadingFrame, "field 'mLoadingFrame'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onClick'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", AppCompatButton.class);
    btnSaveClickView = view;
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
    SiteWiseLandFragment target = this.target;
    // Copying target to a local and clearing the field first makes a second unbind fail fast
    // instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDistrictsSpinner = null;
    target.mULBSpinner = null;
    target.mSchemeYearSpinner = null;
    target.mSanctionedCount = null;
    target.mRecyclerView = null;
    target.btnAdd = null;
    target.mLoadingView = null;
    target.mLoadingMessage = null;
    target.mLoadingFrame = null;
    target.btnSave = null;

    // Removing the listeners stops the views from keeping the anonymous listeners, and through
    // them the fragment, reachable.
    btnAddClickView.setOnClickListener(null);
    btnAddClickView = null;
    btnSaveClickView.setOnClickListener(null);
    btnSaveClickView = null;
  }
}
