/*
 * Binds a BalanceToBeGrounded fragment's web view and loading overlay views by resource id into
 * its fields. unbind clears those fields once and throws if it is called again.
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

public class BalanceToBeGrounded_ViewBinding implements Unbinder {
  private BalanceToBeGrounded target;

  @UiThread
  public BalanceToBeGrounded_ViewBinding(BalanceToBeGrounded target, View source) {
    this.target = target;

    // Each lookup needs the id present in the source tree with the requested class, or binding
    // stops with an exception naming the field.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.idWebView, "field 'mWebView'", WebView.class);
    target.mLoadingFrame = Utils.findRequiredViewAsType(source, R.id.idLoadingFrame, "field 'mLoadingFrame'", FrameLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.idLoading_view, "field 'mLoadingView'", LoadingStateView.class);
    target.mLoadingMessage = Utils.findRequiredViewAsType(source, R.id.idLoadingMessage, "field 'mLoadingMessage'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceToBeGrounded target = this.target;
    // Clearing target before the fields turns a second unbind into an exception. Nulling the
    // fields releases the views while the fragment itself lives on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mLoadingFrame = null;
    target.mLoadingView = null;
    target.mLoadingMessage = null;
  }
}
