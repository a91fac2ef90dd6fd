/*
 * Asks for the district list with a fixed URL and no body, since params is never set. The whole
 * parsed DistrictsDetails goes to the handler, or, on a Volley error, the status code Helpers
 * reads from it.
 */
package com.aldeto.aptidco.network.webServices.requests;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.aldeto.aptidco.app.AppController;
import com.aldeto.aptidco.app.custom.utils.Helpers;
import com.aldeto.aptidco.network.apiUrls.ApiUrls;
import com.aldeto.aptidco.network.webServices.RequestWebService;
import com.aldeto.aptidco.network.webServices.SerializableJsonRequest;
import com.aldeto.aptidco.network.webServices.responseHandlers.DistrictsResponseHandler;
import com.aldeto.aptidco.network.webServices.responses.ApiResponses.DistrictsDetails;

/**
 * Fetches all districts with a GET; it takes no input.
 */
public class GetDistrictsRequest extends RequestWebService {
    private DistrictsResponseHandler mHandler;

    public GetDistrictsRequest(DistrictsResponseHandler handler) {
        this.mHandler = handler;
    }

    @Override
    protected void TriggerRequest() {
        // The address has no path values, so every call asks for the same list.
        String url = ApiUrls.GetDistrictsUrl();
        SerializableJsonRequest<DistrictsDetails> req = new SerializableJsonRequest<DistrictsDetails>(
                Request.Method.GET, url, DistrictsDetails.class, this.params, this.GetHeaders(),
                new Response.Listener<DistrictsDetails>() {

                    @Override
                    public void onResponse(DistrictsDetails response) {
                        // The wrapper object is passed unopened; the handler reads the list from
                        // it.
                        mHandler.DistrictsResponseSuccess(response);
                    }
                }
                ,
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mHandler.DistrictsResponseFailed(Helpers.volleyResponseStatusCode(error));
                    }
                }
        );

        // The request is queued on the app's shared queue, and both callbacks run on the main
        // thread.
        AppController.SharedInstance().AddToRequestQueue(req);
    }
}
