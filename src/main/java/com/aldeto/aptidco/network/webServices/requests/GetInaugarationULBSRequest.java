/*
 * Posts the logged-in user's id to the inauguration-ULBs endpoint and passes the parsed
 * InaugarationULBDetails, or a status code on error, to the handler. The constructor builds the
 * JSON body in advance and TriggerRequest later sends it. The two steps share only params and
 * mHandler.
 */
package com.aldeto.aptidco.network.webServices.requests;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.aldeto.aptidco.app.AppController;
import com.aldeto.aptidco.app.AppData;
import com.aldeto.aptidco.app.custom.utils.Helpers;
import com.aldeto.aptidco.network.apiUrls.ApiUrls;
import com.aldeto.aptidco.network.webServices.RequestWebService;
import com.aldeto.aptidco.network.webServices.SerializableJsonRequest;
import com.aldeto.aptidco.network.webServices.responseHandlers.InaugatationUlbsResponseHandler;
import com.aldeto.aptidco.network.webServices.responses.ApiResponses.InaugarationULBDetails;
import com.google.gson.JsonObject;

public class GetInaugarationULBSRequest extends RequestWebService {
    private InaugatationUlbsResponseHandler mHandler;

    public GetInaugarationULBSRequest(InaugatationUlbsResponseHandler handler) {
        this.mHandler = handler;
        // A new JsonObject replaces whatever params held, so the body carries only the UserID
        // property.
        params=new JsonObject();
        // The user id is read from AppData when this object is built, not when it is sent, so if
        // mlUserID changes in between, the old value goes out; GetUserDistrictsRequest reads it
        // inside TriggerRequest instead.
        params.addProperty("UserID", AppData.SharedInstance().mlUserID);
    }

    @Override
    protected void TriggerRequest() {
        String url = ApiUrls.GetInaugarationUlbsUrl();
        // POST is used here because the id travels in the body rather than in the URL.
        SerializableJsonRequest<InaugarationULBDetails> req = new SerializableJsonRequest<InaugarationULBDetails>(
                Request.Method.POST, url, InaugarationULBDetails.class, this.params, this.GetHeaders(),
                new Response.Listener<InaugarationULBDetails>() {

                    @Override
                    public void onResponse(InaugarationULBDetails response) {
                        mHandler.InaugatationUlbsResponseSuccess(response);
                    }
                }
                ,
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mHandler.InaugatationUlbsResponseFailed(Helpers.volleyResponseStatusCode(error));
                    }
                }
        );

        AppController.SharedInstance().AddToRequestQueue(req);
    }
}
