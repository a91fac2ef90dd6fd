/*
 * Connects HomeActivity's three view fields to views in its layout by id, and clears them again on
 * unbind. Construction looks up each view under a given root and fails if it is missing or of the
 * wrong type.
 */
package com.aldeto.aptidco.app.activities.navigation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldeto.aptidco.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // The window's decor view is used as the search root, so the activity's content must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.idToolbarTitle, "field 'mToolbarTitle'", TextView.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.idDrawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mLeftDrawerPane = Utils.findRequiredViewAsType(source, R.id.idLeftDrawerPane, "field 'mLeftDrawerPane'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind finds target null and throws, so unbind works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mDrawerLayout = null;
    target.mLeftDrawerPane = null;
  }
}
