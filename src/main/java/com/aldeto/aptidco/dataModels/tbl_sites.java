/*
 * Site master record holding the ULB, address, coordinates, land available and required, master
 * plan and handover dates as text, remarks and a count.
 */
package com.aldeto.aptidco.dataModels;

import com.google.gson.annotations.SerializedName;

public class tbl_sites {
    @SerializedName("SiteId")
    public long lSiteId;
    @SerializedName("SiteName")
    public String strSiteName;
    @SerializedName("UlbId")
    public long lUlbId;
    @SerializedName("Address")
    public String strAddress;
    @SerializedName("Latitude")
    public String strLatitude;
    @SerializedName("Longitude")
    public String strLongitude;
    /**
     * The land figures are floats, so their values keep only about seven significant digits.
     */
    @SerializedName("LandAvailable")
    public float fLandAvailable;
    @SerializedName("LandRequired")
    public float fLandRequired;
    @SerializedName("DateOfMasterPlan")
    public String strDateOfMasterPlan;
    @SerializedName("DateOfHandoverySite")
    public String strDateOfHandoverySite;
    @SerializedName("DateOfHandoveryContractor")
    public String strDateOfHandoveryContractor;
    @SerializedName("Remarks")
    public String strRemarks;
    @SerializedName("NumberOfCounts")
    public long lNumberOfCounts;
    /**
     * A client-side flag that starts false and has no annotated JSON key.
     */
    public boolean canDelete=false;

}
