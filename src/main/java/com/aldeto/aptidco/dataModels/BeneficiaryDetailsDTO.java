/*
 * Holds one beneficiary record as Gson maps it from JSON, with the mobile number, name, image path
 * and relation name kept as raw strings.
 */
package com.aldeto.aptidco.dataModels;

import com.google.gson.annotations.SerializedName;

public class BeneficiaryDetailsDTO {

    @SerializedName("Beneficiary_Id")
    public long Beneficiary_Id;
    @SerializedName("mobile")
    public String strMobile;
    @SerializedName("benf_name")
    public String strBeneficiaryName;
    @SerializedName("Image_Path")
    public String strBeneficiaryImage;
    @SerializedName("Rel_Name")
    public String strRelationName;


}
