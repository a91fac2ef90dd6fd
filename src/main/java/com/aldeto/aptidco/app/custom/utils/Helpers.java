package com.aldeto.aptidco.app.custom.utils;

import com.android.volley.VolleyError;

public class Helpers {

    /**
     * The HTTP status of a failed request, or 0 when no answer came back (no connection, time-out,
     * unreadable answer).
     */
    public static int volleyResponseStatusCode(VolleyError error) {
        // A null error counts the same as a request that got no answer, and also returns 0.
        if (error != null && error.networkResponse != null) {
            return error.networkResponse.statusCode;
        }
        return 0;
    }
}
