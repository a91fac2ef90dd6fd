/*
 * Stand-in for io.fabric.sdk.android.Fabric (Fabric SDK not served here). Written from the app's
 * calls only: Fabric.with(Context, Kit...). There is no crash-report service here, so it does
 * nothing.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static final Fabric INSTANCE = new Fabric();

    private Fabric() {
    }

    /**
     * The context and kits are ignored, so no kit starts here, unlike the real Fabric.with, which
     * initializes each kit passed to it.
     */
    public static Fabric with(Context context, Kit... kits) {
        return INSTANCE;
    }
}
