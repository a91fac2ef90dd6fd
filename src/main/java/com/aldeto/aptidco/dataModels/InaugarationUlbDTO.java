/*
 * Pairs a ULB id with its display name, as Gson reads them.
 */
package com.aldeto.aptidco.dataModels;

import com.google.gson.annotations.SerializedName;

public class InaugarationUlbDTO {


    @SerializedName("UlbID")
    public int lUlbID;
    @SerializedName("Name")
    public String strUlbName;
}
