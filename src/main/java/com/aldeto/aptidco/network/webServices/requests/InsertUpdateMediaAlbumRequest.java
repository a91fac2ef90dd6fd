/*
 * Posts an album id and name to the endpoint whose URL ApiUrls names insert/update media album,
 * and passes the server's StringResponse, or an error status code, to StringResponseHandler. The
 * constructor builds the body from the edit flag. TriggerRequest sends it to the same endpoint
 * whichever way the flag is set.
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

public class InsertUpdateMediaAlbumRequest extends RequestWebService {
    private StringResponseHandler mHandler;

    public InsertUpdateMediaAlbumRequest(boolean isFromEdit, long albumID, String stringAlumnTitle, StringResponseHandler handler) {
        this.mHandler = handler;
        params=new JsonObject();
        // Example: isFromEdit false with albumID 57 sends MediaAlbumID 0, and isFromEdit true
        // sends 57; albumID is read only when the flag is true.
        if(isFromEdit)
        {
            params.addProperty("MediaAlbumID", albumID);
        }else
        {
            params.addProperty("MediaAlbumID", 0);
        }
        // The title is sent as given, and a null title becomes a JSON null.
        params.addProperty("AlbumName", stringAlumnTitle);
    }

    @Override
    protected void TriggerRequest() {
        String url = ApiUrls.GetInsertUpdateMediaAlbumUrl();
        SerializableJsonRequest<StringResponse> req = new SerializableJsonRequest<StringResponse>(
                Request.Method.POST, url, StringResponse.class, this.params, this.GetHeaders(),
                new Response.Listener<StringResponse>() {

                    @Override
                    public void onResponse(StringResponse response) {
                        mHandler.StringSuccess(response);
                    }
                }
                ,
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure only the derived status code reaches the handler.
                        mHandler.StringFailed(Helpers.volleyResponseStatusCode(error));
                    }
                }
        );

        AppController.SharedInstance().AddToRequestQueue(req);
    }
}
