/*
 * Stand-in for com.crashlytics.android.Crashlytics (Crashlytics SDK not served here). Written
 * from the app's calls only: new Crashlytics() passed to Fabric.with. It reports nothing.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    public Crashlytics() {
    }
}
