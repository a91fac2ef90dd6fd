/*
 * Connects PrintAndElectronicMediaFragment's annotated fields and click handler to its inflated
 * layout. The constructor looks up each required view by id, assigns it to the fragment's field,
 * and wraps clicks on the three buttons in DebouncingOnClickListener, each forwarding to the
 * fragment's onClick. It keeps the three clicked views so that unbind can later remove their
 * listeners, and unbind nulls the fragment's fields. The fragment replaces the Upload listener
 * right after binding.
 */
package com.aldeto.aptidco.app.activities.navigation.pms;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldeto.aptidco.R;
import com.aldeto.aptidco.app.custom.utils.SearchableSpinner;
import com.aldeto.aptidco.app.custom.views.LoadingStateView;

public class PrintAndElectronicMediaFragment_ViewBinding implements Unbinder {
  private PrintAndElectronicMediaFragment target;

  /**
   * Views whose listeners were set here, kept so unbind can remove them.
   */
  private View btnUploadView;

  private View btnAddMediaView;

  private View idEditTextView;

  @UiThread
  public PrintAndElectronicMediaFragment_ViewBinding(final PrintAndElectronicMediaFragment target,
      View source) {
    this.target = target;

    target.mMediaAlbumSpinner = Utils.findRequiredViewAsType(source, R.id.idMediaAlbumSpinner, "field 'mMediaAlbumSpinner'", SearchableSpinner.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.idRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    // The Upload view is both a field and a click source, so it is first found as a plain View and
    // then cast.
    view = Utils.findRequiredView(source, R.id.btnUpload, "field 'btnUpload' and method 'onClick'");
    target.btnUpload = Utils.castView(view, R.id.btnUpload, "field 'btnUpload'", Button.class);
    btnUploadView = view;
    // The debouncing wrapper drops repeat clicks that arrive in quick succession before forwarding
    // to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLoadingFrame = Utils.findRequiredViewAsType(source, R.id.idLoadingFrame, "field 'mLoadingFrame'", FrameLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.idLoading_view, "field 'mLoadingView'", LoadingStateView.class);
    target.mLoadingMessage = Utils.findRequiredViewAsType(source, R.id.idLoadingMessage, "field 'mLoadingMessage'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.btnAddMedia, "method 'onClick'");
    btnAddMediaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.idEditText, "method 'onClick'");
    idEditTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrintAndElectronicMediaFragment target = this.target;
    // A null target marks the binding as already released, so a second unbind throws instead of
    // silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMediaAlbumSpinner = null;
    target.mRecyclerView = null;
    target.btnUpload = null;
    target.mLoadingFrame = null;
    target.mLoadingView = null;
    target.mLoadingMessage = null;

    // The fragment may have replaced the Upload listener, and this still removes whatever listener
    // that view has at the time.
    btnUploadView.setOnClickListener(null);
    btnUploadView = null;
    btnAddMediaView.setOnClickListener(null);
    btnAddMediaView = null;
    idEditTextView.setOnClickListener(null);
    idEditTextView = null;
  }
}
