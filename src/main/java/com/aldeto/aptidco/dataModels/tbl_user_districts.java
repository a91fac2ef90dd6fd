/*
 * Links a user to a district, with the district's own record nested under the tbl_districts JSON
 * key.
 */
package com.aldeto.aptidco.dataModels;

import com.google.gson.annotations.SerializedName;

public class tbl_user_districts {
    @SerializedName("UserDistID")
    public long lUserDistID;
    @SerializedName("UserID")
    public long lUserID;
    @SerializedName("DistrictID")
    public long lDistrictID;
    @SerializedName("tbl_districts")
    public tbl_districts tbl_districts;
}
