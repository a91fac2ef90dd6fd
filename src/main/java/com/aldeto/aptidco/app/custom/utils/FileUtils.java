package com.aldeto.aptidco.app.custom.utils;

import android.webkit.MimeTypeMap;

import java.io.File;

public class FileUtils {

    /**
     * The MIME type of a file from its extension. It is handed to okhttp3 MediaType.parse, which
     * throws on null, so an unknown extension gives "application/octet-stream".
     */
    public static String getMimeType(File file) {
        String strName = file.getName();
        // lastIndexOf takes the part after the last dot, so "a.tar.gz" gives "gz". A name with no
        // dot skips the lookup.
        int iDot = strName.lastIndexOf('.');
        if (iDot >= 0) {
            // The extension is lower-cased because MimeTypeMap only knows lower-case extensions,
            // so "JPG" would otherwise find nothing.
            String strType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(strName.substring(iDot + 1).toLowerCase());
            if (strType != null) {
                return strType;
            }
        }
        return "application/octet-stream";
    }
}
