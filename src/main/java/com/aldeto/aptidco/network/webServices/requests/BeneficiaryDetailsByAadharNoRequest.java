/*
 * Builds a GET for one Aadhar number when Request is called and queues it on the app's shared
 * Volley queue. On success it unwraps the beneficiaryDetails field of the parsed reply for the
 * handler's success method; on failure it passes Helpers' reading of the Volley error to the
 * failure method. params stays null, so no body is sent.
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
import com.aldeto.aptidco.network.webServices.responseHandlers.BeneficiaryDetailsByAadharNoHandler;
import com.aldeto.aptidco.network.webServices.responses.ApiResponses.BeneficiaryDetails;

/**
 * Looks up one beneficiary by Aadhar number with a GET and passes the beneficiary (null when the
 * answer holds none) or a status code to the handler.
 */
public class BeneficiaryDetailsByAadharNoRequest extends RequestWebService {
    private BeneficiaryDetailsByAadharNoHandler mHandler;
    private String mAadharNo;

    public BeneficiaryDetailsByAadharNoRequest(String aadharNo, BeneficiaryDetailsByAadharNoHandler handler) {
        this.mHandler = handler;
        mAadharNo = aadharNo;
    }

    @Override
    protected void TriggerRequest() {
        // The number is appended to the path as given, so "123456789012" ends the URL with that
        // segment.
        String url = ApiUrls.GetBeneficiaryDetailsByAadharNoUrl(mAadharNo);
        SerializableJsonRequest<BeneficiaryDetails> req = new SerializableJsonRequest<BeneficiaryDetails>(
                Request.Method.GET, url, BeneficiaryDetails.class, this.params, this.GetHeaders(),
                new Response.Listener<BeneficiaryDetails>() {

                    @Override
                    public void onResponse(BeneficiaryDetails response) {
                        // Only the nested field is passed; the handler never sees the wrapper.
                        mHandler.BeneficiaryDetailsByAadharNoResponseSuccess(response.beneficiaryDetails);
                    }
                }
                ,
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mHandler.BeneficiaryDetailsByAadharNoResponseFailed(Helpers.volleyResponseStatusCode(error));
                    }
                }
        );

        // Nothing is sent until the request is queued. Each Request call queues a new request, so
        // calling it twice sends two lookups.
        AppController.SharedInstance().AddToRequestQueue(req);
    }
}
