/*
 * Gson-mapped septic tank inauguration record holding the site, ULB, tank and stage ids plus a
 * progress value.
 */
package com.aldeto.aptidco.dataModels;

import com.google.gson.annotations.SerializedName;

public class ExternalInaugarationDTO {

    @SerializedName("InaugarationID")
    public int lInaugarationID;
    @SerializedName("SepticTankStageID")
    public int lSepticTankStageID;
    @SerializedName("SepticTankID")
    public int lSepticTankID;
    @SerializedName("SiteId")
    public int lSiteID;
    @SerializedName("UlbId")
    public int lUlbId;
    /**
     * Declared as an int, so Gson accepts only a whole-number value for this key.
     */
    @SerializedName("SepticTankProgress")
    public int dSepticTankProgress;
}
