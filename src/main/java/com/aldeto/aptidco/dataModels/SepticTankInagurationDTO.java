/*
 * Septic tank inauguration entry with site, stage and tank ids and a fractional progress value,
 * plus an unannotated title, type and image list.
 */
package com.aldeto.aptidco.dataModels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SepticTankInagurationDTO {

    @SerializedName("SiteID")
    public int lSiteID;
    @SerializedName("SepticTankStageID")
    public int lSepticTankStageID;
    @SerializedName("SepticTankID")
    public int lSepticTankID;
    @SerializedName("SepticTankProgress")
    public double dSepticTankProgress;
    public String strTitle;
    public int iType;
    public ArrayList<String>list_Images;

}
