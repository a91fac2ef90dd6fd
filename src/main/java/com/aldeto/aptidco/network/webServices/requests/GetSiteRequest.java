/*
 * Fetches the sites of one ULB with a GET and delivers SiteDetails, or an error status code, to
 * SiteResponseHandler. The constructor stores a ULB id and a year string. TriggerRequest picks one
 * of two URLs based on that string, then builds and queues the request. The same handler and
 * response type serve the POST-based site report requests.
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

public class GetSiteRequest extends RequestWebService
{
    private SiteResponseHandler mHandler;
    /**
     * These two fields are package-private and not final, so code in the same package can change
     * them before TriggerRequest reads them.
     */
    long mULBID;
    String  mYear;

    public GetSiteRequest(long ulb_id, String year, SiteResponseHandler handler)
    {
        this.mHandler = handler;
        mULBID=ulb_id;
        mYear=year;
    }

    @Override
    protected void TriggerRequest()
    {
        // The year URL is built first and only replaced afterwards, so GetSitesUrl is called even
        // in the "ULB" case; the check below is case-sensitive and starts from the literal, so a
        // null year does not throw there and falls through to the year URL, and "ulb" in lower
        // case is treated as a year.
        String url = ApiUrls.GetSitesUrl(mULBID,mYear);
        // "ULB" in place of a year requests all sites of the ULB
        if("ULB".equals(mYear))
        {
            // Example: id 12 with year "ULB" sends GetSitesByULBUrl(12), and no year reaches the
            // server.
            url = ApiUrls.GetSitesByULBUrl(mULBID);
        }
        SerializableJsonRequest<SiteDetails> req = new SerializableJsonRequest<SiteDetails>(
                Request.Method.GET, url, SiteDetails.class, this.params, this.GetHeaders(),
                new Response.Listener<SiteDetails>()
                {

                    @Override
                    public void onResponse(SiteDetails response) {
                        mHandler.SiteResponseSuccess(response);
                    }
                }
                ,
                new Response.ErrorListener()
                {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mHandler.SiteResponseFailed(Helpers.volleyResponseStatusCode(error));
                    }
                }
        );
        AppController.SharedInstance().AddToRequestQueue(req);
    }
}
