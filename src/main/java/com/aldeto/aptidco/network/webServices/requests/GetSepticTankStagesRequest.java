/*
 * Fetches the list of septic tank stages with a GET that takes no parameters, and passes the
 * parsed SeptictankStagesDetails, or an error status code, to the handler. Creating the object
 * only stores the handler. TriggerRequest builds the Volley request and queues it on the
 * application's shared queue, and the outcome then arrives through one of the two listeners.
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
import com.aldeto.aptidco.network.webServices.responseHandlers.SepticTankStagesResponseHandler;
import com.aldeto.aptidco.network.webServices.responses.ApiResponses.SeptictankStagesDetails;

public class GetSepticTankStagesRequest extends RequestWebService {
    private SepticTankStagesResponseHandler mHandler;

    /**
     * No inputs are taken: the URL from ApiUrls is fixed, and params is passed on exactly as the
     * base class holds it.
     */
    public GetSepticTankStagesRequest(SepticTankStagesResponseHandler handler) {
        this.mHandler = handler;
    }

    @Override
    protected void TriggerRequest() {
        String url = ApiUrls.GetSepticTankStagesUrl();
        SerializableJsonRequest<SeptictankStagesDetails> req = new SerializableJsonRequest<SeptictankStagesDetails>(
                Request.Method.GET, url, SeptictankStagesDetails.class, this.params, this.GetHeaders(),
                new Response.Listener<SeptictankStagesDetails>() {

                    @Override
                    public void onResponse(SeptictankStagesDetails response) {
                        mHandler.SepticTankStageResponseSuccess(response);
                    }
                }
                ,
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only a status code derived by Helpers reaches the handler, so callers
                        // cannot inspect the VolleyError or its response body.
                        mHandler.SepticTankStageResponseFailed(Helpers.volleyResponseStatusCode(error));
                    }
                }
        );

        AppController.SharedInstance().AddToRequestQueue(req);
    }
}
