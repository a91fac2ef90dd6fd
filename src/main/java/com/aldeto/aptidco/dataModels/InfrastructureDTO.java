/*
 * Describes one infrastructure item tied to a ULB, a district and a site, with its type and scheme
 * year read from JSON.
 */
package com.aldeto.aptidco.dataModels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InfrastructureDTO {
    @SerializedName("InfraID")
    public long lInfraID;
    @SerializedName("UlbID")
    public int iUlbID;
    @SerializedName("DistrictID")
    public int iDistrictID;
    @SerializedName("SiteID")
    public long lSiteID;
    @SerializedName("Type")
    public String strType;
    @SerializedName("SchemeYear")
    public String strSchemeYear;
    public String strTitle;
    public ArrayList<String> list_Images;
}
