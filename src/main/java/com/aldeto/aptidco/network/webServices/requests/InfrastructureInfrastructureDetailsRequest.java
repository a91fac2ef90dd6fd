/*
 * Posts a site id, scheme year and type to the infrastructure details endpoint and forwards the
 * parsed InfrastructureDetails, or an error status code, to the handler. All three inputs go into
 * the JSON body built by the constructor. TriggerRequest only adds the fixed URL and the headers,
 * then creates and queues the request.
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
import com.aldeto.aptidco.network.webServices.responseHandlers.InfrastructureInfrastructureResponseHandler;
import com.aldeto.aptidco.network.webServices.responses.ApiResponses.InfrastructureDetails;
import com.google.gson.JsonObject;

public class InfrastructureInfrastructureDetailsRequest extends RequestWebService {
    private InfrastructureInfrastructureResponseHandler mHandler;

    public InfrastructureInfrastructureDetailsRequest(long siteid,String year,String type,InfrastructureInfrastructureResponseHandler handler) {
        this.mHandler = handler;
        // A new JsonObject replaces any params from the base class, so the body holds exactly the
        // three properties below.
        params=new JsonObject();
        params.addProperty("SiteId", siteid);
        // The year and type strings are sent as given; Gson stores a null String as a JSON null
        // rather than dropping the key, so the server always sees all three keys.
        params.addProperty("SchemeYear", year);
        params.addProperty("Type", type);
    }

    @Override
    protected void TriggerRequest() {
        String url = ApiUrls.GetInfrastructureDetailsURL();
        SerializableJsonRequest<InfrastructureDetails> req = new SerializableJsonRequest<InfrastructureDetails>(
                Request.Method.POST, url, InfrastructureDetails.class, this.params, this.GetHeaders(),
                new Response.Listener<InfrastructureDetails>() {

                    @Override
                    public void onResponse(InfrastructureDetails response) {
                        mHandler.InfrastructureInfrastructureResponseSuccess(response);
                    }
                }
                ,
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any error arrives as a status code only.
                        mHandler.InfrastructureInfrastructureResponseFailed(Helpers.volleyResponseStatusCode(error));
                    }
                }
        );

        AppController.SharedInstance().AddToRequestQueue(req);
    }
}
