/*
 * Stand-in for io.fabric.sdk.android.Kit (Fabric SDK not served here). Written from the app's
 * calls only: the element type of Fabric.with's varargs.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
