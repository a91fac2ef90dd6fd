/*
 * Requests the site details that belong to the current user by POSTing that user's id. The
 * constructor reads the id from the AppData singleton into the params body. TriggerRequest sends
 * that body and passes the parsed UserSitesDetailsResponses, or a failure status, to the handler.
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
import com.aldeto.aptidco.network.webServices.responseHandlers.UserSitesDetailsResponseHandler;
import com.aldeto.aptidco.network.webServices.responses.ApiResponses;
import com.google.gson.JsonObject;

public class UserSitesDetailsRequest extends RequestWebService {

    private UserSitesDetailsResponseHandler mHandler;

    //---------------------------------------------------------------------------------------------
    //	Constructor
    //---------------------------------------------------------------------------------------------

    public UserSitesDetailsRequest(UserSitesDetailsResponseHandler handler) {
        this.mHandler = handler;

        // The body is {"UserID": <id>}, and the id is captured here at construction, not when the
        // request is triggered. If mlUserID changes between construction and TriggerRequest, the
        // earlier value is still sent.
        this.params = new JsonObject();
        // The id comes from shared app state, so AppData must already hold the right user id
        // before this request is created.
        this.params.addProperty("UserID", AppData.SharedInstance().mlUserID);
    }

    //---------------------------------------------------------------------------------------------
    //	Responder methods
    //---------------------------------------------------------------------------------------------

    protected void TriggerRequest() {
        String URL = ApiUrls.GetUserSitesDetailsUrl();
        // With POST, the user id travels in the body built in the constructor, and the URL itself
        // carries no user data.
        SerializableJsonRequest<ApiResponses.UserSitesDetailsResponses> request = new SerializableJsonRequest<ApiResponses.UserSitesDetailsResponses>(
                Request.Method.POST,
                URL,
                ApiResponses.UserSitesDetailsResponses.class,
                this.params,
                GetHeaders(),
                new Response.Listener<ApiResponses.UserSitesDetailsResponses>()
                {
                    @Override
                    public void onResponse(ApiResponses.UserSitesDetailsResponses response)
                    {
                        mHandler.UserSitesDetailsResponseSuccess(response);
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        // On failure the handler gets only the status value that Helpers derives
                        // from the VolleyError.
                        mHandler.UserSitesDetailsResponseFailed(Helpers.volleyResponseStatusCode(error));
                    }
                });

        //Add request to requestQueue
        AppController.SharedInstance().AddToRequestQueue(request);
    }
}
