/*
 * Builds a one-field JSON body in the constructor and posts it on Request. The whole
 * StringResponse goes to the handler's StringSuccess, and a Volley error goes to StringFailed as a
 * status code read by Helpers.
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
import com.aldeto.aptidco.network.webServices.responses.ApiResponses.StringResponse;
import com.google.gson.JsonObject;

/**
 * Deletes the stored picture of one beneficiary by posting the beneficiary's id.
 */
public class DeleteBeneficiaryImageRequest extends RequestWebService {
    private StringResponseHandler mHandler;

    public DeleteBeneficiaryImageRequest(long beneficiaryId, StringResponseHandler handler) {
        this.mHandler = handler;
        params = new JsonObject();
        // The key must match the server's: the tests post the same shape raw, {"BeneficiaryId":2},
        // to clear a picture.
        params.addProperty("BeneficiaryId", beneficiaryId);
    }

    @Override
    protected void TriggerRequest() {
        String url = ApiUrls.GetDeleteBeneficiaryImageUrl();
        SerializableJsonRequest<StringResponse> req = new SerializableJsonRequest<StringResponse>(
                Request.Method.POST, url, StringResponse.class, this.params, this.GetHeaders(),
                new Response.Listener<StringResponse>() {

                    @Override
                    public void onResponse(StringResponse response) {
                        // Unlike the password request, the wrapper is passed whole, so the handler
                        // reads its fields itself.
                        mHandler.StringSuccess(response);
                    }
                }
                ,
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley error lands here, including one with no HTTP reply, such as a
                        // lost connection.
                        mHandler.StringFailed(Helpers.volleyResponseStatusCode(error));
                    }
                }
        );

        AppController.SharedInstance().AddToRequestQueue(req);
    }
}
