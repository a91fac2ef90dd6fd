/*
 * Looks up GalleryFragment's view fields by id in the inflated layout and sends taps on the
 * capture date label and the upload button to the fragment's onClick. The constructor binds once
 * on the main thread; unbind clears those fields, detaches both listeners and throws if called
 * again. Each required lookup throws if its id is missing or its view has another type.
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

public class GalleryFragment_ViewBinding implements Unbinder {
    private GalleryFragment target;

    private View view2131296305;
    /**
     * Keep the two clickable views so unbind can remove their listeners.
     */
    private View view2131296410;

    @UiThread
    public GalleryFragment_ViewBinding(final GalleryFragment target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click binding; castView checks the type before
        // assigning.
        target.mDateOfCapture = Utils.castView(view = Utils.findRequiredView(source, R.id.idDateOfCapture, "field 'mDateOfCapture' and method 'onClick'"), R.id.idDateOfCapture, "field 'mDateOfCapture'", AppCompatTextView.class);
        view2131296410 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mSitesSpinner = Utils.findRequiredViewAsType(source, R.id.idSitesSpinner, "field 'mSitesSpinner'", SearchableSpinner.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.idRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        // GalleryFragment.onCreateView later replaces this debouncing listener with null, and
        // UploadButtonEnableAndDisable sets its own, so on the upload button this listener does
        // not stay active.
        target.btnUpload = Utils.castView(view = Utils.findRequiredView(source, R.id.btnUpload, "field 'btnUpload' and method 'onClick'"), R.id.btnUpload, "field 'btnUpload'", Button.class);
        view2131296305 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLoadingFrame = Utils.findRequiredViewAsType(source, R.id.idLoadingFrame, "field 'mLoadingFrame'", FrameLayout.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.idLoading_view, "field 'mLoadingView'", LoadingStateView.class);
        target.mLoadingMessage = Utils.findRequiredViewAsType(source, R.id.idLoadingMessage, "field 'mLoadingMessage'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GalleryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the binding stops referencing the fragment; a repeated unbind then hits
        // the check above.
        this.target = null;

        target.mDateOfCapture = null;
        target.mSitesSpinner = null;
        target.mRecyclerView = null;
        target.btnUpload = null;
        target.mLoadingFrame = null;
        target.mLoadingView = null;
        target.mLoadingMessage = null;

        // Removing each listener drops the anonymous class that captured the fragment.
        view2131296410.setOnClickListener(null);
        view2131296410 = null;
        view2131296305.setOnClickListener(null);
        view2131296305 = null;
    }
}
