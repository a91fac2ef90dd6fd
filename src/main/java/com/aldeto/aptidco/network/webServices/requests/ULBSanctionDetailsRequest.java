/*
 * Fetches sanction details for one ULB and year with a GET request. The constructor records the
 * ULB id and the year. TriggerRequest folds both into the URL through ApiUrls.GetNumberOfUnitsURl
 * and queues the request, and the handler later receives the parsed ULBSanctionDetails or a
 * failure status.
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
import com.aldeto.aptidco.network.webServices.responseHandlers.ULBSanctionDetailsResponseHandler;
import com.aldeto.aptidco.network.webServices.responses.ApiResponses;

public class ULBSanctionDetailsRequest extends RequestWebService
{
    //---------------------------------------------------------------------------------------------
    //	Properties
    //---------------------------------------------------------------------------------------------

    private ULBSanctionDetailsResponseHandler mHandler;
    /**
     * The query values live in fields rather than in a body because this GET carries them in the
     * URL. They are read only when TriggerRequest runs.
     */
    long mULBID;
    String mYear;

    //---------------------------------------------------------------------------------------------
    //	Constructor
    //---------------------------------------------------------------------------------------------

    public ULBSanctionDetailsRequest(long ulbID, String year, ULBSanctionDetailsResponseHandler handler)
    {
        mHandler = handler;
        mULBID = ulbID;
        mYear = year;
    }

    //---------------------------------------------------------------------------------------------
    //	Responder methods
    //---------------------------------------------------------------------------------------------

    protected void TriggerRequest()
    {
        String URL = ApiUrls.GetNumberOfUnitsURl(mULBID, mYear);
        // This class never sets params, so the request receives whatever value it inherits.
        SerializableJsonRequest<ApiResponses.ULBSanctionDetails> request = new SerializableJsonRequest<ApiResponses.ULBSanctionDetails>(Request.Method.GET ,
                URL,
                ApiResponses.ULBSanctionDetails.class,
                params,
                GetHeaders(),
                new Response.Listener<ApiResponses.ULBSanctionDetails>()
                {
                    @Override
                    public void onResponse(ApiResponses.ULBSanctionDetails response)
                    {
                        // Success forwards the parsed object untouched, leaving any reading of the
                        // sanction figures to the handler.
                        mHandler.ULBSanctionDetailsResponseSuccess(response);
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        // On failure the handler gets only the status value that Helpers derives
                        // from the VolleyError.
                        mHandler.ULBSanctionDetailsResponseFailed(Helpers.volleyResponseStatusCode(error));
                    }
                });

        //Add request to requestQueue
        AppController.SharedInstance().AddToRequestQueue(request);
    }
}
