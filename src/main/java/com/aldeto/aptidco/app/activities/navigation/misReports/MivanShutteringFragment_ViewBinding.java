/*
 * Assigns the fragment's WebView, loading frame, loading view and message text from an inflated
 * layout, and clears them in unbind. Each lookup fails at bind time if the id is missing or the
 * view has another type, so a layout mismatch surfaces when the screen opens.
 */
package com.aldeto.aptidco.app.activities.navigation.misReports;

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

public class MivanShutteringFragment_ViewBinding implements Unbinder {
  private MivanShutteringFragment target;

  @UiThread
  public MivanShutteringFragment_ViewBinding(MivanShutteringFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.idWebView, "field 'mWebView'", WebView.class);
    target.mLoadingFrame = Utils.findRequiredViewAsType(source, R.id.idLoadingFrame, "field 'mLoadingFrame'", FrameLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.idLoading_view, "field 'mLoadingView'", LoadingStateView.class);
    target.mLoadingMessage = Utils.findRequiredViewAsType(source, R.id.idLoadingMessage, "field 'mLoadingMessage'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MivanShutteringFragment target = this.target;
    // Calling unbind twice throws, so the owner must call it once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the fragment holding none of the unbound views.
    target.mWebView = null;
    target.mLoadingFrame = null;
    target.mLoadingView = null;
    target.mLoadingMessage = null;
  }
}
