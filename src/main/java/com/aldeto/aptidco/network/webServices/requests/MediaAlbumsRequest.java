/*
 * Loads the list of media albums with a GET request that takes no arguments and hands the parsed
 * result to a MediaAlbumsResponseHandler. ApiUrls fixes the URL, so the handler is the only state
 * this request keeps. The work happens in TriggerRequest, which builds the request and adds it to
 * the AppController queue. Volley later calls one of the two listeners, which forwards either the
 * parsed MediaAlbumsResponse or a status value to the handler.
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
import com.aldeto.aptidco.network.webServices.responseHandlers.MediaAlbumsResponseHandler;
import com.aldeto.aptidco.network.webServices.responses.ApiResponses;

public class MediaAlbumsRequest extends RequestWebService
{
    //---------------------------------------------------------------------------------------------
    //	Properties
    //---------------------------------------------------------------------------------------------

    private MediaAlbumsResponseHandler mHandler;

    //---------------------------------------------------------------------------------------------
    //	Constructor
    //---------------------------------------------------------------------------------------------

    public MediaAlbumsRequest(MediaAlbumsResponseHandler mHandler) {
        this.mHandler = mHandler;
    }

    //---------------------------------------------------------------------------------------------
    //	Responder methods
    //---------------------------------------------------------------------------------------------

    protected void TriggerRequest() {
        String URL = ApiUrls.GetMediaAlbumsUrl();
        // The class argument and the listener share one type parameter, so SerializableJsonRequest
        // parses the response body into a MediaAlbumsResponse before onResponse receives it.
        SerializableJsonRequest<ApiResponses.MediaAlbumsResponse> request = new SerializableJsonRequest<ApiResponses.MediaAlbumsResponse>(
                Request.Method.GET,
                URL,
                ApiResponses.MediaAlbumsResponse.class,
                this.params,
                GetHeaders(),
                new Response.Listener<ApiResponses.MediaAlbumsResponse>()
                {
                    @Override
                    public void onResponse(ApiResponses.MediaAlbumsResponse response)
                    {
                        mHandler.MediaAlbumsResponseSuccess(response);
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        // Only the status value from Helpers reaches the handler, so callers can
                        // branch on the code but cannot inspect the raw error.
                        mHandler.MediaAlbumsResponseFailed(Helpers.volleyResponseStatusCode(error));
                    }
                });

        //Add request to requestQueue
        AppController.SharedInstance().AddToRequestQueue(request);
    }

}
