/*
 * Site report of materials, manpower and machinery for one site and user, covering cement and
 * steel tonnes transported and consumed, and counts of labour, officers, sheds, houses, offices,
 * labs, batching plants and vehicles by kind, along with shuttering set figures and remarks.
 */
package com.aldeto.aptidco.dataModels;

import com.google.gson.annotations.SerializedName;

public class tbl_site_manpower_machinery {
    /**
     * The report and site ids are primitive longs that read as 0 when absent, while the user id
     * and every count below are Long and stay null.
     */
    @SerializedName("SiteInfoId")
    public long lSiteInfoId;
    @SerializedName("UserId")
    public Long lUserId;
    @SerializedName("SiteId")
    public long lSiteId;
    /**
     * The tonnages are whole Longs, so a fractional JSON value will not parse into them.
     */
    @SerializedName("TonnesOfCementTransportedToSite")
    public Long lTonnesOfCementTransportedToSite;
    @SerializedName("TonnesOfSteelTransportedToSite")
    public Long lTonnesOfSteelTransportedToSite;
    @SerializedName("TonnesOfCementConsumedAsOnDate")
    public Long lTonnesOfCementConsumedAsOnDate;
    @SerializedName("TonnesOfSteelConsumedAsOnDate")
    public Long lTonnesOfSteelConsumedAsOnDate;
    @SerializedName("NoOfLabour")
    public Long lNoOfLabour;
    @SerializedName("NoOfOfficers")
    public Long lNoOfOfficers;
    @SerializedName("NoOfLabourShedsErected")
    public Long lNoOfLabourShedsErected;
    @SerializedName("NoOfHouses")
    public Long lNoOfHouses;
    @SerializedName("NoOfSiteOfficeRomms")
    public Long lNoOfSiteOfficeRomms;
    @SerializedName("NoOfFiledLabs")
    public Long lNoOfFiledLabs;
    @SerializedName("NoOfBatchingPlansErected")
    public Long lNoOfBatchingPlansErected;
    @SerializedName("NoOfJCBs")
    public Long lNoOfJCBs;
    @SerializedName("NoOfTippers")
    public Long lNoOfTippers;
    @SerializedName("NoOfConcreteMixerTrucks")
    public Long lNoOfConcreteMixerTrucks;
    @SerializedName("NoOfBoomPlacer")
    public Long lNoOfBoomPlacer;
    @SerializedName("NoOfPANPINVibrators")
    public Long lNoOfPANPINVibrators;
    @SerializedName("NoOfOtherVehicles")
    public Long lNoOfOtherVehicles;
    /**
     * These two shuttering set fields are strings, unlike the other counts, so any numeric use
     * needs parsing.
     */
    @SerializedName("NoOfMyvonshetteringsetsAvailable")
    public String strNoOfMyvonshetteringsetsAvailable;
    @SerializedName("NoOfMyvonshetteringsetstoberequired")
    public String strNoOfMyvonshetteringsetstoberequired;
    @SerializedName("Remarks")
    public String strRemarks;








    }
