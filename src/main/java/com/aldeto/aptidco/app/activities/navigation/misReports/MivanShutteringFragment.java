/*
 * Shows a web report page for the signed-in user in a WebView, with a dimmed loading overlay until
 * the page reports full progress. The page URL carries the user's role name, user id and
 * contractor id from AppData. Export links the page writes to the JavaScript console are checked
 * against the app's two base hosts and, on a match, handed to an outside app through ACTION_VIEW.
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
import com.aldeto.aptidco.app.AppData;
import com.aldeto.aptidco.app.custom.views.LoadingStateView;
import com.aldeto.aptidco.network.apiUrls.ApiUrls;

public class MivanShutteringFragment extends Fragment {
    @BindView(R.id.idWebView)
    WebView mWebView;
    @BindView(R.id.idLoadingFrame)
    FrameLayout mLoadingFrame;
    @BindView(R.id.idLoading_view)
    LoadingStateView mLoadingView;
    @BindView(R.id.idLoadingMessage)
    AppCompatTextView mLoadingMessage;

    public static MivanShutteringFragment newInstance() {
        return new MivanShutteringFragment();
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
        // Cache off and cleared so each opening fetches the report afresh.
        mWebView.getSettings().setAppCacheEnabled(false);
        mWebView.clearCache(true);
        // e.g. role "Admin", user 12 and contractor 3 give strWebBaseURL +
        // "myvontabreportview/Admin/12/3".
        String strURL = ApiUrls.strWebBaseURL + "myvontabreportview/" +
                AppData.SharedInstance().mUserDTO.strRoleName + "/" +
                AppData.SharedInstance().mUserDTO.lUserID + "/" +
                AppData.SharedInstance().mUserDTO.lContracterID;
        mWebView.loadUrl(strURL);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The overlay is hidden only at 100; any lower value leaves it up.
                if (newProgress == 100) {
                    MivanShutteringFragment.this.HideLoadingIndicator();
                }
                super.onProgressChanged(view, newProgress);
            }

            // The page reports export file links through the console; open them externally.
            @Override
            public boolean onConsoleMessage(ConsoleMessage msg) {
                String str = msg.message();
                // The cheap substring test runs first, then the parsed URI must pass
                // isExportFileUri, and the fragment must still be attached because startActivity
                // needs a host.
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
     * Not a Fragment callback, so the host must forward key presses. Returns true only when Back
     * stepped back in the WebView history; false leaves Back to the caller.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    protected void ShowLoadingIndicator() {
        mLoadingFrame.setAlpha(0.3f);
        mLoadingFrame.setBackgroundColor(Color.BLACK);
        mLoadingFrame.setVisibility(View.VISIBLE);
        // Dims the frame to 30% opacity on black and shows the wait message.
        mLoadingView.setViewState(0);
        mLoadingMessage.setText("Please Wait ........");
    }

    protected void HideLoadingIndicator() {
        mLoadingFrame.setVisibility(View.GONE);
    }

    /**
     * Accepts only http or https URIs whose path contains "Content/ExcelFiles" and whose host
     * equals, ignoring case, the host of ApiUrls.strBaseURL or ApiUrls.strWebBaseURL. A console
     * line like "saved Content/ExcelFiles/a.xlsx" parses with no scheme, so it fails the first
     * test.
     */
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

    public class MivanShutteringWebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            MivanShutteringFragment.this.HideLoadingIndicator();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }

    }

}
