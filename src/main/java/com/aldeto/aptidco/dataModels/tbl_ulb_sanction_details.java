/*
 * Sanction count for one ULB with its sanction id, all held as primitive longs that default to 0
 * when absent.
 */
package com.aldeto.aptidco.dataModels;

import com.google.gson.annotations.SerializedName;

public class tbl_ulb_sanction_details {



    @SerializedName("SanctionID")
    public long lSanctionID;
    @SerializedName("UlbID")
    public long lUlbID;
    @SerializedName("SanctionCount")
    public long lSanctionCount;


}
