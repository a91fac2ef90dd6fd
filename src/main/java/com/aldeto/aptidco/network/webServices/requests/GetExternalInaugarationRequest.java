/*
 * Holds a ULB id and a site id from the constructor and builds the GET path from them when Request
 * is called. Only the externalInaugaration field of the parsed reply is passed to the handler; a
 * Volley error reaches the handler as the status code Helpers reads. No body is sent because
 * params stays null.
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
import com.aldeto.aptidco.network.webServices.responseHandlers.ExternalInaugarationResponceHandler;
import com.aldeto.aptidco.network.webServices.responses.ApiResponses.ExternalInaugarationResponses;

/**
 * Fetches the recorded septic-tank state of one site with a GET and passes the DTO inside the
 * "value" wrapper (null when the site has none) or a status code to the handler.
 */
public class GetExternalInaugarationRequest extends RequestWebService {
    private ExternalInaugarationResponceHandler mHandler;
    private long mUlbID;
    private long mSiteID;

    public GetExternalInaugarationRequest(long ulb_id, long site_id, ExternalInaugarationResponceHandler handler) {
        this.mHandler = handler;
        mUlbID = ulb_id;
        mSiteID = site_id;
    }

    @Override
    protected void TriggerRequest() {
        // The ULB id comes before the site id: ULB 4 and site 9 end the URL with
        // "ExternalInaugaration/4/9".
        String url = ApiUrls.GetExternalInaugarationUrl(mUlbID, mSiteID);
        SerializableJsonRequest<ExternalInaugarationResponses> req = new SerializableJsonRequest<ExternalInaugarationResponses>(
                Request.Method.GET, url, ExternalInaugarationResponses.class, this.params, this.GetHeaders(),
                new Response.Listener<ExternalInaugarationResponses>() {

                    @Override
                    public void onResponse(ExternalInaugarationResponses response) {
                        // The wrapper is dropped here, so the handler cannot see any other field
                        // of the reply.
                        mHandler.ExternalInaugarationResponseSuccess(response.externalInaugaration);
                    }
                }
                ,
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any failed request ends here, including one with no HTTP reply.
                        mHandler.ExternalInaugarationResponseFailed(Helpers.volleyResponseStatusCode(error));
                    }
                }
        );

        // Each Request call queues one more lookup.
        AppController.SharedInstance().AddToRequestQueue(req);
    }
}
