/*
 * Shows the agent audit report as a web page. onCreateView binds the views, raises a dimmed
 * loading overlay, configures a JavaScript-enabled WebView with caching off, and loads the report
 * from a fixed path under ApiUrls.strWebBaseURL. A WebChromeClient hides the overlay when progress
 * reaches 100. It also turns console messages carrying an Excel file path into an ACTION_VIEW
 * intent, so another app opens the report. onKeyDown lets a caller route the back key into the
 * page's history.
 */
package com.aldeto.aptidco.app.activities.navigation.misReports;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldeto.aptidco.R;
import com.aldeto.aptidco.app.custom.views.LoadingStateView;
import com.aldeto.aptidco.network.apiUrls.ApiUrls;

/**
 * A simple {@link Fragment} subclass.
 */
public class AgentAuditReportFragment extends Fragment {

    /** VIEWS **/
    @BindView(R.id.idWebView) WebView mWebView;
    @BindView(R.id.idLoadingFrame) FrameLayout mLoadingFrame;
    @BindView(R.id.idLoading_view) LoadingStateView mLoadingView;
    @BindView(R.id.idLoadingMessage) AppCompatTextView mLoadingMessage;

    public AgentAuditReportFragment() {
        // Required empty public constructor
    }

    public static AgentAuditReportFragment newInstance() {
        return new AgentAuditReportFragment();
    }

    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_agent_audit_report, container, false);
        // Binding must come before any use of the annotated fields below, which are null until
        // this call fills them.
        ButterKnife.bind(this, rootView);

        /// LOADER
        mLoadingFrame.setOnClickListener(null);
        // The null listener set just above still marks the frame clickable, so the overlay shown
        // here swallows taps meant for the views beneath it while the page loads.
        ShowLoadingIndicator();

        /// WEBVIEW
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Scripts must run because report links arrive as JavaScript console messages, which
        // onConsoleMessage below picks up.
        mWebView.getSettings().setSupportMultipleWindows(true);
        mWebView.getSettings().setAppCacheEnabled(false);
        // With the app cache off and the cache cleared, disk files included, each visit fetches
        // the report afresh rather than showing a stored copy.
        mWebView.clearCache(true);

        mWebView.loadUrl(ApiUrls.strWebBaseURL + "agentauditview");
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress 100 marks the page as loaded, and only then is the overlay removed.
                if (newProgress == 100) {
                    HideLoadingIndicator();
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // The page signals a report file by logging its address to the console. Any
                // message containing the Excel files path is parsed as a URI and handed to
                // whatever app can view it. isAdded guards startActivity, which needs the fragment
                // attached to an activity.
                if (consoleMessage.message().contains("Content/ExcelFiles") && isAdded()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(consoleMessage.message()));
                    // The new-task flag lets the viewer app start in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException anfe) {
                        Toast.makeText(getContext(), "No app found to open the report", Toast.LENGTH_LONG).show();
                    }
                }
                return super.onConsoleMessage(consoleMessage);
            }
        });

        return rootView;
    }

    /**
     * Returns true when the back key was used to step back in the page history, and false
     * otherwise so the caller can handle back itself. A fragment gets no key events of its own, so
     * its host must forward them here.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /// LOADING INDICATOR MANAGMENT
    protected void ShowLoadingIndicator() {
        // The whole frame, its children included, is drawn at 30% opacity over black, dimming the
        // page behind the spinner and message.
        mLoadingFrame.setAlpha(0.3f);
        mLoadingFrame.setBackgroundColor(Color.BLACK);
        mLoadingFrame.setVisibility(View.VISIBLE);
        mLoadingView.setViewState(0);
        mLoadingMessage.setText("Please Wait ........");
    }

    protected void HideLoadingIndicator() {
        // GONE rather than INVISIBLE takes the overlay out of layout and touch handling, so the
        // web view becomes usable.
        mLoadingFrame.setVisibility(View.GONE);
    }
}
