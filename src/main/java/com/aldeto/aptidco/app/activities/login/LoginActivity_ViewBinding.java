/*
 * Wires LoginActivity to its layout: the constructor finds each bound view by id, casts it to the
 * field's type and assigns it. It also attaches debounced click listeners to the forgot-password
 * text and the login button, and both forward to target.onClick. unbind reverses this by nulling
 * the fields and detaching the listeners, and it may be called only once.
 */
package com.aldeto.aptidco.app.activities.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldeto.aptidco.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as already released.
   */
  private LoginActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners after the target's fields
   * are nulled.
   */
  private View view2131296402;

  private View view2131296493;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no explicit source view, lookups search the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of another type, makes the lookup throw with the quoted field name in
    // the message, so the layout must contain every id used here.
    target.mEdtUsername = Utils.findRequiredViewAsType(source, R.id.idEdt_username, "field 'mEdtUsername'", TextInputEditText.class);
    target.mEdtPassword = Utils.findRequiredViewAsType(source, R.id.idEdt_password, "field 'mEdtPassword'", TextInputEditText.class);
    target.mLoginLogo = Utils.findRequiredViewAsType(source, R.id.idLoginLogo, "field 'mLoginLogo'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.idTv_forgotPassword, "field 'mForgotPassword' and method 'onClick'");
    target.mForgotPassword = Utils.castView(view, R.id.idTv_forgotPassword, "field 'mForgotPassword'", AppCompatTextView.class);
    view2131296493 = view;
    // Debouncing drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.idBtn_login, "field 'mBtn_login' and method 'onClick'");
    target.mBtn_login = Utils.castView(view, R.id.idBtn_login, "field 'mBtn_login'", CircularProgressButton.class);
    view2131296402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mAnimateView = Utils.findRequiredView(source, R.id.idAnimateView, "field 'mAnimateView'");
    target.mErrorAnimatedTextView = Utils.findRequiredViewAsType(source, R.id.idErrorAnimatedTextView, "field 'mErrorAnimatedTextView'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtUsername = null;
    target.mEdtPassword = null;
    target.mLoginLogo = null;
    target.mForgotPassword = null;
    target.mBtn_login = null;
    target.mAnimateView = null;
    target.mErrorAnimatedTextView = null;

    view2131296493.setOnClickListener(null);
    view2131296493 = null;
    view2131296402.setOnClickListener(null);
    view2131296402 = null;
  }
}
