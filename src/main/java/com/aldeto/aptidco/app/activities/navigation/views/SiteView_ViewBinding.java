/*
 * Connects SiteView's fields to the views of its row layout. The constructor looks up each id
 * under the given root view and assigns the result to the matching field, and unbind clears the
 * same fields again. SiteView's fields have package access, which lets this class, in the same
 * package, assign them directly. ButterKnife.bind in SiteView's constructor reaches this class, so
 * every field is set before that constructor continues.
 */
package com.aldeto.aptidco.app.activities.navigation.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldeto.aptidco.R;

public class SiteView_ViewBinding implements Unbinder {
  private SiteView target;

  @UiThread
  public SiteView_ViewBinding(SiteView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the given
    // class, and the quoted field name goes into that error message.
    target.mSiteName = Utils.findRequiredViewAsType(source, R.id.idSiteName, "field 'mSiteName'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.idAddress, "field 'mAddress'", TextView.class);
    target.mUnits = Utils.findRequiredViewAsType(source, R.id.idUnits, "field 'mUnits'", TextView.class);
    target.mLandRequired = Utils.findRequiredViewAsType(source, R.id.idLandRequired, "field 'mLandRequired'", TextView.class);
    target.mAvailable = Utils.findRequiredViewAsType(source, R.id.idAvailable, "field 'mAvailable'", TextView.class);
    target.mBalance = Utils.findRequiredViewAsType(source, R.id.idBalance, "field 'mBalance'", TextView.class);
    target.mHandoveryDate = Utils.findRequiredViewAsType(source, R.id.idHandoveryDate, "field 'mHandoveryDate'", TextView.class);
    target.mHandoveryContractorDate = Utils.findRequiredViewAsType(source, R.id.idHandoveryContractorDate, "field 'mHandoveryContractorDate'", TextView.class);
    target.mMasterPlanDate = Utils.findRequiredViewAsType(source, R.id.idMasterPlanDate, "field 'mMasterPlanDate'", TextView.class);
    target.mLatitude = Utils.findRequiredViewAsType(source, R.id.idLatitude, "field 'mLatitude'", TextView.class);
    target.mLongitude = Utils.findRequiredViewAsType(source, R.id.idLongitude, "field 'mLongitude'", TextView.class);
    target.mRemarks = Utils.findRequiredViewAsType(source, R.id.idRemarks, "field 'mRemarks'", TextView.class);
    target.btnRemove = Utils.findRequiredViewAsType(source, R.id.btnRemove, "field 'btnRemove'", AppCompatImageView.class);
    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btnEdit, "field 'btnEdit'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SiteView target = this.target;
    // Clearing target before the fields makes a second unbind call fail with this exception
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.mSiteName = null;
    target.mAddress = null;
    target.mUnits = null;
    target.mLandRequired = null;
    target.mAvailable = null;
    target.mBalance = null;
    target.mHandoveryDate = null;
    target.mHandoveryContractorDate = null;
    target.mMasterPlanDate = null;
    target.mLatitude = null;
    target.mLongitude = null;
    target.mRemarks = null;
    target.btnRemove = null;
    target.btnEdit = null;
  }
}
