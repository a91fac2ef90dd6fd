/*
 * Fetches inauguration-site details for one ULB with a GET request and hands the result to a
 * handler supplied by the caller. The constructor only stores the ULB id and the handler, and
 * nothing is sent until TriggerRequest runs. That method builds the URL from the id, wraps it in a
 * SerializableJsonRequest that parses into InaugarationSiteDetails, and adds it to the
 * application's shared queue. On success the handler gets the parsed object; on error it gets a
 * status code.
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
import com.aldeto.aptidco.network.webServices.responseHandlers.InaugatationStiesResponseHandler;
import com.aldeto.aptidco.network.webServices.responses.ApiResponses.InaugarationSiteDetails;

public class GetInaugarationSites  extends RequestWebService {
    private InaugatationStiesResponseHandler mHandler;
    /**
     * The id travels in the URL, not in params, so this class never writes params.
     */
    private long mUlbID;

    public GetInaugarationSites(long ulb_id,InaugatationStiesResponseHandler handler) {
        this.mHandler = handler;
        mUlbID=ulb_id;
    }

    @Override
    protected void TriggerRequest() {
        String url = ApiUrls.GetInaugarationSitesUrl(mUlbID);
        SerializableJsonRequest<InaugarationSiteDetails> req = new SerializableJsonRequest<InaugarationSiteDetails>(
                Request.Method.GET, url, InaugarationSiteDetails.class, this.params, this.GetHeaders(),
                new Response.Listener<InaugarationSiteDetails>() {

                    @Override
                    public void onResponse(InaugarationSiteDetails response) {
                        mHandler.InaugatationStiesResponseSuccess(response);
                    }
                }
                ,
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The handler never receives the VolleyError itself, only the code that
                        // Helpers.volleyResponseStatusCode derives from it.
                        mHandler.InaugatationStiesResponseFailed(Helpers.volleyResponseStatusCode(error));
                    }
                }
        );

        AppController.SharedInstance().AddToRequestQueue(req);
    }
}
