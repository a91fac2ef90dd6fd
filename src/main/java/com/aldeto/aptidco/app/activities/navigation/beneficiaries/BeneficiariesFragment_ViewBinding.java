/*
 * Looks up each of the fragment's views in the inflated layout, stores them in the fragment's
 * fields, and wires four clickable views to one shared click handler. The constructor does every
 * lookup at once. unbind reverses this: it clears the fragment's fields and the click listeners,
 * so the discarded view tree no longer refers back to the fragment.
 */
package com.aldeto.aptidco.app.activities.navigation.beneficiaries;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldeto.aptidco.R;
import com.aldeto.aptidco.app.custom.views.LoadingStateView;

/**
 * Binds the beneficiary screen's views and routes the search, remove, upload and submit clicks to
 * the fragment's onClick; every view is required, so a missing id fails at bind time.
 */
public class BeneficiariesFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the fragment's fields; it is null after unbind, which marks the
   * bindings as cleared.
   */
  private BeneficiariesFragment target;

  /**
   * The four clickable views are kept here so unbind can still remove their listeners after the
   * fragment's own fields are nulled.
   */
  private View view2131296412;

  private View view2131296436;

  private View view2131296411;

  private View view2131296304;

  @UiThread
  public BeneficiariesFragment_ViewBinding(final BeneficiariesFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // from the layout, so a layout change shows up at once rather than as a later
    // NullPointerException.
    target.mBeneficiaryImageSelectedItemImageView = Utils.findRequiredViewAsType(source, R.id.idBeneficiaryImageSelectedItemImageView, "field 'mBeneficiaryImageSelectedItemImageView'", AppCompatImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.idName, "field 'mName'", AppCompatTextView.class);
    target.mRelationName = Utils.findRequiredViewAsType(source, R.id.idRelationName, "field 'mRelationName'", AppCompatTextView.class);
    target.mMobile = Utils.findRequiredViewAsType(source, R.id.idMobile, "field 'mMobile'", AppCompatTextView.class);
    // Clickable views are found untyped and then cast, so one lookup serves both the field and the
    // listener; the description also names the method, for the error message.
    view = Utils.findRequiredView(source, R.id.idbtnSearch, "field 'mBtn_Search' and method 'onClick'");
    target.mBtn_Search = Utils.castView(view, R.id.idbtnSearch, "field 'mBtn_Search'", AppCompatButton.class);
    view2131296412 = view;
    // The debouncing listener ignores a second tap that arrives before the first has been
    // dispatched, so a double tap gives one onClick call. Every clicked view goes to the same
    // onClick, which has to tell them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.idPublishImageSelectedItemRemove, "field 'mPublishImageSelectedItemRemove' and method 'onClick'");
    target.mPublishImageSelectedItemRemove = Utils.castView(view, R.id.idPublishImageSelectedItemRemove, "field 'mPublishImageSelectedItemRemove'", AppCompatImageView.class);
    view2131296436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.idbtnUploadPicture, "field 'mBtn_UploadPicture' and method 'onClick'");
    target.mBtn_UploadPicture = Utils.castView(view, R.id.idbtnUploadPicture, "field 'mBtn_UploadPicture'", AppCompatButton.class);
    view2131296411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'mbtnSubmit' and method 'onClick'");
    target.mbtnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'mbtnSubmit'", AppCompatButton.class);
    view2131296304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mAadharNo = Utils.findRequiredViewAsType(source, R.id.idAadharNo, "field 'mAadharNo'", TextInputEditText.class);
    target.mflBeneficiarypicture = Utils.findRequiredViewAsType(source, R.id.idflBeneficiarypicture, "field 'mflBeneficiarypicture'", FrameLayout.class);
    target.mLoadingFrame = Utils.findRequiredViewAsType(source, R.id.idLoadingFrame, "field 'mLoadingFrame'", FrameLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.idLoading_view, "field 'mLoadingView'", LoadingStateView.class);
    target.mLoadingMessage = Utils.findRequiredViewAsType(source, R.id.idLoadingMessage, "field 'mLoadingMessage'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeneficiariesFragment target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binder already reads as unbound even if a later step
    // throws.
    this.target = null;

    target.mBeneficiaryImageSelectedItemImageView = null;
    target.mName = null;
    target.mRelationName = null;
    target.mMobile = null;
    target.mBtn_Search = null;
    target.mPublishImageSelectedItemRemove = null;
    target.mBtn_UploadPicture = null;
    target.mbtnSubmit = null;
    target.mAadharNo = null;
    target.mflBeneficiarypicture = null;
    target.mLoadingFrame = null;
    target.mLoadingView = null;
    target.mLoadingMessage = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the view tree
    // no longer keeps the fragment reachable.
    view2131296412.setOnClickListener(null);
    view2131296412 = null;
    view2131296436.setOnClickListener(null);
    view2131296436 = null;
    view2131296411.setOnClickListener(null);
    view2131296411 = null;
    view2131296304.setOnClickListener(null);
    view2131296304 = null;
  }
}
