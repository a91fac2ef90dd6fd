/*
 * Looks up R.id.idAVLoadingIndicatorView and assigns it to SplashActivity's
 * mAVLoadingIndicatorView, failing if the view is missing or is not an AVLoadingIndicatorView. The
 * one-argument constructor searches the window's decor view. unbind nulls the field and throws if
 * it is called a second time.
 */
package com.aldeto.aptidco.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldeto.aptidco.R;
import com.wang.avi.AVLoadingIndicatorView;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.mAVLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.idAVLoadingIndicatorView, "field 'mAVLoadingIndicatorView'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAVLoadingIndicatorView = null;
  }
}
