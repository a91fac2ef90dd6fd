/*
 * Application subclass that serves as a process-wide hub. It tracks live activities through
 * lifecycle callbacks, records the screen metrics, owns a Volley queue built on first use, and
 * hands out the app's shared preferences. Activities sit in an insertion-ordered map, keyed by
 * hashCode and held by weak references. miCurrentActivityKey marks the resumed activity, or -1
 * when none is resumed. SharedInstance returns null until onCreate has run, so singletons built on
 * it, such as AppData, must be created only after the application starts.
 */
package com.aldeto.aptidco.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;
import android.support.v7.app.AppCompatDelegate;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.aldeto.aptidco.app.activities.navigation.HomeActivity;
import com.aldeto.aptidco.app.custom.utils.ConnectivityReceiver;
import com.aldeto.aptidco.network.webServices.OkHttpStack;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

import okhttp3.OkHttpClient;

public class AppController extends MultiDexApplication {


    /**
     * Set in onCreate; other classes use this static field to reach the application without a
     * Context.
     */
    public static AppController smInstance;

    public static synchronized AppController SharedInstance() {
        return smInstance;
    }

    private RequestQueue mRequestQueue;
    /**
     * The -1 values mean the metrics have not been captured yet; they stay -1 until some activity
     * has resumed.
     */
    float mfScreenDensity = -1;
    float mfScreenWidth = -1;
    float mfScreenHeight = -1;
    /**
     * Key into mMapActivities of the resumed activity, or -1 when no activity is resumed.
     */
    int miCurrentActivityKey = -1;
    /**
     * Insertion order gives oldest-first iteration, which GotoHome relies on; the weak references
     * keep the map from holding activities alive.
     */
    LinkedHashMap<Integer, WeakReference<Activity>> mMapActivities = new LinkedHashMap<>();
    /**
     * Sticky flag: it becomes true once a HomeActivity resumes and is never reset here.
     */
    public boolean bHasHome = false;
    private LinkedHashMap<String, Typeface> mMapFontFileToTypeface;

    @Override
    public void onCreate() {

        super.onCreate();
        Fabric.with(this, new Crashlytics());
        // From this point SharedInstance returns this object instead of null.
        AppController.smInstance = this;
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        mMapFontFileToTypeface = new LinkedHashMap<>();

        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                mMapActivities.put(activity.hashCode(), new WeakReference<Activity>(activity));
                // A new activity claims the current key only when nothing is marked current;
                // onActivityResumed overwrites it in any case.
                if (-1 == miCurrentActivityKey) {
                    miCurrentActivityKey = activity.hashCode();
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {


            }

            @Override
            public void onActivityResumed(Activity activity) {
                miCurrentActivityKey = activity.hashCode();
                if (!bHasHome) {
                    bHasHome = activity instanceof HomeActivity;
                }
                // Screen metrics are captured once, from the first resumed activity
                if (-1.0f == mfScreenDensity) {
                    DisplayMetrics displaymetrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                    mfScreenDensity = displaymetrics.density;
                    mfScreenWidth = displaymetrics.widthPixels;
                    mfScreenHeight = displaymetrics.heightPixels;
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Between a pause and the next resume no activity counts as current, so
                // GetCurrActivity returns null.
                miCurrentActivityKey = -1;
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears the current key only when it points at the activity being destroyed.
                if (miCurrentActivityKey == activity.hashCode()) {
                    miCurrentActivityKey = -1;
                }
                mMapActivities.remove(activity.hashCode());
            }
        });


    }

    public float GetScreenDensity() {
        return mfScreenDensity;
    }

    public void genericLongToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();

    }

    public float GetScreenWidth() {
        return mfScreenWidth;
    }

    public float GetScreenHeight() {
        return mfScreenHeight;
    }

    public float GetDimension(int id) {
        return getResources().getDimension(id);
    }

    public Activity GetCurrActivity() {
        if (-1 == miCurrentActivityKey) {
            return null;
        }
        // The key is not -1 here, but the weak reference can still return null if the activity has
        // been collected.
        return mMapActivities.get(miCurrentActivityKey).get();
    }


    // Finishes every tracked activity except the oldest one and any HomeActivity
    public void GotoHome() {
        // Copies the values into an array so entries can be removed from the map inside the loop.
        // The loop runs newest to oldest and stops before index 0, so the oldest entry is kept.
        // For example, with [A, Home, B, C] it finishes C and B, skips Home as a HomeActivity, and
        // leaves A.
        Object[] values = mMapActivities.values().toArray();
        for (int i = values.length - 1; i > 0; i--) {
            WeakReference<Activity> activityWeakRef = (WeakReference<Activity>) values[i];
            if (null != activityWeakRef) {
                if (null != activityWeakRef.get()) {
                    Activity activityTemp = activityWeakRef.get();
                    if (!(activityTemp instanceof HomeActivity)) {
                        // Removed before finish, so the later onActivityDestroyed remove finds
                        // nothing to remove.
                        mMapActivities.remove(activityTemp.hashCode());
                        activityTemp.finish();
                    }

                }

            }
        }
    }

    public SharedPreferences GetShardPreferences() {
        // Every caller gets the same private preferences file, named Aptidco.
        return getSharedPreferences("Aptidco", Context.MODE_PRIVATE);
    }


    public <T> void AddToRequestQueue(Request<T> req) {
        // Every request added here shares this one tag, so CancelPendingRequests("ContentValues")
        // cancels all of them.
        req.setTag("ContentValues");
        req.setShouldCache(false);
        // The arguments are the initial timeout in ms, the maximum number of retries and the
        // backoff multiplier, in the order of Volley's DefaultRetryPolicy constructor.
        req.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
        GetRequestQueue().add(req);
    }

    public RequestQueue GetRequestQueue() {
        // Built on the first call and reused afterwards; HTTP goes through OkHttpStack over a new
        // OkHttpClient.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(this, new OkHttpStack(new OkHttpClient()));
        }

        return mRequestQueue;
    }

    public void CancelPendingRequests(String tag) {
        // If the queue was never built there is nothing to cancel.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }
    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        // Stores the listener in a static field of ConnectivityReceiver, so only one listener
        // exists at a time. Each call replaces the previous one, and null clears it.
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }
    public String showInternet(boolean isConnected) {
        String message;

        if (isConnected) {
            message = "Good! Connected to Internet";
        } else {
            message = "Sorry! Not connected to internet";
        }
        return message;
    }
}
