package com.aldeto.aptidco.app.activities.navigation.misReports;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldeto.aptidco.R;
import com.aldeto.aptidco.app.custom.views.LoadingStateView;
import com.aldeto.aptidco.network.apiUrls.ApiUrls;

/**
 * The shared part of the finance and CL TC reports: like PopulationVsHousesSanctioned, a server-made
 * web page (strWebBaseURL + path()) in a WebView under the loading overlay, with export files that
 * the page logs to the console opened externally when they are on the app's own hosts.
 */
public abstract class WebReportFragment extends Fragment {
    @BindView(R.id.idWebView)
    WebView mWebView;
    @BindView(R.id.idLoadingFrame)
    FrameLayout mLoadingFrame;
    @BindView(R.id.idLoading_view)
    LoadingStateView mLoadingView;
    @BindView(R.id.idLoadingMessage)
    AppCompatTextView mLoadingMessage;

    /** The report's page, relative to ApiUrls.strWebBaseURL. */
    protected abstract String path();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_agent_audit_report, container, false);
        ButterKnife.bind(this, view);
        mLoadingFrame.setOnClickListener(null);
        ShowLoadingIndicator();
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportMultipleWindows(true);
        mWebView.getSettings().setAppCacheEnabled(false);
        mWebView.clearCache(true);

        mWebView.loadUrl(ApiUrls.strWebBaseURL + path());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    HideLoadingIndicator();
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage msg) {
                String str = msg.message();
                if (str != null && str.contains("Content/ExcelFiles") && isExportFileUri(Uri.parse(str))) {
                    Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
                    browse.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(browse);
                }
                return super.onConsoleMessage(msg);
            }
        });
        return view;
    }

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

    private static boolean isExportFileUri(Uri uri) {
        String scheme = uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        String host = uri.getHost();
        String path = uri.getPath();
        if (host == null || path == null || !path.contains("Content/ExcelFiles")) {
            return false;
        }
        return host.equalsIgnoreCase(Uri.parse(ApiUrls.strBaseURL).getHost())
                || host.equalsIgnoreCase(Uri.parse(ApiUrls.strWebBaseURL).getHost());
    }
}
