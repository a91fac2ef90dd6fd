/*
 * Site entry in a user's site list, with location, financial year, ULB, district, creation time, a
 * count, selection and status flags, and images.
 */
package com.aldeto.aptidco.dataModels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserSitesDetailsDTO {

    @SerializedName("SiteId")
    public long lSiteId;
    @SerializedName("SiteName")
    public String strSiteName;
    @SerializedName("Address")
    public String strAddress;
    /**
     * The coordinates stay strings here and must be parsed before any numeric use.
     */
    @SerializedName("Latitude")
    public String strLatitude;
    @SerializedName("Longitude")
    public String strLongitude;
    @SerializedName("FinancialYear")
    public String strFinancialYear;
    @SerializedName("UlbId")
    public int iUlbId;
    @SerializedName("DistrictID")
    public int iDistrictID;
    /**
     * This is kept as the raw JSON text, and no date parsing happens in this class.
     */
    @SerializedName("CreatedOn")
    public String dCreatedOn;
    @SerializedName("NumberOfCounts")
    public int iNumberOfCounts;
    @SerializedName("IsSelectedSites")
    public boolean bIsSelectedSites;
    @SerializedName("Status")
    public boolean bStatus;
    public ArrayList<String>list_Images;


}
