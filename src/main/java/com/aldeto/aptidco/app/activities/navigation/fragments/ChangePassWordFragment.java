/*
 * Lets the signed-in user change their password. The three password fields report to
 * onTextChanged, which enables the submit button only when all three hold non-blank text. onClick
 * then checks the entries locally before sending a ChangePasswordRequest. The request's handler
 * passes the outcome to HideLoadingIndicator, which replaces the dimmed overlay from
 * ShowLoadingIndicator with a white result panel. Three seconds later it either opens
 * LoginActivity in a cleared task and logs out, or hides the panel. Every view field is set by
 * ButterKnife.bind in onCreateView and must not be used before it.
 */
package com.aldeto.aptidco.app.activities.navigation.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldeto.aptidco.R;
import com.aldeto.aptidco.app.AppData;
import com.aldeto.aptidco.app.activities.login.LoginActivity;
import com.aldeto.aptidco.app.custom.views.LoadingStateView;
import com.aldeto.aptidco.network.webServices.requests.ChangePasswordRequest;
import com.aldeto.aptidco.network.webServices.responseHandlers.ChangePasswordHandler;

/**
 * The fragment is its own TextWatcher, so one listener registered on all three fields recomputes
 * the submit button state after any edit.
 */
public class ChangePassWordFragment  extends Fragment implements TextWatcher {

    /**
     * The fragment keeps an empty public constructor because the framework recreates fragments
     * through it; newInstance does nothing more than call it.
     */
    public ChangePassWordFragment()  {

    }

    /**
     * Set from the view with this id when ButterKnife.bind runs in onCreateView, and null before
     * that.
     */
    @BindView(R.id.idCurrentPassWord)
    TextInputEditText mCurrentPassWord;

    @BindView(R.id.idNewPassWord)
    TextInputEditText mNewPassWord;

    @BindView(R.id.idConfirmPassWord)
    TextInputEditText mConfirmPassWord;

    @BindView(R.id.btnSubmit)
    AppCompatButton mBtn_Submit;

    @BindView(R.id.idLoadingFrame)
    FrameLayout mLoadingFrame;

    @BindView(R.id.idLoading_view)
    LoadingStateView mLoadingView;

    @BindView(R.id.idLoadingMessage)
    AppCompatTextView mLoadingMessage;

    InputMethodManager imm;

    public static ChangePassWordFragment newInstance() {

        return new ChangePassWordFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching it to container, because the fragment manager
        // adds the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_change_pass_word, container, false);

        // This must run before any field use below, since it assigns every @BindView field from
        // rootView.
        ButterKnife.bind(this, rootView);

        mCurrentPassWord.addTextChangedListener(this);
        mNewPassWord.addTextChangedListener(this);
        mConfirmPassWord.addTextChangedListener(this);
        // A null listener still makes the overlay clickable, so taps while it is visible are
        // absorbed instead of reaching the form underneath.
        mLoadingFrame.setOnClickListener(null);

        // The button starts faded and disabled because all three fields start empty; onTextChanged
        // restores alpha 1.0 once each field has text.
        mBtn_Submit.setAlpha((float) 0.6);
        mBtn_Submit.setEnabled(false);

        imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        return rootView;
    }

