package com.aldeto.aptidco.app.custom.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class ManifestUtils {

    /**
     * The picker and the camera need both the camera and storage permissions.
     */
    public static boolean HasCameraPermission(Context context) {
        // Both permissions must be granted. With only one of them this is false, and the request
        // asks for both again.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for both permissions with request code PERMISSIONS_REQUEST_CAMERA (125) unless they are
     * already granted; the answer comes back in onRequestPermissionsResult with two results.
     */
    public static void ShouldRequestCameraPermission(Activity activity, Context context) {
        if (!HasCameraPermission(context)) {
            // The request returns at once, before the user answers, so callers must wait for
            // onRequestPermissionsResult instead of acting on it here.
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    Constants.PERMISSIONS_REQUEST_CAMERA);
        }
    }
}
