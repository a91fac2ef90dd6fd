/*
 * ULB lookup entry holding its id, its name and the id of its district.
 */
package com.aldeto.aptidco.dataModels;

import com.google.gson.annotations.SerializedName;

public class tbl_ulbs {
    @SerializedName("UlbID")
    public long lUlbID;
    @SerializedName("Name")
    public String strName;
    @SerializedName("DistrictID")
    public long lDistrictID;
}
