/*
 * A Volley request whose body is the params object serialised as UTF-8 JSON. Its reply is decoded
 * with the response's declared charset and mapped by Gson onto the given class, and the parsed
 * object goes to the success listener. Bad JSON or an unknown charset becomes a ParseError for the
 * error listener.
 */
package com.aldeto.aptidco.network.webServices;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * Sends params as a JSON body (none when params is null) and parses the answer into clazz with
 * Gson.
 */
public class SerializableJsonRequest<T> extends Request<T> {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final Class<T> mClass;
    private final JsonObject mParams;
    private final Map<String, String> mHeaders;
    private final Response.Listener<T> mListener;

    public SerializableJsonRequest(int method, String url, Class<T> clazz, JsonObject params,
                                   Map<String, String> headers, Response.Listener<T> listener,
                                   Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mClass = clazz;
        mParams = params;
        mHeaders = headers;
        mListener = listener;
    }

    @Override
    public Map<String, String> getHeaders() {
        // The map is returned as passed. OkHttpStack iterates this map, so it must not be null.
        return mHeaders;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        // No params means no body; OkHttpStack then sends a GET with none, or a POST with an empty
        // one.
        return mParams == null ? null : mParams.toString().getBytes(UTF_8);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, defaulting to UTF-8 when the header
            // names none.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return Response.success(new Gson().fromJson(json, mClass), HttpHeaderParser.parseCacheHeaders(response));
        } catch (JsonSyntaxException | java.io.UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // Volley runs this on the main thread after parsing succeeds.
        mListener.onResponse(response);
    }
}
