/*
 * Posts a JSON body built entirely by the caller to the site manpower and machinery save URL, and
 * reports a StringResponse or a failure status to a StringResponseHandler. Unlike the other save
 * requests, it does no shaping of its own. The constructor adopts the given JsonObject as params,
 * and TriggerRequest sends it unchanged through the shared queue.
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
import com.aldeto.aptidco.network.webServices.responseHandlers.StringResponseHandler;
import com.aldeto.aptidco.network.webServices.responses.ApiResponses;
import com.google.gson.JsonObject;

public class SaveSiteManpowerMachineryInfoRequest extends RequestWebService
{
    //---------------------------------------------------------------------------------------------
    //	Properties
    //---------------------------------------------------------------------------------------------

    private StringResponseHandler mHandler;

    //---------------------------------------------------------------------------------------------
    //	Constructor
    //---------------------------------------------------------------------------------------------

    public SaveSiteManpowerMachineryInfoRequest(JsonObject body, StringResponseHandler handler)
    {
        this.mHandler = handler;
        // The body is kept by reference, not copied, so changes the caller makes to it before the
        // request is sent can alter what goes out. Matching the shape the server expects is left
        // entirely to the caller.
        this.params = body;
    }

    //---------------------------------------------------------------------------------------------
    //	Responder methods
    //---------------------------------------------------------------------------------------------

    protected void TriggerRequest() {
        String URL = ApiUrls.SaveSiteManpowerMachineryInfoURL();
        // The reply is parsed into ApiResponses.StringResponse, which is the type the success
        // callback of StringResponseHandler takes.
        SerializableJsonRequest<ApiResponses.StringResponse> request = new SerializableJsonRequest<ApiResponses.StringResponse>(
                Request.Method.POST,
                URL,
                ApiResponses.StringResponse.class,
                params,
                GetHeaders(),
                new Response.Listener<ApiResponses.StringResponse>()
                {
                    @Override
                    public void onResponse(ApiResponses.StringResponse response)
                    {
                        mHandler.StringSuccess(response);
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        // On failure the handler gets only the status value that Helpers derives
                        // from the VolleyError.
                        mHandler.StringFailed(Helpers.volleyResponseStatusCode(error));
                    }
                });

        //Add request to requestQueue
        AppController.SharedInstance().AddToRequestQueue(request);
    }
}
