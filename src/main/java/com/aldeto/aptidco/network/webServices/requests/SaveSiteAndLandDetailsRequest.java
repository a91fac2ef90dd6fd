/*
 * Uploads site and land details for a list of sites in one POST. The constructor turns each
 * tbl_sites entry into a JSON object, adds the ULB id and financial year passed in, and derives
 * the acquired land figure. It then collects all the objects under "SiteDetails" in the inherited
 * params body. TriggerRequest sends that body and forwards the parsed SiteDetails, or a failure
 * status, to the SiteResponseHandler.
 */
package com.aldeto.aptidco.network.webServices.requests;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.aldeto.aptidco.app.AppController;
import com.aldeto.aptidco.app.custom.utils.Helpers;
import com.aldeto.aptidco.dataModels.tbl_sites;
import com.aldeto.aptidco.network.apiUrls.ApiUrls;
import com.aldeto.aptidco.network.webServices.RequestWebService;
import com.aldeto.aptidco.network.webServices.SerializableJsonRequest;
import com.aldeto.aptidco.network.webServices.responseHandlers.SiteResponseHandler;
import com.aldeto.aptidco.network.webServices.responses.ApiResponses;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class SaveSiteAndLandDetailsRequest extends RequestWebService
{
    //---------------------------------------------------------------------------------------------
    //	Properties
    //---------------------------------------------------------------------------------------------

    private SiteResponseHandler mHandler;

    //---------------------------------------------------------------------------------------------
    //	Constructor
    //---------------------------------------------------------------------------------------------

    public SaveSiteAndLandDetailsRequest(ArrayList<tbl_sites> sites,
                                         long ulbID,
                                         String financialYear,
                                         SiteResponseHandler handler)
    {
        mHandler = handler;
        // A fresh params object means the body holds only the "SiteDetails" array built below.
        this.params = new JsonObject();

        JsonArray sitesArray = new JsonArray();
        // Each site adds one array element, in list order. An empty list sends an empty array, and
        // a null list throws a NullPointerException in this loop.
        for (tbl_sites site: sites)
        {
            JsonObject siteJson = new JsonObject();
            siteJson.addProperty("SiteId", site.lSiteId);
            // The same ulbID and financialYear go into every element, so all sites in one request
            // share one ULB and one year. The site objects are not read for these two values.
            siteJson.addProperty("UlbId", ulbID);
            siteJson.addProperty("SiteName", site.strSiteName);
            siteJson.addProperty("Latitude", site.strLatitude);
            siteJson.addProperty("Longitude", site.strLongitude);
            siteJson.addProperty("Address", site.strAddress);
            siteJson.addProperty("FinancialYear", financialYear);
            siteJson.addProperty("NumberOfCounts", site.lNumberOfCounts);
            siteJson.addProperty("Remarks", site.strRemarks);
            siteJson.addProperty("LandRequired", site.fLandRequired);
            siteJson.addProperty("LandAvailable", site.fLandAvailable);
            // LandAcquired is not read from the site but computed as required minus available. For
            // example, 10.5 required and 4.0 available gives 6.5; when available exceeds required,
            // as with 3 and 5, the value sent is -2.
            siteJson.addProperty("LandAcquired", (site.fLandRequired - site.fLandAvailable));
            // The handover and master plan dates are copied as the stored strings, with no
            // parsing.
            siteJson.addProperty("DateOfHandoverySite", site.strDateOfHandoverySite);
            siteJson.addProperty("DateOfHandoveryContractor", site.strDateOfHandoveryContractor);
            siteJson.addProperty("DateOfMasterPlan", site.strDateOfMasterPlan);

            sitesArray.add(siteJson);
        }

        this.params.add("SiteDetails", sitesArray);
    }

    //---------------------------------------------------------------------------------------------
    //	Responder methods
    //---------------------------------------------------------------------------------------------

    protected void TriggerRequest()
    {
        String URL = ApiUrls.SaveSiteAndLandDetailsUrl();
        // The POST carries the params built in the constructor, and the reply is parsed as
        // SiteDetails and passed to the handler.
        SerializableJsonRequest<ApiResponses.SiteDetails> request = new SerializableJsonRequest<ApiResponses.SiteDetails>(
                Request.Method.POST,
                URL,
                ApiResponses.SiteDetails.class,
                this.params,
                GetHeaders(),
                new Response.Listener<ApiResponses.SiteDetails>()
                {
                    @Override
                    public void onResponse(ApiResponses.SiteDetails response)
                    {
                        mHandler.SiteResponseSuccess(response);
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        // On failure the handler gets only the status value that Helpers derives
                        // from the VolleyError.
                        mHandler.SiteResponseFailed(Helpers.volleyResponseStatusCode(error));
                    }
                });

        //Add request to requestQueue
        AppController.SharedInstance().AddToRequestQueue(request);
    }
}
