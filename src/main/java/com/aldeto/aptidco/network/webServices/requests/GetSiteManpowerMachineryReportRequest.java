/*
 * Posts a JSON filter built by the caller to the site manpower and machinery report endpoint and
 * forwards the parsed SiteDetails, or an error status code, to SiteResponseHandler. The
 * constructor stores the body and the handler. TriggerRequest builds the request with the shared
 * headers and queues it on the application-wide queue. Success and failure each reach the handler
 * through their own listener.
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
import com.aldeto.aptidco.network.webServices.responseHandlers.SiteResponseHandler;
import com.aldeto.aptidco.network.webServices.responses.ApiResponses.SiteDetails;
import com.google.gson.JsonObject;

public class GetSiteManpowerMachineryReportRequest extends RequestWebService {
    private SiteResponseHandler mHandler;

    public GetSiteManpowerMachineryReportRequest(JsonObject jsonObject,SiteResponseHandler handler) {
        this.mHandler = handler;
        this.params=new JsonObject();
        // params refers to the caller's object rather than a copy, so the body is whatever that
        // object contains when TriggerRequest builds the request; a null argument leaves params
        // null.
        this.params=jsonObject;
    }

    @Override
    protected void TriggerRequest() {
        String url = ApiUrls.GetSiteManpowerMachineryReportURL();
        SerializableJsonRequest<SiteDetails> req = new SerializableJsonRequest<SiteDetails>(
                Request.Method.POST, url, SiteDetails.class, this.params, this.GetHeaders(),
                new Response.Listener<SiteDetails>() {

                    @Override
                    public void onResponse(SiteDetails response) {
                        mHandler.SiteResponseSuccess(response);
                    }
                }
                ,
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failure passes only the derived status code, not the VolleyError.
                        mHandler.SiteResponseFailed(Helpers.volleyResponseStatusCode(error));
                    }
                }
        );
        AppController.SharedInstance().AddToRequestQueue(req);
    }
}
