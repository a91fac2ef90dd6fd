package com.aldeto.aptidco.app.custom.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitMapUtils {

    private static final int MAX_SIZE = 1280;
    private static final int QUALITY = 80;

    /**
     * Writes a scaled-down JPEG copy of the image (longest side at most 1280 px) into the app's
     * picture folder and returns the copy's path. If the image can't be read or written, the
     * original path is returned, so the caller always gets a path.
     */
    public static String compressImage(String strFilePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(strFilePath, options);
        int iSample = 1;
        // The sample size doubles until the longest side fits: 4000x3000 gives 4000, then 2000,
        // then 1000, so iSample is 4 and about 1000x750 is decoded. An unreadable file leaves
        // outWidth and outHeight at -1, so the loop does not run and the decode below returns
        // null.
        while (Math.max(options.outWidth, options.outHeight) / iSample > MAX_SIZE) {
            iSample *= 2;
        }
        // Fresh options are used so inJustDecodeBounds is off and the real pixels are decoded.
        options = new BitmapFactory.Options();
        options.inSampleSize = iSample;
        Bitmap bitmap = BitmapFactory.decodeFile(strFilePath, options);
        if (bitmap == null) {
            return strFilePath;
        }
        // Adding nanoTime to the milliseconds keeps two copies made in the same millisecond from
        // sharing a name.
        File file = new File(getMediaStorageDir(), "IMG_" + System.currentTimeMillis() + "_" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } catch (IOException e) {
            Log.d("BitMapUtils", "compress failed " + e.getMessage());
            return strFilePath;
        } finally {
            // The bitmap is recycled on both success and failure. It must not be used after this
            // point.
            bitmap.recycle();
        }
        return file.getPath();
    }

    /**
     * The file the camera writes to: one fixed name in Pictures/Aptidco, so repeated calls give the
     * same file. Each capture is copied by compressImage before the next one overwrites it.
     */
    public static File getOutputMediaFile() {
        return new File(getMediaStorageDir(), "IMG_Capture.jpg");
    }

    private static File getMediaStorageDir() {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), Constants.IMAGE_DIRECTORY_NAME);
        // A failed mkdirs is only logged. A later write into the folder then fails, and
        // compressImage falls back to the original path.
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            Log.d("BitMapUtils", "failed to create directory " + mediaStorageDir);
        }
        return mediaStorageDir;
    }
}
