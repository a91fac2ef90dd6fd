package com.aldeto.aptidco.network.webServices;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of every web-service request: a subclass fills params (left null for a GET) and builds
 * its Volley request in TriggerRequest.
 */
public abstract class RequestWebService {

    protected JsonObject params;

    /**
     * TriggerRequest reads params, so a subclass must fill them before this is called.
     */
    public void Request() {
        TriggerRequest();
    }

    protected abstract void TriggerRequest();

    protected Map<String, String> GetHeaders() {
        // A fresh map each call, so a subclass may add entries without touching other requests.
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        return headers;
    }
}
