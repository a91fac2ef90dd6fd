/*
 * Connects ChangePassWordFragment to its layout. The constructor looks up each required view by
 * id, casts it to its field's type and stores it on the fragment. It also routes clicks on the
 * submit button to onClick through a debouncing listener. unbind reverses all of this and may be
 * called only once.
 */
package com.aldeto.aptidco.app.activities.navigation.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldeto.aptidco.R;
import com.aldeto.aptidco.app.custom.views.LoadingStateView;

public class ChangePassWordFragment_ViewBinding implements Unbinder {
  private ChangePassWordFragment target;

  /**
   * Holds the submit button so that unbind can detach its listener after the fragment's own field
   * has been nulled.
   */
  private View view2131296304;

  @UiThread
  public ChangePassWordFragment_ViewBinding(final ChangePassWordFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field if the id is absent or the
    // view has the wrong type, so a broken layout fails at bind time.
    target.mCurrentPassWord = Utils.findRequiredViewAsType(source, R.id.idCurrentPassWord, "field 'mCurrentPassWord'", TextInputEditText.class);
    target.mNewPassWord = Utils.findRequiredViewAsType(source, R.id.idNewPassWord, "field 'mNewPassWord'", TextInputEditText.class);
    target.mConfirmPassWord = Utils.findRequiredViewAsType(source, R.id.idConfirmPassWord, "field 'mConfirmPassWord'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'mBtn_Submit' and method 'onClick'");
    target.mBtn_Submit = Utils.castView(view, R.id.btnSubmit, "field 'mBtn_Submit'", AppCompatButton.class);
    view2131296304 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread runs its next
    // posted task, which damps rapid repeat taps on submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mLoadingFrame = Utils.findRequiredViewAsType(source, R.id.idLoadingFrame, "field 'mLoadingFrame'", FrameLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.idLoading_view, "field 'mLoadingView'", LoadingStateView.class);
    target.mLoadingMessage = Utils.findRequiredViewAsType(source, R.id.idLoadingMessage, "field 'mLoadingMessage'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePassWordFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCurrentPassWord = null;
    target.mNewPassWord = null;
    target.mConfirmPassWord = null;
    target.mBtn_Submit = null;
    target.mLoadingFrame = null;
    target.mLoadingView = null;
    target.mLoadingMessage = null;

    view2131296304.setOnClickListener(null);
    view2131296304 = null;
  }
}
