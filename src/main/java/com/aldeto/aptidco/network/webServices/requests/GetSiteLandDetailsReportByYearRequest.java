/*
 * Posts a JSON filter built by the caller to the site land-details report endpoint and returns
 * SiteDetails through SiteResponseHandler, or a status code on error. The constructor only adopts
 * the body and the handler. TriggerRequest builds the POST and adds it to the shared queue. Apart
 * from the URL, the flow is identical to the construction progress and manpower/machinery reports.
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

public class GetSiteLandDetailsReportByYearRequest extends RequestWebService {
    private SiteResponseHandler mHandler;

    public GetSiteLandDetailsReportByYearRequest(JsonObject jsonObject,SiteResponseHandler handler) {
        this.mHandler = handler;
        this.params=new JsonObject();
        // The caller's JsonObject itself becomes the body; nothing here adds a year or any other
        // field, so any year filter must already be in jsonObject.
        this.params=jsonObject;
    }

    @Override
    protected void TriggerRequest() {
        String url = ApiUrls.GetSiteLandDetailsReportURL();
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
                        // Only the code derived from the VolleyError is passed on.
                        mHandler.SiteResponseFailed(Helpers.volleyResponseStatusCode(error));
                    }
                }
        );
        AppController.SharedInstance().AddToRequestQueue(req);
    }
}
