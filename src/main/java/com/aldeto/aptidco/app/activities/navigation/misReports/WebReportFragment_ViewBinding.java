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

/**
 * Binds the WebView and the loading-overlay views of every web report built on WebReportFragment;
 * ButterKnife finds it through the superclass of each report. A missing ID fails at bind time.
 */
public class WebReportFragment_ViewBinding implements Unbinder {
  private WebReportFragment target;

  @UiThread
  public WebReportFragment_ViewBinding(WebReportFragment target,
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
    WebReportFragment target = this.target;
    // Guards against a double unbind, which would otherwise silently null out fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these fields are null, so no callback may touch the views once the fragment's
    // view is gone.
    target.mWebView = null;
    target.mLoadingFrame = null;
    target.mLoadingView = null;
    target.mLoadingMessage = null;
  }
}
