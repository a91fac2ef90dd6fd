/*
 * Common lifecycle for the app's activities: views are bound after the platform's onCreate, a
 * connectivity receiver runs only between onResume and onPause, and a helper starts another
 * activity either on top of the back stack or as the root of a fresh task.
 */
package com.aldeto.aptidco.app.activities.common;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.aldeto.aptidco.app.custom.utils.ConnectivityReceiver;

import butterknife.ButterKnife;

/**
 * Base of the app's activities: binds the views of the layout that the subclass set before
 * calling super.onCreate, and keeps the connectivity flag up to date.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected boolean bisConnected;
    private final ConnectivityReceiver mConnectivityReceiver = new ConnectivityReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(mConnectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        // Pairs with the registration in onResume, so the receiver only runs while the activity is
        // in the foreground.
        unregisterReceiver(mConnectivityReceiver);
        super.onPause();
    }

    protected void InitializeIntentAndStartActivity(Intent intent, boolean bClearStack) {
        if (bClearStack) {
            // With bClearStack set, the started activity replaces the whole task, so Back leaves
            // the app instead of returning here.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        startActivity(intent);
    }
}