    @OnClick(R.id.btnSubmit)
    public void onClick(View v) {

        // The binding wires only btnSubmit to this method, so this check passes for every bound
        // click.
        if (v.getId() == R.id.btnSubmit) {

            // Values are trimmed, so surrounding spaces never reach the comparisons; for example,
            // " abc " is compared as "abc".
            String strCurPass = mCurrentPassWord.getText().toString().trim();
            String strNewPass = mNewPassWord.getText().toString().trim();
            String strConfirmPass = mConfirmPassWord.getText().toString().trim();

            // The checks run in order and stop at the first failure, each showing its own dialog:
            // current password mismatch, then new equal to current, then confirmation mismatch.
            // All comparisons use case-sensitive String.equals.
            if (!strCurPass.equals(AppData.SharedInstance().mstrPassword)) {

                ErrorDialog("Please enter valid current password");
            }
            else if (strCurPass.equals(strNewPass)) {

                ErrorDialog("Current password should not match with New password");
            }
            else if (!strNewPass.equals(strConfirmPass)) {

                ErrorDialog("Confirm password should match with New password");
            }
            else {

                // The overlay goes up before the request starts so the form is covered while the
                // request is in flight.
                ShowLoadingIndicator();

                    // Only the trimmed new password is passed to the request. The two callbacks
                    // differ only in the flag they give HideLoadingIndicator, so the failure error
                    // code does not change what is shown.
                    new ChangePasswordRequest(mNewPassWord.getText().toString().trim(), new ChangePasswordHandler() {
                        @Override
                        public void ChangePasswordResponseSuccess(String responseCodeData) {

                            HideLoadingIndicator(true);
                        }

                        @Override
                        public void ChangePasswordResponseFailed(int errorcode) {

                            HideLoadingIndicator(false);
                        }
                    }).Request();

            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // This runs on every edit in any of the three fields and re-reads all of them, because the
        // CharSequence argument does not say which field changed. Whitespace-only text counts as
        // empty after trim.
        if (mCurrentPassWord.getText().toString().trim().length() > 0 &&
                mNewPassWord.getText().toString().trim().length() > 0 &&
                mConfirmPassWord.getText().toString().trim().length() > 0) {

            mBtn_Submit.setAlpha((float) 1.0);
            mBtn_Submit.setEnabled(true);
        }
        else {

            mBtn_Submit.setAlpha((float) 0.6);
            mBtn_Submit.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Black at alpha 0.3 gives the dimmed overlay; HideLoadingIndicator resets the alpha and
     * colour so the result text shows on an opaque white panel.
     */
    protected void ShowLoadingIndicator() {

        mLoadingFrame.setAlpha((float) 0.3);
        mLoadingFrame.setBackgroundColor(Color.BLACK);
        mLoadingFrame.setVisibility(View.VISIBLE);
        // 0 = loading state
        mLoadingView.setViewState(0);
        mLoadingMessage.setText("Please Wait ........");
    }

    /**
     * The frame stays visible here so the user can read the result message during the three-second
     * delay below.
     */
    protected void HideLoadingIndicator(final boolean success) {

        mLoadingFrame.setAlpha((float) 1.0);
        mLoadingFrame.setBackgroundColor(Color.WHITE);

        if (success) {
            mLoadingMessage.setText("Password changed successfully");
            // 1 = completed state
            mLoadingView.setViewState(1);
        }
        else {
            mLoadingMessage.setText("Password change failed");
            // 2 = error state
            mLoadingView.setViewState(2);
        }

        // The delayed work runs on the main looper, so the view and activity calls inside it run
        // on the UI thread. It uses the activity that holds this screen's views, as the user may
        // have left this screen by then and the logout must still happen.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (success) {

                    // The started activity gets the task-clearing flags, so back cannot return to
                    // this screen. Logout runs after startActivity has been issued.
                    InitializeIntentAndStartActivity(new Intent(mLoadingFrame.getContext(), LoginActivity.class), true);

                    AppData.SharedInstance().Logout();
                }
                else {

                    mLoadingFrame.setVisibility(View.GONE);
                }
            }
        }, 3000);
    }

    /**
     * With removebackState, NEW_TASK together with CLEAR_TASK makes the started activity the root
     * of a fresh task and finishes the old task's activities. NEW_TASK also permits starting from
     * a context that is not an activity.
     */
    protected void InitializeIntentAndStartActivity(Intent intent, boolean removebackState) {
        if (removebackState) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        mLoadingFrame.getContext().startActivity(intent);
    }

    private void ErrorDialog (String strMessage) {
        AlertDialog.Builder builder;

        // The Material alert theme exists only from API 21, so older devices fall back to the
        // default dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(getContext(), android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(getContext());
        }

        builder.setTitle("Change Password Error");
        builder.setMessage(strMessage);

        // A null listener means OK just dismisses the dialog.
        builder.setPositiveButton("OK", null);
        builder.show();
    }
}
