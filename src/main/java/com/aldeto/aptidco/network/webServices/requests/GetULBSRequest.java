/*
 * Fetches the ULBs of one district with a GET that carries the district id in the URL, and passes
 * the parsed ULBDetails, or an error status code, to ULBResponseHandler. The constructor just
 * records the id and the handler. The request is created and queued only when TriggerRequest runs.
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
import com.aldeto.aptidco.network.webServices.responseHandlers.ULBResponseHandler;
import com.aldeto.aptidco.network.webServices.responses.ApiResponses.ULBDetails;

public class GetULBSRequest extends RequestWebService {
    private ULBResponseHandler mHandler;
    /**
     * This field is package-private and not final, so code in the same package can change the
     * district before TriggerRequest reads it.
     */
    long mDistrictID;

    public GetULBSRequest(long DistrictID,ULBResponseHandler handler) {
        this.mHandler = handler;
        mDistrictID=DistrictID;
    }

    @Override
    protected void TriggerRequest() {
        String url = ApiUrls.GetULBSUrl(mDistrictID);
        SerializableJsonRequest<ULBDetails> req = new SerializableJsonRequest<ULBDetails>(
                Request.Method.GET, url, ULBDetails.class, this.params, this.GetHeaders(),
                new Response.Listener<ULBDetails>() {

                    @Override
                    public void onResponse(ULBDetails response) {
                        mHandler.ULBResponseSuccess(response);
                    }
                }
                ,
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // An error is reduced to the status code Helpers derives from it.
                        mHandler.ULBResponseFailed(Helpers.volleyResponseStatusCode(error));
                    }
                }
        );
        AppController.SharedInstance().AddToRequestQueue(req);
    }
}
