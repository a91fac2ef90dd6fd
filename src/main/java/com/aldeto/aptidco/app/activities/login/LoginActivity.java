/*
 * Drives the login screen: the login button stays dimmed and disabled until both username and
 * password hold non-blank text. A tap checks connectivity, then after a one-second delay sends a
 * LoginRequest with the trimmed fields. A reply whose text contains "Invalid Credentials" shows a
 * shaking error message; any other non-null reply is parsed as a UserDTO and stored with the
 * credentials in AppData, and a circular reveal from the button then opens HomeActivity. A failed
 * request re-enables the button. The inherited flag bisConnected is refreshed at each tap and by
 * the connectivity listener registered in onResume.
 */
package com.aldeto.aptidco.app.activities.login;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.aldeto.aptidco.R;
import com.aldeto.aptidco.app.AppController;
import com.aldeto.aptidco.app.AppData;
import com.aldeto.aptidco.app.activities.common.BaseActivity;
import com.aldeto.aptidco.app.activities.navigation.HomeActivity;
import com.aldeto.aptidco.app.custom.utils.ConnectivityReceiver;
import com.aldeto.aptidco.dataModels.UserDTO;
import com.aldeto.aptidco.network.webServices.requests.LoginRequest;
import com.aldeto.aptidco.network.webServices.responseHandlers.LoginResponseHandler;
import com.aldeto.aptidco.network.webServices.responses.ApiResponses;
import com.google.gson.Gson;

