/*
 * Lets Volley send its requests through OkHttp. Each call copies the Volley request's URL, headers
 * and body into an OkHttp request and runs it synchronously on the calling Volley network thread.
 * It then copies the status, headers and body bytes back into the HttpResponse that Volley parses.
 * Error statuses are returned, not thrown; Volley decides what they mean.
 */
package com.aldeto.aptidco.network.webServices;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Volley's HTTP stack on OkHttp.
 */
public class OkHttpStack extends BaseHttpStack {

    private final OkHttpClient mClient;

    public OkHttpStack(OkHttpClient client) {
        mClient = client;
    }

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        int timeout = request.getTimeoutMs();
        // newBuilder shares the given client's connection pool and threads, while setting this
        // request's timeout for connecting, reading and writing each.
        OkHttpClient client = mClient.newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        // addHeader appends rather than replaces, so a name found in both maps is sent twice.
        for (Map.Entry<String, String> header : additionalHeaders.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        byte[] body = request.getBody();
        RequestBody requestBody = body == null ? null
                : RequestBody.create(MediaType.parse(request.getBodyContentType()), body);
        if (request.getMethod() == Request.Method.POST) {
            // OkHttp refuses a POST without a body, so an empty one stands in when the request has
            // none.
            builder.post(requestBody != null ? requestBody : RequestBody.create(null, new byte[0]));
        }
        Response response = client.newCall(builder.build()).execute();
        List<com.android.volley.Header> headers = new ArrayList<>();
        Headers okHeaders = response.headers();
        for (int i = 0; i < okHeaders.size(); i++) {
            headers.add(new com.android.volley.Header(okHeaders.name(i), okHeaders.value(i)));
        }
        ResponseBody responseBody = response.body();
        // bytes() reads the whole body into memory and closes it.
        byte[] content = responseBody == null ? new byte[0] : responseBody.bytes();
        return new HttpResponse(response.code(), headers, content);
    }
}
