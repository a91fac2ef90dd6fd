/*
 * Connects the annotated fields of AwarenessMEPMAFragment to views found in a source view, and
 * undoes that link in unbind. The constructor looks up each required view by id, casts it to the
 * field's type, and gives the upload button a debouncing listener that forwards clicks to the
 * fragment's onClick. unbind may run only once: it clears the fragment's view fields and removes
 * the button's listener.
 */
package com.aldeto.aptidco.app.activities.navigation.pms;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldeto.aptidco.R;
import com.aldeto.aptidco.app.custom.views.LoadingStateView;

public class AwarenessMEPMAFragment_ViewBinding implements Unbinder {
  private AwarenessMEPMAFragment target;

  /**
   * Kept so that unbind can remove the listener it attached, even after the fragment's own field
   * has been nulled.
   */
  private View btnUploadView;

  @UiThread
  public AwarenessMEPMAFragment_ViewBinding(final AwarenessMEPMAFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.idRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnUpload, "field 'btnUpload' and method 'onClick'");
    target.btnUpload = Utils.castView(view, R.id.btnUpload, "field 'btnUpload'", Button.class);
    btnUploadView = view;
    // The fragment replaces this listener right after binding, so it only applies until that
    // point.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mLoadingFrame = Utils.findRequiredViewAsType(source, R.id.idLoadingFrame, "field 'mLoadingFrame'", FrameLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.idLoading_view, "field 'mLoadingView'", LoadingStateView.class);
    target.mLoadingMessage = Utils.findRequiredViewAsType(source, R.id.idLoadingMessage, "field 'mLoadingMessage'", AppCompatTextView.class);
    target.mEditTitle = Utils.findRequiredViewAsType(source, R.id.idEditTitle, "field 'mEditTitle'", TextInputEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AwarenessMEPMAFragment target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.btnUpload = null;
    target.mLoadingFrame = null;
    target.mLoadingView = null;
    target.mLoadingMessage = null;
    target.mEditTitle = null;

    btnUploadView.setOnClickListener(null);
    btnUploadView = null;
  }
}