public class LoginActivity extends BaseActivity implements TextWatcher, ConnectivityReceiver.ConnectivityReceiverListener {
    @BindView(R.id.idLoginLogo)
    AppCompatImageView mLoginLogo;
    @BindView(R.id.idEdt_username)
    TextInputEditText mEdtUsername;
    @BindView(R.id.idEdt_password)
    TextInputEditText mEdtPassword;
    @BindView(R.id.idTv_forgotPassword)
    AppCompatTextView mForgotPassword;
    @BindView(R.id.idBtn_login)
    CircularProgressButton mBtn_login;
    @BindView(R.id.idErrorAnimatedTextView)
    AppCompatTextView mErrorAnimatedTextView;
    @BindView(R.id.idAnimateView)
    View mAnimateView;
    /**
     * Hides the soft keyboard when login starts; it is set in onCreate and is null before then.
     */
    InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound fields are used right after super.onCreate returns, so the layout has to be in
        // place before that call.
        setContentView ( R.layout.activity_login );
        super.onCreate ( savedInstanceState );
        mEdtUsername.addTextChangedListener ( this );
        mEdtPassword.addTextChangedListener ( this );
        // Starts dimmed and disabled because both fields begin empty; onTextChanged keeps this
        // state in step with the fields.
        mBtn_login.setAlpha ( 0.6f );
        mBtn_login.setEnabled ( false );
        imm = ( InputMethodManager ) getSystemService ( INPUT_METHOD_SERVICE );
        // Seeds the inherited flag before any connectivity callback arrives.
        bisConnected = ConnectivityReceiver.isConnected ();
    }

    @OnClick({R.id.idTv_forgotPassword, R.id.idBtn_login})
    public void onClick(View view) {
        // The binding routes both forgot-password and login clicks here; only the login id starts
        // any work.
        if ( view.getId () == R.id.idBtn_login ) {
            LogInButtonClicked ();
        }
    }

    private void LogInButtonClicked() {
        // Connectivity is queried again at tap time rather than trusting the last callback value.
        bisConnected = ConnectivityReceiver.isConnected ();
        imm.hideSoftInputFromWindow ( mBtn_login.getWindowToken (), 0 );
        if ( bisConnected ) {
            mBtn_login.startAnimation ();
            // Disabled while the spinner runs so further taps cannot send a second request;
            // ErrorMessage, GotoHomePage and LoginResponseFailed re-enable it.
            mBtn_login.setEnabled ( false );
            // The request is posted 1000 ms later on the main looper, and the field text is read
            // when the runnable runs, not at the tap.
            new Handler ( Looper.getMainLooper () ).postDelayed ( new Runnable () {
                @Override
                public void run() {
                    new LoginRequest ( mEdtUsername.getText ().toString ().trim (), mEdtPassword.getText ().toString ().trim (), new LoginResponseHandler () {
                        @Override
                        public void LoginResponseSuccess(ApiResponses.UserResponses response) {
                            if ( response != null ) {
                                // Rejection is detected by a substring in the reply text, not by a
                                // status code; any reply without that substring is treated as a
                                // user record.
                                if ( response.strValue.contains ( "Invalid Credentials" ) ) {
                                    ErrorMessage ( "Please Valid Credentials" );
                                } else {
                                    // The form is hidden before the reveal animation covers the
                                    // screen.
                                    mLoginLogo.setVisibility ( View.INVISIBLE );
                                    mEdtUsername.setVisibility ( View.INVISIBLE );
                                    mEdtPassword.setVisibility ( View.INVISIBLE );
                                    mForgotPassword.setVisibility ( View.INVISIBLE );
                                    mBtn_login.setVisibility ( View.INVISIBLE );
                                    // strValue carries the user as JSON, which Gson maps onto
                                    // UserDTO.
                                    UserDTO userDTO = new Gson ().fromJson ( response.strValue, UserDTO.class );
                                    AppData.SharedInstance ().LoginSuccess ( userDTO );
                                    // The credentials are read from the fields again here, trimmed
                                    // the same way as in the request.
                                    AppData.SharedInstance ().LoginUserDetils ( mEdtUsername.getText ().toString ().trim (), mEdtPassword.getText ().toString ().trim () );
                                    GotoHomePage ();

                                }
                            }
                        }

                        @Override
                        public void LoginResponseFailed(int no) {
                            // The int code is ignored; the button returns to its enabled,
                            // un-animated state for another try.
                            mBtn_login.setEnabled ( true );
                            mBtn_login.revertAnimation ();
                        }
                    } ).Request ();
                }
            }, 1000 );
        } else {
            // AppController builds the message text from the flag, which is false on this path.
            Toast.makeText ( LoginActivity.this, AppController.SharedInstance ().showInternet ( bisConnected ), Toast.LENGTH_LONG ).show ();
        }

    }

    /**
     * Resets the button, shows msg in the error view, shakes the button, then hides the message
     * after 5000 ms. If it is called again within those 5 s, the earlier timer still hides the
     * newer message when it fires.
     */
    private void ErrorMessage(String msg) {
        mBtn_login.setEnabled ( true );
        mBtn_login.revertAnimation ();
        mErrorAnimatedTextView.setVisibility ( View.VISIBLE );
        mErrorAnimatedTextView.setText ( msg );
        Animation shakeAnimation = AnimationUtils.loadAnimation ( LoginActivity.this, R.anim.shake );
        mBtn_login.startAnimation ( shakeAnimation );
        new Handler ( Looper.getMainLooper () ).postDelayed ( new Runnable () {
            @Override
            public void run() {
                mErrorAnimatedTextView.setVisibility ( View.GONE );
            }
        }, 5000 );
    }

    /**
     * The reveal spreads over mAnimateView from the centre of the button; when the 500 ms
     * animation ends, HomeActivity is started through the base-class helper.
     */
    private void GotoHomePage() {
        mBtn_login.setEnabled ( true );
        mBtn_login.revertAnimation ();

        // Centre in the parent's coordinates; for example, left 100 and right 500 give cx 300.
        int cx = ( mBtn_login.getLeft () + mBtn_login.getRight () ) / 2;
        int cy = ( mBtn_login.getTop () + mBtn_login.getBottom () ) / 2;
        // Radius is 1.2 times the screen height, so a height of 1920 px gives 2304 px.
        float finalRedius = getResources ().getDisplayMetrics ().heightPixels * 1.2f;
        Animator animator = ViewAnimationUtils.createCircularReveal ( mAnimateView, cx, cy, 0f, finalRedius );
        animator.setDuration ( 500 );
        animator.setInterpolator ( new AccelerateInterpolator () );
        // The view is made visible before start so the reveal has something to draw.
        mAnimateView.setVisibility ( View.VISIBLE );
        animator.start ();
        animator.addListener ( new Animator.AnimatorListener () {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                InitializeIntentAndStartActivity ( new Intent ( LoginActivity.this, HomeActivity.class ), true );

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        } );


    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Both fields register this activity as their watcher, so this runs on each edit of either
     * one. Whitespace-only text counts as empty, so a username of three spaces keeps the button
     * disabled.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if ( mEdtUsername.getText ().toString ().trim ().length () > 0 && mEdtPassword.getText ().toString ().trim ().length () > 0 ) {
            mBtn_login.setAlpha ( 1.0f );
            mBtn_login.setEnabled ( true );
        } else {
            mBtn_login.setAlpha ( 0.6f );
            mBtn_login.setEnabled ( false );
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    protected void onResume() {
        super.onResume ();
        // Registered on each resume so that network changes reach onNetworkConnectionChanged while
        // this screen is showing.
        AppController.SharedInstance ().setConnectivityListener ( this );
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only stores the flag; nothing is retried or shown when connectivity changes.
        this.bisConnected = isConnected;
    }
}
