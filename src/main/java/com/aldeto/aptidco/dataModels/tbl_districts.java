/*
 * District lookup entry holding its id and name as read from JSON.
 */
package com.aldeto.aptidco.dataModels;

import com.google.gson.annotations.SerializedName;

public class tbl_districts {

    @SerializedName("DistrictID")
    public long lDistrictID;
    @SerializedName("District")
    public String strDistrict;

}
