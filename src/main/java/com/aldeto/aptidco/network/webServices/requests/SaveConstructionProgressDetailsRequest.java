/*
 * Uploads one construction progress record to the server as a POST. The constructor copies the
 * fields of the tbl_construction_progress_details row into a JSON object, wraps it in a
 * one-element array under "ProgressDetails", and stores it as the inherited params body.
 * TriggerRequest later sends that body and routes the parsed ConstructionProgressDetails, or a
 * failure status, to the handler. Because the body is built in the constructor, later edits to the
 * row object are not sent unless a new request is created.
 */
package com.aldeto.aptidco.network.webServices.requests;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.aldeto.aptidco.app.AppController;
import com.aldeto.aptidco.app.custom.utils.Helpers;
import com.aldeto.aptidco.dataModels.tbl_construction_progress_details;
import com.aldeto.aptidco.network.apiUrls.ApiUrls;
import com.aldeto.aptidco.network.webServices.RequestWebService;
import com.aldeto.aptidco.network.webServices.SerializableJsonRequest;
import com.aldeto.aptidco.network.webServices.responseHandlers.ConstructionProgressDetailsResponseHandler;
import com.aldeto.aptidco.network.webServices.responses.ApiResponses;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class SaveConstructionProgressDetailsRequest extends RequestWebService
{
    //---------------------------------------------------------------------------------------------
    //	Properties
    //---------------------------------------------------------------------------------------------

    private ConstructionProgressDetailsResponseHandler mHandler;

    //---------------------------------------------------------------------------------------------
    //	Constructor
    //---------------------------------------------------------------------------------------------

    public SaveConstructionProgressDetailsRequest(tbl_construction_progress_details constructionProgressDetails,
                                                  ConstructionProgressDetailsResponseHandler handler)
    {
        this.mHandler = handler;

        // Replacing whatever params the base class held with a fresh object means the body
        // contains only the "ProgressDetails" key.
        this.params = new JsonObject();

        // These keys are the names the server receives, spelled exactly as written here, for
        // example "PlintheBeam" and "STILT". Renaming a key changes what the server gets, even if
        // the Java field keeps its name.
        JsonObject progressDetails = new JsonObject();
        // Passing a null row throws a NullPointerException here, before any request exists.
        progressDetails.addProperty("ConstructionProgressID", constructionProgressDetails.lConstructionProgressID);
        progressDetails.addProperty("ProjectID", constructionProgressDetails.lProjectID);
        progressDetails.addProperty("BlockNo", constructionProgressDetails.strBlockNo);
        progressDetails.addProperty("BlockType", constructionProgressDetails.strBlockType);
        // EarthWork through Completed are one key per construction stage. Each value is copied
        // from the row as it stands, with no conversion or checking.
        progressDetails.addProperty("EarthWork", constructionProgressDetails.lEarthWork);
        progressDetails.addProperty("PilesConcrete", constructionProgressDetails.lPilesConcrete);
        progressDetails.addProperty("PlintheBeam", constructionProgressDetails.lPlintheBeam);
        progressDetails.addProperty("STILT", constructionProgressDetails.lSTILT);
        progressDetails.addProperty("GroundFloorSlab", constructionProgressDetails.lGroundFloorSlab);
        progressDetails.addProperty("FirstFloorSlab", constructionProgressDetails.lFirstFloorSlab);
        progressDetails.addProperty("SecondFloorSlab", constructionProgressDetails.lSecondFloorSlab);
        progressDetails.addProperty("ThirdFloorSlab", constructionProgressDetails.lThirdFloorSlab);
        progressDetails.addProperty("FourthFloorSlab", constructionProgressDetails.lFourthFloorSlab);
        progressDetails.addProperty("FifthFloorSlab", constructionProgressDetails.lFifthFloorSlab);
        progressDetails.addProperty("SixthFloorSlab", constructionProgressDetails.lSixthFloorSlab);
        progressDetails.addProperty("SeventhFloorSlab", constructionProgressDetails.lSeventhFloorSlab);
        progressDetails.addProperty("Completed", constructionProgressDetails.lCompleted);
        // Dates travel as the strings held on the row. Nothing here parses or formats them, so
        // their format is whatever the caller stored.
        progressDetails.addProperty("CreatedOn", constructionProgressDetails.strCreatedOn);
        progressDetails.addProperty("UpdatedOn", constructionProgressDetails.strUpdatedOn);

        // The server gets an array even for a single record, so the body has the shape
        // {"ProgressDetails":[{...}]}.
        JsonArray progressDetailsArray = new JsonArray();
        progressDetailsArray.add(progressDetails);

        this.params.add("ProgressDetails", progressDetailsArray);
    }

    //---------------------------------------------------------------------------------------------
    //	Responder methods
    //---------------------------------------------------------------------------------------------

    protected void TriggerRequest() {
        String URL = ApiUrls.GetSaveConstructionDetailsUrl();
        // The POST sends the prepared params as its body, and on success the handler receives the
        // reply parsed as ConstructionProgressDetails.
        SerializableJsonRequest<ApiResponses.ConstructionProgressDetails> request = new SerializableJsonRequest<ApiResponses.ConstructionProgressDetails>(
                Request.Method.POST,
                URL,
                ApiResponses.ConstructionProgressDetails.class,
                this.params,
                GetHeaders(),
                new Response.Listener<ApiResponses.ConstructionProgressDetails>()
                {
                    @Override
                    public void onResponse(ApiResponses.ConstructionProgressDetails response)
                    {
                        mHandler.ConstructionProgressResponseSuccess(response);
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        // On failure the handler receives only the status value that Helpers
                        // derives from the VolleyError.
                        mHandler.ConstructionProgressResponseFailed(Helpers.volleyResponseStatusCode(error));
                    }
                });

        //Add request to requestQueue
        AppController.SharedInstance().AddToRequestQueue(request);
    }
}
