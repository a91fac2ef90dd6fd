/*
 * Construction progress row for one project block, with its block number and type, one value per
 * stage from earthwork, piles and plinth beam through each floor slab up to the seventh, plus
 * stilt and a completed value, and created and updated stamps stored as text.
 */
package com.aldeto.aptidco.dataModels;

import com.google.gson.annotations.SerializedName;

public class tbl_construction_progress_details {

    /**
     * Every numeric field here is a boxed Long, so a key that is missing or null in JSON leaves
     * the field null rather than 0, and unboxing it without a check throws a NullPointerException.
     */
    @SerializedName("ConstructionProgressID")
    public Long lConstructionProgressID;

    @SerializedName("ProjectID")
    public Long lProjectID;

    @SerializedName("CreatedOn")
    public String strCreatedOn;

    @SerializedName("BlockNo")
    public String strBlockNo;

    @SerializedName("BlockType")
    public String strBlockType;

    @SerializedName("EarthWork")
    public Long lEarthWork;

    @SerializedName("PilesConcrete")
    public Long lPilesConcrete;

    @SerializedName("PlintheBeam")
    public Long lPlintheBeam;

    @SerializedName("GroundFloorSlab")
    public Long lGroundFloorSlab;

    @SerializedName("FirstFloorSlab")
    public Long lFirstFloorSlab;

    @SerializedName("SecondFloorSlab")
    public Long lSecondFloorSlab;

    @SerializedName("ThirdFloorSlab")
    public Long lThirdFloorSlab;

    @SerializedName("FourthFloorSlab")
    public Long lFourthFloorSlab;

    @SerializedName("FifthFloorSlab")
    public Long lFifthFloorSlab;

    @SerializedName("SixthFloorSlab")
    public Long lSixthFloorSlab;

    @SerializedName("SeventhFloorSlab")
    public Long lSeventhFloorSlab;

    @SerializedName("STILT")
    public Long lSTILT;

    @SerializedName("UpdatedOn")
    public String strUpdatedOn;

    @SerializedName("Completed")
    public Long lCompleted;


}
