/*
 * Maps one septic tank stage, its numeric id and its name, through Gson.
 */
package com.aldeto.aptidco.dataModels;

import com.google.gson.annotations.SerializedName;

public class SeptictankStagesDTO {

    @SerializedName("SepticTankStageID")
    public int SepticTankStageID;
    @SerializedName("SepticTankStageName")
    public String strSepticTankStageName;
}
