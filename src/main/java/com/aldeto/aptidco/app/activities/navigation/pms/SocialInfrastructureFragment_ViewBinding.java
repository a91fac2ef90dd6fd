/*
 * Connects the fragment's annotated fields to views in the inflated layout and wires the submit
 * button to onClick, then undoes both in unbind. Each lookup is a required one, so a missing or
 * wrongly typed view fails when binding rather than later. unbind clears target first and throws
 * on a second call, so it can run only once.
 */
package com.aldeto.aptidco.app.activities.navigation.pms;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldeto.aptidco.R;
import com.aldeto.aptidco.app.custom.utils.SearchableSpinner;
import com.aldeto.aptidco.app.custom.views.LoadingStateView;

public class SocialInfrastructureFragment_ViewBinding implements Unbinder {
    private SocialInfrastructureFragment target;

    /**
     * Kept so unbind can remove the click listener it installed.
     */
    private View btnSocialSubmit;

    @UiThread
    public SocialInfrastructureFragment_ViewBinding(final SocialInfrastructureFragment target, View source) {
        this.target = target;

        View view;
        target.mDistrictsSpinner = Utils.findRequiredViewAsType(source, R.id.idDistrictsSpinner, "field 'mDistrictsSpinner'", SearchableSpinner.class);
        target.mULBSpinner = Utils.findRequiredViewAsType(source, R.id.idULBSpinner, "field 'mULBSpinner'", SearchableSpinner.class);
        target.mSchemeYearSpinner = Utils.findRequiredViewAsType(source, R.id.idSchemeYearSpinner, "field 'mSchemeYearSpinner'", SearchableSpinner.class);
        target.mSiteSpinner = Utils.findRequiredViewAsType(source, R.id.idSiteSpinner, "field 'mSiteSpinner'", SearchableSpinner.class);
        target.mLoadingFrame = Utils.findRequiredViewAsType(source, R.id.idLoadingFrame, "field 'mLoadingFrame'", FrameLayout.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.idLoading_view, "field 'mLoadingView'", LoadingStateView.class);
        target.mLoadingMessage = Utils.findRequiredViewAsType(source, R.id.idLoadingMessage, "field 'mLoadingMessage'", AppCompatTextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.idRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        // The description string names the bound method in the error raised if the view is absent.
        view = Utils.findRequiredView(source, R.id.btnSocialSubmit, "method 'onClick'");
        btnSocialSubmit = view;
        // DebouncingOnClickListener drops clicks that follow too closely, so a rapid double tap on
        // submit reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SocialInfrastructureFragment target = this.target;
        // A second unbind finds target already null and fails here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDistrictsSpinner = null;
        target.mULBSpinner = null;
        target.mSchemeYearSpinner = null;
        target.mSiteSpinner = null;
        target.mLoadingFrame = null;
        target.mLoadingView = null;
        target.mLoadingMessage = null;
        target.mRecyclerView = null;

        // Removing the listener drops its reference to the fragment held by the button.
        btnSocialSubmit.setOnClickListener(null);
        btnSocialSubmit = null;
    }
}
