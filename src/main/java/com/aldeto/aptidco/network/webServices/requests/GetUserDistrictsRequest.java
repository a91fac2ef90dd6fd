/*
 * Fetches the districts linked to the current user with a GET whose URL embeds the user id, and
 * forwards the parsed UserDistrictsDetails, or an error status code, to the handler. Unlike most
 * constructors here, this one stores nothing but the handler, because the id is looked up from
 * AppData at send time.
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
import com.aldeto.aptidco.network.webServices.responseHandlers.UserDistrictsResponseHandler;
import com.aldeto.aptidco.network.webServices.responses.ApiResponses.UserDistrictsDetails;

public class GetUserDistrictsRequest extends RequestWebService {
    private UserDistrictsResponseHandler mHandler;

    public GetUserDistrictsRequest(UserDistrictsResponseHandler handler) {
        this.mHandler = handler;
    }

    @Override
    protected void TriggerRequest() {
        // Reading mlUserID here, not in the constructor, means the id in AppData at the moment
        // TriggerRequest runs is the one used, even if this object was created earlier.
        String url = ApiUrls.GetUserDistrictsUrl(AppData.SharedInstance().mlUserID);
        SerializableJsonRequest<UserDistrictsDetails> req = new SerializableJsonRequest<UserDistrictsDetails>(
                Request.Method.GET, url, UserDistrictsDetails.class, this.params, this.GetHeaders(),
                new Response.Listener<UserDistrictsDetails>() {

                    @Override
                    public void onResponse(UserDistrictsDetails response) {
                        mHandler.UserDistrictsResponseSuccess(response);
                    }
                }
                ,
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The handler gets only the derived status code.
                        mHandler.UserDistrictsResponseFailed(Helpers.volleyResponseStatusCode(error));
                    }
                }
        );
        AppController.SharedInstance().AddToRequestQueue(req);
    }
}
