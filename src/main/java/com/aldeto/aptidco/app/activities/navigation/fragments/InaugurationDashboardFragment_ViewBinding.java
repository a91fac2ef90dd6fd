/*
 * Assigns InaugurationDashboardFragment's WebView and loading overlay fields from its root view,
 * throwing if any id is missing or has the wrong type. unbind clears them again. No click
 * listeners are attached here, so unbind only has fields to null.
 */
package com.aldeto.aptidco.app.activities.navigation.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldeto.aptidco.R;
import com.aldeto.aptidco.app.custom.views.LoadingStateView;

public class InaugurationDashboardFragment_ViewBinding implements Unbinder {
  private InaugurationDashboardFragment target;

  @UiThread
  public InaugurationDashboardFragment_ViewBinding(InaugurationDashboardFragment target,
      View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.idWebView, "field 'mWebView'", WebView.class);
    target.mLoadingFrame = Utils.findRequiredViewAsType(source, R.id.idLoadingFrame, "field 'mLoadingFrame'", FrameLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.idLoading_view, "field 'mLoadingView'", LoadingStateView.class);
    target.mLoadingMessage = Utils.findRequiredViewAsType(source, R.id.idLoadingMessage, "field 'mLoadingMessage'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InaugurationDashboardFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mLoadingFrame = null;
    target.mLoadingView = null;
    target.mLoadingMessage = null;
  }
}
