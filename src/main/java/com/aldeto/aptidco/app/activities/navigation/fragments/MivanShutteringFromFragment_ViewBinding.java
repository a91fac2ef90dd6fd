/*
 * Binds the four views of a MivanShutteringFromFragment from its inflated layout into the
 * fragment's fields, and unbind clears them again. The constructor must run before unbind, and
 * unbind throws if it is called a second time.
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

public class MivanShutteringFromFragment_ViewBinding implements Unbinder {
  private MivanShutteringFromFragment target;

  @UiThread
  public MivanShutteringFromFragment_ViewBinding(MivanShutteringFromFragment target,
      View source) {
    this.target = target;

    // Throws if the id is missing or the view has a different class. The quoted text names the
    // field in that error.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.idWebView, "field 'mWebView'", WebView.class);
    target.mLoadingFrame = Utils.findRequiredViewAsType(source, R.id.idLoadingFrame, "field 'mLoadingFrame'", FrameLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.idLoading_view, "field 'mLoadingView'", LoadingStateView.class);
    target.mLoadingMessage = Utils.findRequiredViewAsType(source, R.id.idLoadingMessage, "field 'mLoadingMessage'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MivanShutteringFromFragment target = this.target;
    // A null target marks bindings already cleared. The target is reset before the fields, so a
    // later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mLoadingFrame = null;
    target.mLoadingView = null;
    target.mLoadingMessage = null;
  }
}
