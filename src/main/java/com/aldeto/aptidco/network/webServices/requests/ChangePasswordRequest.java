/*
 * Builds the JSON body once in the constructor and posts it when Request is called. The handler
 * receives the text in the reply's response field, or Helpers' status code for a Volley error.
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
import com.aldeto.aptidco.network.webServices.responseHandlers.ChangePasswordHandler;
import com.aldeto.aptidco.network.webServices.responses.ApiResponses.StringResponse;
import com.google.gson.JsonObject;

/**
 * Posts the signed-in user's id with the new password and hands the server's answer to the handler.
 */
public class ChangePasswordRequest extends RequestWebService {
    private ChangePasswordHandler mHandler;

    public ChangePasswordRequest(String newPassword, ChangePasswordHandler handler) {
        this.mHandler = handler;
        params=new JsonObject();
        // The user id is read from AppData here, not at send time, so the request must be created
        // after sign-in; a later user switch does not change it.
        params.addProperty("UserID", AppData.SharedInstance().mlUserID);
        // The password is sent as typed under the key "Password"; this class does no checks on it.
        params.addProperty("Password", newPassword);
    }

    @Override
    protected void TriggerRequest() {
        String url = ApiUrls.GetChangePasswordUrl();
        SerializableJsonRequest<StringResponse> req = new SerializableJsonRequest<StringResponse>(
                Request.Method.POST, url, StringResponse.class, this.params, this.GetHeaders(),
                new Response.Listener<StringResponse>() {

                    @Override
                    public void onResponse(StringResponse response) {
                        // Only the inner response string is passed on, not the StringResponse
                        // wrapper.
                        mHandler.ChangePasswordResponseSuccess(response.response);
                    }
                }
                ,
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mHandler.ChangePasswordResponseFailed(Helpers.volleyResponseStatusCode(error));
                    }
                }
        );

        // The request is queued on the app's shared Volley queue, and replies arrive on the main
        // thread.
        AppController.SharedInstance().AddToRequestQueue(req);
    }
}
