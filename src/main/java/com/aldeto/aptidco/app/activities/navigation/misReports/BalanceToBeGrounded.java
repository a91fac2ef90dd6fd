/*
 * Shows the balance report for the signed-in user as a web page. onCreateView inflates the
 * fragment_agent_audit_report layout, binds it and raises a dimmed loading overlay. It then turns
 * on JavaScript with caching off and loads a URL built from the role, user id and contractor id
 * held in AppData's user record. A WebChromeClient hides the overlay at full progress and opens
 * Excel file links logged to the console in another app via ACTION_VIEW. onKeyDown lets a caller
 * route the back key into the page history.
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

/**
 * A simple {@link Fragment} subclass.
 */
public class BalanceToBeGrounded extends Fragment {

    /** VIEWS **/
    @BindView(R.id.idWebView) WebView mWebView;
    @BindView(R.id.idLoadingFrame) FrameLayout mLoadingFrame;
    @BindView(R.id.idLoading_view) LoadingStateView mLoadingView;
    @BindView(R.id.idLoadingMessage) AppCompatTextView mLoadingMessage;


    public BalanceToBeGrounded() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of this fragment
     *
     * @return A new instance of fragment BalanceToBeGrounded.
     */
    public static BalanceToBeGrounded newInstance() {
        return new BalanceToBeGrounded();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_agent_audit_report, container, false);
        // The audit report layout is reused here; it carries the web view and loading ids this
        // fragment binds.
        ButterKnife.bind(this, rootView);

        /// LOADER
        mLoadingFrame.setOnClickListener(null);
        // Setting even a null listener above makes the frame clickable, so the overlay blocks taps
        // on the views beneath it until loading ends.
        ShowLoadingIndicator();

        /// WEBVIEW
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportMultipleWindows(true);
        mWebView.getSettings().setAppCacheEnabled(false);
        // The app cache is off and the cache is cleared with disk files, so every visit loads
        // current figures instead of a saved page.
        mWebView.clearCache(true);

        // AppData.SharedInstance().mUserDTO must be set before this view is created, since its
        // fields are read directly. The values are joined with slashes in role, user, contractor
        // order: role Admin, user id 12 and contractor id 7 give the base URL plus
        // balancetenderedmobileview/Admin/12/7.
        String url = ApiUrls.strWebBaseURL + "balancetenderedmobileview/" + AppData.SharedInstance().mUserDTO.strRoleName + "/" + AppData.SharedInstance().mUserDTO.lUserID + "/" + AppData.SharedInstance().mUserDTO.lContracterID;
        mWebView.loadUrl(url);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Once the page reports full progress the overlay is removed; earlier progress
                // values leave it in place.
                if(newProgress==100){
                    HideLoadingIndicator();
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // A console message containing the Excel files path is treated as a report link
                // and opened by another app. The isAdded check keeps startActivity from running
                // once the fragment is detached from its activity.
                if(consoleMessage.message().contains("Content/ExcelFiles") && isAdded()){
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(consoleMessage.message()));
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(i);
                    } catch (ActivityNotFoundException anfe) {
                        // Reached when no installed app can handle the link; a toast replaces the
                        // exception.
                        Toast.makeText(getContext(), "No app found to open the report", Toast.LENGTH_LONG).show();
                    }
                }
                return super.onConsoleMessage(consoleMessage);
            }
        });



        return rootView;
    }

    /**
     * True means the back key moved the web view one page back. False leaves the key to the
     * caller, which must forward key events here, since a fragment gets none of its own.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public class BalanceToBeGroundedWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            HideLoadingIndicator();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }
    }


    /// LOADING INDICATOR MANAGMENT
    protected void ShowLoadingIndicator() {
        // Alpha 0.3 applies to the whole frame and its children, so the black background dims the
        // page rather than hiding it.
        mLoadingFrame.setAlpha(0.3f);
        mLoadingFrame.setBackgroundColor(Color.BLACK);
        mLoadingFrame.setVisibility(View.VISIBLE);
        mLoadingView.setViewState(0);
        mLoadingMessage.setText("Please Wait ........");
    }

    protected void HideLoadingIndicator() {
        // GONE hides the overlay and removes it from layout and touch handling, giving input back
        // to the web view.
        mLoadingFrame.setVisibility(View.GONE);
    }
}
