/*
 * Pairs a site id with its name, as Gson reads them from JSON.
 */
package com.aldeto.aptidco.dataModels;

import com.google.gson.annotations.SerializedName;

public class InaugarationSitesDTO {

    @SerializedName("SiteID")
    public int lSiteID;
    @SerializedName("SiteName")
    public String strSiteName;
}
