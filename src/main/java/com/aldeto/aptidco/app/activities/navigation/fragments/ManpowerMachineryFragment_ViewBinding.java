/*
 * Binds the views of a ManpowerMachineryFragment's form. The constructor looks up each required
 * view in the inflated layout and stores it in the matching fragment field, then routes the save
 * button's clicks to the fragment's onClick. unbind undoes this: it nulls every field it set and
 * removes the click listener, so the fragment no longer holds views once its layout is gone. The
 * constructor runs first, and unbind may run only once, because a second call throws.
 */
package com.aldeto.aptidco.app.activities.navigation.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldeto.aptidco.R;
import com.aldeto.aptidco.app.custom.utils.SearchableSpinner;
import com.aldeto.aptidco.app.custom.views.LoadingStateView;

public class ManpowerMachineryFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills. unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private ManpowerMachineryFragment target;

  /**
   * Save button kept so unbind can remove its click listener. It is a field rather than a local
   * because both the constructor and unbind use it.
   */
  private View view2131296302;

  @UiThread
  public ManpowerMachineryFragment_ViewBinding(final ManpowerMachineryFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is not found under source or the view is not of the given
    // class. The quoted text names the field in that error message.
    target.mDistrictsSpinner = Utils.findRequiredViewAsType(source, R.id.idDistrictsSpinner, "field 'mDistrictsSpinner'", SearchableSpinner.class);
    target.mULBSpinner = Utils.findRequiredViewAsType(source, R.id.idULBSpinner, "field 'mULBSpinner'", SearchableSpinner.class);
    target.mSchemeYearSpinner = Utils.findRequiredViewAsType(source, R.id.idSchemeYearSpinner, "field 'mSchemeYearSpinner'", SearchableSpinner.class);
    target.mSiteSpinner = Utils.findRequiredViewAsType(source, R.id.idSiteSpinner, "field 'mSiteSpinner'", SearchableSpinner.class);
    target.mLoadingFrame = Utils.findRequiredViewAsType(source, R.id.idLoadingFrame, "field 'mLoadingFrame'", FrameLayout.class);
    target.mHouses = Utils.findRequiredViewAsType(source, R.id.idHouses, "field 'mHouses'", TextInputEditText.class);
    target.mEngineers = Utils.findRequiredViewAsType(source, R.id.idEngineers, "field 'mEngineers'", TextInputEditText.class);
    target.mLabour = Utils.findRequiredViewAsType(source, R.id.idLabour, "field 'mLabour'", TextInputEditText.class);
    target.mJCBs = Utils.findRequiredViewAsType(source, R.id.idJCBs, "field 'mJCBs'", TextInputEditText.class);
    target.mTippers = Utils.findRequiredViewAsType(source, R.id.idtippers, "field 'mTippers'", TextInputEditText.class);
    target.mVehicles = Utils.findRequiredViewAsType(source, R.id.idVehicles, "field 'mVehicles'", TextInputEditText.class);
    target.mMixerTrucks = Utils.findRequiredViewAsType(source, R.id.idMixerTrucks, "field 'mMixerTrucks'", TextInputEditText.class);
    target.mBoomplacer = Utils.findRequiredViewAsType(source, R.id.idBoomplacer, "field 'mBoomplacer'", TextInputEditText.class);
    target.mPIN = Utils.findRequiredViewAsType(source, R.id.idPIN, "field 'mPIN'", TextInputEditText.class);
    target.mSteelTransported = Utils.findRequiredViewAsType(source, R.id.idSteelTransported, "field 'mSteelTransported'", TextInputEditText.class);
    target.mSteelConsumed = Utils.findRequiredViewAsType(source, R.id.idSteelConsumed, "field 'mSteelConsumed'", TextInputEditText.class);
    target.mCementTransported = Utils.findRequiredViewAsType(source, R.id.idCementTransported, "field 'mCementTransported'", TextInputEditText.class);
    target.mCementConsumed = Utils.findRequiredViewAsType(source, R.id.idCementConsumed, "field 'mCementConsumed'", TextInputEditText.class);
    target.mLabourSheds = Utils.findRequiredViewAsType(source, R.id.idLabourSheds, "field 'mLabourSheds'", TextInputEditText.class);
    target.mBatchingPlants = Utils.findRequiredViewAsType(source, R.id.idBatchingPlants, "field 'mBatchingPlants'", TextInputEditText.class);
    target.mofficerooms = Utils.findRequiredViewAsType(source, R.id.idofficerooms, "field 'mofficerooms'", TextInputEditText.class);
    target.mFieldLabs = Utils.findRequiredViewAsType(source, R.id.idFieldLabs, "field 'mFieldLabs'", TextInputEditText.class);
    target.mRemarks = Utils.findRequiredViewAsType(source, R.id.idRemarks, "field 'mRemarks'", TextInputEditText.class);
    target.mShetteringSetsAvailable = Utils.findRequiredViewAsType(source, R.id.idshetteringsetsAvailable, "field 'mShetteringSetsAvailable'", TextInputEditText.class);
    target.mShetteringSetsRequired = Utils.findRequiredViewAsType(source, R.id.idshetteringsetsRequired, "field 'mShetteringSetsRequired'", TextInputEditText.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.idLoading_view, "field 'mLoadingView'", LoadingStateView.class);
    target.mLoadingMessage = Utils.findRequiredViewAsType(source, R.id.idLoadingMessage, "field 'mLoadingMessage'", AppCompatTextView.class);
    // Looked up without a type check, so ManpowerArea is held as a plain View.
    target.ManpowerArea = Utils.findRequiredView(source, R.id.idManpowerArea, "field 'ManpowerArea'");
    // The button is wired only to a method and is not stored in any fragment field. The
    // description names onClick in the error raised if the id is absent.
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onClick'");
    view2131296302 = view;
    // DebouncingOnClickListener drops a click that comes before the previous one has been handled.
    // A quick double tap on save therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed on unchanged, so the fragment's onClick can tell which
        // control fired by its id.
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ManpowerMachineryFragment target = this.target;
    // A cleared target means unbind already ran, so a second call fails here instead of going
    // unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before anything else, and the local copy is used for the rest. Any
    // later call therefore sees the bindings as gone.
    this.target = null;

    // Every field set in the constructor is nulled here. A field added there needs a matching line
    // here, or the fragment keeps a reference to a view that is no longer shown.
    target.mDistrictsSpinner = null;
    target.mULBSpinner = null;
    target.mSchemeYearSpinner = null;
    target.mSiteSpinner = null;
    target.mLoadingFrame = null;
    target.mHouses = null;
    target.mEngineers = null;
    target.mLabour = null;
    target.mJCBs = null;
    target.mTippers = null;
    target.mVehicles = null;
    target.mMixerTrucks = null;
    target.mBoomplacer = null;
    target.mPIN = null;
    target.mSteelTransported = null;
    target.mSteelConsumed = null;
    target.mCementTransported = null;
    target.mCementConsumed = null;
    target.mLabourSheds = null;
    target.mBatchingPlants = null;
    target.mofficerooms = null;
    target.mFieldLabs = null;
    target.mRemarks = null;
    target.mShetteringSetsAvailable = null;
    target.mShetteringSetsRequired = null;
    target.mLoadingView = null;
    target.mLoadingMessage = null;
    target.ManpowerArea = null;

    // Removing the listener drops the anonymous class's reference to the fragment, and then the
    // button reference itself is released.
    view2131296302.setOnClickListener(null);
    view2131296302 = null;
  }
}
