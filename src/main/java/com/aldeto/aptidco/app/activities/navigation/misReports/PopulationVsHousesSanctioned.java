/*
 * Loads a web report page at ApiUrls.strWebBaseURL plus path() into a WebView and covers it with a
 * dimmed overlay until loading reaches 100 percent. Subclasses choose the page by overriding
 * path(); the loading, console and Back handling stay shared. Links to exported files that the
 * page writes to the JavaScript console are opened in an outside app when they use http or https
 * and point at one of the app's two base hosts.
 */
package com.aldeto.aptidco.app.activities.navigation.misReports;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldeto.aptidco.R;
import com.aldeto.aptidco.app.custom.views.LoadingStateView;
import com.aldeto.aptidco.network.apiUrls.ApiUrls;

public class PopulationVsHousesSanctioned extends Fragment {
    @BindView(R.id.idWebView)
    WebView mWebView;
    @BindView(R.id.idLoadingFrame)
    FrameLayout mLoadingFrame;
    @BindView(R.id.idLoading_view)
    LoadingStateView mLoadingView;
    @BindView(R.id.idLoadingMessage)
    AppCompatTextView mLoadingMessage;

    public static PopulationVsHousesSanctioned newInstance() {
        return new PopulationVsHousesSanctioned();
    }

    /** The report's page, relative to ApiUrls.strWebBaseURL; the finance and CL TC reports load theirs. */
    protected String path() {
        return "populationmobileview";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_agent_audit_report, container, false);
        ButterKnife.bind(this, view);
        // Setting even a null listener makes the frame clickable, so while visible the overlay
        // takes taps meant for the page.
        mLoadingFrame.setOnClickListener(null);
        ShowLoadingIndicator();
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportMultipleWindows(true);
        mWebView.getSettings().setAppCacheEnabled(false);
        // Cache off and cleared so each opening fetches the report afresh.
        mWebView.clearCache(true);

        // path() is appended with no separator added; a base ending in '/' gives base +
        // "populationmobileview".
        mWebView.loadUrl(ApiUrls.strWebBaseURL + path());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The overlay is hidden only at 100; any lower value leaves it up.
                if (newProgress == 100) {
                    PopulationVsHousesSanctioned.this.HideLoadingIndicator();
                }
                super.onProgressChanged(view, newProgress);

            }

            // The page reports export file links through the console; open them externally.
            @Override
            public boolean onConsoleMessage(ConsoleMessage msg) {
                String str = msg.message();
                // The substring test screens cheaply, isExportFileUri then requires http or https
                // and a known host, and isAdded guards startActivity, which needs an attached
                // fragment.
                if (str != null && str.contains("Content/ExcelFiles") && isExportFileUri(Uri.parse(str)) && isAdded()) {
                    Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
                    browse.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(browse);
                    } catch (ActivityNotFoundException anfe) {
                        Toast.makeText(getContext(), "No app found to open the report", Toast.LENGTH_LONG).show();
                    }
                }
                // The superclass result is returned whether or not a link was opened.
                return super.onConsoleMessage(msg);
            }
        });

        return view;
    }

    /**
     * Not a Fragment callback, so the host must forward key presses; true means Back moved back in
     * the WebView history, false leaves Back to the caller.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Dims the frame to 30% opacity on black and shows the wait message.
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

    public class PopulationVsHousesSanctionedWebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            PopulationVsHousesSanctioned.this.HideLoadingIndicator();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }

    }

}
