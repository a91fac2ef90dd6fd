/*
 * Fetches the manpower and machinery details for one site with a GET request and reports the
 * outcome to a handler. The constructor only stores the site id and the handler. TriggerRequest
 * builds the URL from that id, queues a SerializableJsonRequest on the shared AppController queue,
 * and Volley then calls either the success method or the failure method of the handler.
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
import com.aldeto.aptidco.network.webServices.responseHandlers.ManpowerMachineryRequestHandler;
import com.aldeto.aptidco.network.webServices.responses.ApiResponses;

public class ManpowerMachineryRequest extends RequestWebService{

    private ManpowerMachineryRequestHandler mHandler;
    Long mSiteid;
    String mYear;

    /**
     * The site id goes into the URL rather than a body, so it must be set before TriggerRequest
     * runs. The handler is held for as long as the request lives.
     */
    public ManpowerMachineryRequest(Long siteid,
                                    ManpowerMachineryRequestHandler handler) {
        mHandler = handler;
        mSiteid = siteid;
    }

    @Override
    protected void TriggerRequest() {
        String URL = ApiUrls.GetManPowerMachineryrUrl(mSiteid);
        SerializableJsonRequest<ApiResponses.ManpowerMachineryDetails> request = new SerializableJsonRequest<ApiResponses.ManpowerMachineryDetails>(Request.Method.GET ,
                URL,
                ApiResponses.ManpowerMachineryDetails.class,
                params,
                GetHeaders(),
                new Response.Listener<ApiResponses.ManpowerMachineryDetails>() {
                    @Override
                    public void onResponse(ApiResponses.ManpowerMachineryDetails response) {
                        mHandler.ManpowerMachinerySuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the handler gets only the status value that Helpers derives
                        // from the VolleyError, not the error object itself.
                        mHandler.ManpowerMachineryFailed(Helpers.volleyResponseStatusCode(error));
                    }
                });
        AppController.SharedInstance().AddToRequestQueue(request);
    }
}
