/*
 * Posts a JSON filter built by the caller to the construction progress report endpoint and
 * delivers the result as SiteDetails through SiteResponseHandler. The constructor adopts the
 * caller's JsonObject as the request body. TriggerRequest later builds and queues the POST, so the
 * body is serialized only at that point. The handler type and response class are shared with the
 * land-details and manpower/machinery report requests; only the URL differs.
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

public class GetSiteConstructionProgressReportRequest extends RequestWebService {
    private SiteResponseHandler mHandler;

    public GetSiteConstructionProgressReportRequest(JsonObject jsonObject,SiteResponseHandler handler) {
        this.mHandler = handler;
        this.params=new JsonObject();
        // params ends up referencing the caller's own object, not a copy, so edits made to it
        // before TriggerRequest runs are sent, and a null argument leaves params null.
        this.params=jsonObject;
    }

    @Override
    protected void TriggerRequest() {
        String url = ApiUrls.GetSiteConstructionProgressReportURL();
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
                        // An error reaches the handler as a status code only.
                        mHandler.SiteResponseFailed(Helpers.volleyResponseStatusCode(error));
                    }
                }
        );
        AppController.SharedInstance().AddToRequestQueue(req);
    }
}
