/*
 * Shows a web page for the signed-in user inside a WebView, with a dimmed loading overlay until
 * the page finishes. onCreateView binds the views, shows the overlay, installs AgentAuditWebClient
 * and enables JavaScript. It then loads a URL built from the user's role, user ID and ULB ID. The
 * client's onPageFinished hides the overlay again, and onKeyDown lets back presses step through
 * the web view's history.
 */
package com.aldeto.aptidco.app.activities.navigation.fragments;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldeto.aptidco.R;
import com.aldeto.aptidco.app.AppData;
import com.aldeto.aptidco.app.custom.views.LoadingStateView;
import com.aldeto.aptidco.network.apiUrls.ApiUrls;

public class MivanShutteringFromFragment extends Fragment{

    @BindView(R.id.idWebView)         WebView mWebView;

    @BindView(R.id.idLoadingFrame)
    FrameLayout mLoadingFrame;
    @BindView(R.id.idLoading_view)    LoadingStateView mLoadingView;
    @BindView(R.id.idLoadingMessage)  AppCompatTextView mLoadingMessage;

    public static MivanShutteringFromFragment newInstance() {
        return new MivanShutteringFromFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is fragment_agent_audit_report, and it must contain the four ids bound below.
        View view = inflater.inflate(R.layout.fragment_agent_audit_report, container, false);

        ButterKnife.bind(this, view);

        // A null listener still marks a View clickable. The overlay therefore takes taps while it
        // is visible instead of passing them to the views beneath.
        mLoadingFrame.setOnClickListener(null);

        ShowLoadingIndicator();

        mWebView.setWebViewClient(new AgentAuditWebClient());
        mWebView.getSettings().setJavaScriptEnabled(true);

        // The user ID appears twice in the path. Example: role Admin, user 7 and ULB 3 give
        // myvonshutteringview/Admin/7/7/3 after the base URL.
        String strURL = ApiUrls.strWebBaseURL + "myvonshutteringview/"
                + AppData.SharedInstance().mUserDTO.strRoleName
                + "/"
                + AppData.SharedInstance().mUserDTO.lUserID
                + "/"
                + AppData.SharedInstance().mUserDTO.lUserID
                + "/"
                + AppData.SharedInstance().mUserDTO.lUlbID;
        mWebView.loadUrl(strURL);
        return view;
    }

    /**
     * Returns true only when back was pressed and the web view had an earlier page to return to.
     * Returning false leaves the key for the caller to handle.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }
    public class AgentAuditWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, final String url) {
            // Runs for each finished page, including links followed inside the view. The overlay
            // is shown only in onCreateView, so later loads do not bring it back.
            HideLoadingIndicator();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links inside the page load in this web view and join its history.
            return false;
        }

    }

    /**
     * Dims the screen with a 30% black overlay and sets the loading view's state and message.
     * HideLoadingIndicator only hides the frame and leaves these settings as they are.
     */
    protected void ShowLoadingIndicator() {
        mLoadingFrame.setAlpha(0.3f);
        mLoadingFrame.setBackgroundColor(Color.BLACK);
        mLoadingFrame.setVisibility(View.VISIBLE);
        mLoadingView.setViewState(0);
        mLoadingMessage.setText("Please Wait ........");
    }
    protected void HideLoadingIndicator() {
        mLoadingFrame.setVisibility(View.GONE);
    }
}
