/*
 * Sends a user name and password as a JSON POST body to the login endpoint and hands the parsed
 * UserResponses, or an error status code, to LoginResponseHandler. The credentials are captured in
 * the constructor. TriggerRequest adds only the URL and headers, then queues the request on the
 * shared queue.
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
import com.aldeto.aptidco.network.webServices.responseHandlers.LoginResponseHandler;
import com.aldeto.aptidco.network.webServices.responses.ApiResponses.UserResponses;
import com.google.gson.JsonObject;

public class LoginRequest extends RequestWebService {
    private LoginResponseHandler mHandler;


    public LoginRequest(String userName, String password, LoginResponseHandler handler) {
        this.mHandler = handler;
        // The new JsonObject replaces any params from the base class, so the body holds just the
        // two credential keys.
        params=new JsonObject();
        params.addProperty("UserName", userName);
        // Both values go into the body as given rather than into the URL, and are held in params
        // for as long as this object lives.
        params.addProperty("Password", password);
    }

    @Override
    protected void TriggerRequest() {
        String url = ApiUrls.GetLoginUrl();
        SerializableJsonRequest<UserResponses> req = new SerializableJsonRequest<UserResponses>(
                Request.Method.POST, url, UserResponses.class, this.params, this.GetHeaders(),
                new Response.Listener<UserResponses>() {

                    @Override
                    public void onResponse(UserResponses response) {
                        mHandler.LoginResponseSuccess(response);
                    }
                }
                ,
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley error, whatever its cause, reaches the handler only as the
                        // status code that Helpers derives from it.
                        mHandler.LoginResponseFailed(Helpers.volleyResponseStatusCode(error));
                    }
                }
        );

        AppController.SharedInstance().AddToRequestQueue(req);
    }
}
