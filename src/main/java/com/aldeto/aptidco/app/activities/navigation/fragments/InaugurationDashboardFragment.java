/*
 * Shows a server-hosted dashboard page in a WebView under a loading overlay, which is removed when
 * page progress reaches 100. The page's console messages are scanned for Excel file links. A
 * message is opened with an ACTION_VIEW intent when it parses as an http or https URL on the same
 * host as ApiUrls.strWebBaseURL and its path contains Content/ExcelFiles. onKeyDown steps the
 * WebView back through its history when it is handed the back key and a previous page exists.
 */
package com.aldeto.aptidco.app.activities.navigation.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldeto.aptidco.R;
import com.aldeto.aptidco.app.custom.views.LoadingStateView;
import com.aldeto.aptidco.network.apiUrls.ApiUrls;

public class InaugurationDashboardFragment extends Fragment {

    public InaugurationDashboardFragment()  {

    }

    @BindView(R.id.idWebView)
    WebView mWebView;

    @BindView(R.id.idLoadingFrame)
    FrameLayout mLoadingFrame;

    @BindView(R.id.idLoading_view)
    LoadingStateView mLoadingView;

    @BindView(R.id.idLoadingMessage)
    AppCompatTextView mLoadingMessage;

    public static InaugurationDashboardFragment newInstance() {

        return new InaugurationDashboardFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_agent_audit_report, container, false);

        ButterKnife.bind(this, rootView);

        // Making the overlay clickable stops touches from reaching the WebView while the page
        // loads.
        mLoadingFrame.setOnClickListener(null);

        this.ShowLoadingIndicator();

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportMultipleWindows(true);
        // The app cache is turned off and the existing cache, disk files included, is cleared, so
        // the dashboard is fetched again on each visit.
        mWebView.getSettings().setAppCacheEnabled(false);
        mWebView.clearCache(true);
        // The page name is appended directly to the base URL, so the base must end with a slash
        // for it to form its own path segment.
        mWebView.loadUrl(ApiUrls.strWebBaseURL + "inaugdashview");

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {

                // Only the 100 callback hides the overlay, and nothing in this class shows it
                // again, so later navigations inside the page load without it.
                if (progress == 100) {
                    HideLoadingIndicator();
                }
                super.onProgressChanged(view, progress);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage message) {

                // The page logs links to generated Excel files; open them externally
                Uri fileUri = Uri.parse(message.message().trim());

                // The substring test on the raw message is a quick pre-check; isExcelFileLink then
                // requires the parsed path itself to contain the folder name.
                if (message.message().contains("Content/ExcelFiles") && isExcelFileLink(fileUri)) {

                    Intent intent = new Intent(Intent.ACTION_VIEW, fileUri);

                    // NEW_TASK lets the handling app open in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    startActivity(intent);
                }

                // The default result is returned, so the message is still handled as it would be
                // without this override.
                return super.onConsoleMessage(message);
            }
        });

        return rootView;
    }

    /**
     * A link is accepted only if three things hold: the scheme is http or https in any case, the
     * path contains Content/ExcelFiles, and the host matches the host of ApiUrls.strWebBaseURL
     * ignoring case. For example, a bare "Content/ExcelFiles/a.xlsx" has no scheme and is
     * rejected.
     */
    private boolean isExcelFileLink(Uri uri) {

        String scheme = uri.getScheme();
        if (scheme == null || !(scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))) {
            return false;
        }

        String path = uri.getPath();
        if (path == null || !path.contains("Content/ExcelFiles")) {
            return false;
        }

        String host = uri.getHost();
        String baseHost = Uri.parse(ApiUrls.strWebBaseURL).getHost();
        return host != null && baseHost != null && host.equalsIgnoreCase(baseHost);
    }

    /**
     * This is not a Fragment override, so it acts only when a caller forwards key events to it.
     * Returning false, for example on back with no history, tells that caller the key was not
     * consumed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }

        return false;
    }

    protected void ShowLoadingIndicator() {

        mLoadingFrame.setAlpha((float) 0.3);
        mLoadingFrame.setBackgroundColor(Color.BLACK);
        mLoadingFrame.setVisibility(View.VISIBLE);
        // 0 = loading state
        mLoadingView.setViewState(0);

        mLoadingMessage.setText("Please Wait ........");
    }

    /**
     * This only hides the frame; the alpha and black background set by ShowLoadingIndicator are
     * left as they are.
     */
    protected void HideLoadingIndicator() {

        mLoadingFrame.setVisibility(View.GONE);
    }
}
