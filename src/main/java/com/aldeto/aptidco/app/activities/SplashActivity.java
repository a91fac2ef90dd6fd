/*
 * Launch screen that waits one second and then routes the user. When online with stored
 * credentials, it logs in again in the background and goes to HomeActivity or LoginActivity. The
 * stored user name and password from AppData are sent through LoginRequest. The reply's strValue
 * is either an error text or JSON for a UserDTO, which is passed to AppData.LoginSuccess. Offline,
 * or with nothing stored, it goes straight to LoginActivity. While resumed, it registers itself as
 * the single connectivity listener to keep bisConnected current.
 */
package com.aldeto.aptidco.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import butterknife.BindView;

import com.aldeto.aptidco.R;
import com.aldeto.aptidco.app.AppController;
import com.aldeto.aptidco.app.AppData;
import com.aldeto.aptidco.app.activities.common.BaseActivity;
import com.aldeto.aptidco.app.activities.login.LoginActivity;
import com.aldeto.aptidco.app.activities.navigation.HomeActivity;
import com.aldeto.aptidco.app.custom.utils.ConnectivityReceiver;
import com.aldeto.aptidco.dataModels.UserDTO;
import com.aldeto.aptidco.network.webServices.requests.LoginRequest;
import com.aldeto.aptidco.network.webServices.responseHandlers.LoginResponseHandler;
import com.aldeto.aptidco.network.webServices.responses.ApiResponses;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;

public class SplashActivity extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    @BindView(R.id.idAVLoadingIndicatorView)
    AVLoadingIndicatorView mAVLoadingIndicatorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so the content view exists while the base
        // class's onCreate runs.
        setContentView(R.layout.activity_splash);
        super.onCreate(savedInstanceState);
        // Connectivity is sampled once here; later changes to bisConnected do not re-run this
        // branch.
        bisConnected = ConnectivityReceiver.isConnected();
        if (bisConnected) {
            // Posted to the main looper with a 1000 ms delay, so the splash layout shows for about
            // a second before routing.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Auto-login with stored credentials, otherwise go to the login screen
                    if (AppData.SharedInstance().RetrieveUserDataIfExists()) {
                        ShowLoadingIndicator();
                        new LoginRequest(AppData.SharedInstance().mstrUserName,
                                AppData.SharedInstance().mstrPassword,
                                new LoginResponseHandler() {
                                    @Override
                                    public void LoginResponseSuccess(ApiResponses.UserResponses userResponses) {
                                        HideLoadingIndicator();
                                        if (userResponses!=null){
                                            // The server's error text is matched by substring
                                            // before any JSON parsing is attempted.
                                            if (userResponses.strValue.contains("Invalid Credentials")) {
                                                InitializeIntentAndStartActivity(new Intent(SplashActivity.this, LoginActivity.class), true);
                                            } else {
                                                // The parsed reply is stored in AppData; if Gson
                                                // yields null, the user goes to LoginActivity
                                                // instead of HomeActivity.
                                                UserDTO userDTO = new Gson().fromJson(userResponses.strValue, UserDTO.class);
                                                AppData.SharedInstance().LoginSuccess(userDTO);
                                                InitializeIntentAndStartActivity(new Intent(SplashActivity.this, null != userDTO ? HomeActivity.class : LoginActivity.class), true);
                                            }
                                        }else {
                                            InitializeIntentAndStartActivity(new Intent(SplashActivity.this, LoginActivity.class), true);
                                        }




                                    }

                                    @Override
                                    public void LoginResponseFailed(int iResponseStatusCode) {
                                        HideLoadingIndicator();
                                        InitializeIntentAndStartActivity(new Intent(SplashActivity.this, LoginActivity.class), true);

                                    }



                                }).Request();
                    } else {
                        InitializeIntentAndStartActivity(new Intent(SplashActivity.this, LoginActivity.class), true);
                    }


                }
            }, 1000);
        } else if (!bisConnected) {
            // Offline path: no delay, a long toast with the not-connected message, then the login
            // screen.
            mAVLoadingIndicatorView.smoothToHide();
            Toast.makeText(this, AppController.SharedInstance().showInternet(bisConnected), Toast.LENGTH_LONG).show();
            InitializeIntentAndStartActivity(new Intent(SplashActivity.this, LoginActivity.class), true);
        }

    }

    protected void ShowLoadingIndicator() {
        mAVLoadingIndicatorView.smoothToShow();
    }

    protected void HideLoadingIndicator() {
        mAVLoadingIndicatorView.smoothToHide();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppController.SharedInstance().setConnectivityListener(this);
    }

    @Override
    protected void onPause() {
        // Cleared before pausing so the static listener slot does not keep pointing at this
        // activity.
        AppController.SharedInstance().setConnectivityListener(null);
        super.onPause();
    }

    @Override
    public void onNetworkConnectionChanged(boolean bIsConnected) {
        bisConnected = bIsConnected;
    }
}
