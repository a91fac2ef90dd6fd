/*
 * Keeps the ULB id, site id and scheme year from the constructor and turns them into the request
 * path only when Request is called, so each call rebuilds the same URL. The GET carries no body
 * because params is never set. The whole parsed ConstructionProgressDetails goes to the handler,
 * or a status code read by Helpers on a Volley error.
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
import com.aldeto.aptidco.network.webServices.responseHandlers.ConstructionProgressDetailsResponseHandler;
import com.aldeto.aptidco.network.webServices.responses.ApiResponses.ConstructionProgressDetails;

/**
 * Fetches the construction progress of every block of one site (ULB, site and scheme year) with
 * a GET and passes the list, or a status code, to the handler.
 */
public class GetConstructionProgressDetailsRequest extends RequestWebService
{
    private ConstructionProgressDetailsResponseHandler mHandler;
    /**
     * These fields are package-private, unlike the handler, so code in this package can change the
     * ids before Request is called.
     */
    long mULBID;
    long mSiteID;
    String mSchemeYear;

    public GetConstructionProgressDetailsRequest(long ulb_id, long site_id, String year, ConstructionProgressDetailsResponseHandler handler)
    {
        this.mHandler = handler;
        mULBID = ulb_id;
        mSiteID = site_id;
        mSchemeYear = year;
    }

    @Override
    protected void TriggerRequest()
    {
        // The path order is ULB, site, year: ids 3 and 17 with "2020" give
        // "ConstructionProgressDetails/3/17/2020" after the API root.
        String url = ApiUrls.GetConstructionProgressDetailsUrl(mULBID, mSiteID, mSchemeYear);
        SerializableJsonRequest<ConstructionProgressDetails> req = new SerializableJsonRequest<ConstructionProgressDetails>(
                Request.Method.GET, url, ConstructionProgressDetails.class, this.params, this.GetHeaders(),
                new Response.Listener<ConstructionProgressDetails>()
                {

                    @Override
                    public void onResponse(ConstructionProgressDetails response) {
                        mHandler.ConstructionProgressResponseSuccess(response);
                    }
                }
                ,
                new Response.ErrorListener()
                {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mHandler.ConstructionProgressResponseFailed(Helpers.volleyResponseStatusCode(error));
                    }
                }
        );
        // Replies arrive on the main thread through the shared queue.
        AppController.SharedInstance().AddToRequestQueue(req);
    }
}
