/*
 * Looks up each view field of ExternalHouseInaugurationFragment in the inflated layout by id,
 * assigns it to the fragment, and routes taps on the submit button to the fragment's onClick. The
 * constructor runs once on the main thread after the layout exists. unbind then clears every field
 * it set and detaches the click listener, and a second unbind throws. Each required lookup throws
 * if its id is missing or its view has another type, so the layout and the fields must stay in
 * step.
 */
package com.aldeto.aptidco.app.activities.navigation.pms;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldeto.aptidco.R;
import com.aldeto.aptidco.app.custom.utils.SearchableSpinner;
import com.aldeto.aptidco.app.custom.views.LoadingStateView;

public class ExternalHouseInaugurationFragment_ViewBinding implements Unbinder {
    private ExternalHouseInaugurationFragment target;

    /**
     * Holds the submit button after binding because the fragment has no field for it, and unbind
     * still needs it to remove the listener.
     */
    private View view2131296304;

    @UiThread
    public ExternalHouseInaugurationFragment_ViewBinding(final ExternalHouseInaugurationFragment target, View source) {
        this.target = target;

        View view;
        target.mDistrictsSpinner = Utils.findRequiredViewAsType(source, R.id.idDistrictsSpinner, "field 'mDistrictsSpinner'", SearchableSpinner.class);
        target.mDistrictlable = Utils.findRequiredViewAsType(source, R.id.idDistrictlable, "field 'mDistrictlable'", AppCompatTextView.class);
        target.mULBSpinner = Utils.findRequiredViewAsType(source, R.id.idULBSpinner, "field 'mULBSpinner'", SearchableSpinner.class);
        target.mSiteSpinner = Utils.findRequiredViewAsType(source, R.id.idSiteSpinner, "field 'mSiteSpinner'", SearchableSpinner.class);
        target.mStageSpinner = Utils.findRequiredViewAsType(source, R.id.idSepticTankStageSpinner, "field 'mStageSpinner'", Spinner.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.idRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSepticTankProgress = Utils.findRequiredViewAsType(source, R.id.idSepticTankProgress, "field 'mSepticTankProgress'", TextInputEditText.class);
        target.mLoadingMessage = Utils.findRequiredViewAsType(source, R.id.idLoadingMessage, "field 'mLoadingMessage'", AppCompatTextView.class);
        target.mLoadingFrame = Utils.findRequiredViewAsType(source, R.id.idLoadingFrame, "field 'mLoadingFrame'", FrameLayout.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.idLoading_view, "field 'mLoadingView'", LoadingStateView.class);
        view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onClick'");
        view2131296304 = view;
        // ButterKnife's debouncing listener drops further taps until the current one has been
        // handled, so a quick double tap on submit reaches onClick only once.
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
        ExternalHouseInaugurationFragment target = this.target;
        // A null target means unbind already ran, so a repeated call fails loudly instead of
        // silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding stops referencing the fragment.
        this.target = null;

        target.mDistrictsSpinner = null;
        target.mDistrictlable = null;
        target.mULBSpinner = null;
        target.mSiteSpinner = null;
        target.mStageSpinner = null;
        target.mRecyclerView = null;
        target.mSepticTankProgress = null;
        target.mLoadingMessage = null;
        target.mLoadingFrame = null;
        target.mLoadingView = null;

        // Removing the listener drops the anonymous class that captured the fragment, so the
        // button cannot keep the fragment alive.
        view2131296304.setOnClickListener(null);
        view2131296304 = null;
    }
}
