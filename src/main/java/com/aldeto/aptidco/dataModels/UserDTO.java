/*
 * Gson-mapped user account holding identity, login credentials, attempt count, role, ULB, contact
 * details, a status flag and a contractor id.
 */
package com.aldeto.aptidco.dataModels;

import com.google.gson.annotations.SerializedName;

public class UserDTO {
    @SerializedName("UserID")
    public long lUserID;
    @SerializedName("UserName")
    public String strUserName;
    @SerializedName("Password")
    public String strPassword;
    /**
     * This is a primitive int, so a missing or null PasswordAttempts key leaves it at 0.
     */
    @SerializedName("PasswordAttempts")
    public int PasswordAttempts;
    @SerializedName("RoleID")
    public int iRoleID;
    @SerializedName("RoleName")
    public String strRoleName;
    @SerializedName("UlbID")
    public long lUlbID;
    @SerializedName("CommisionerName")
    public String strCommisionerName;
    @SerializedName("Designation")
    public String strDesignation;
    @SerializedName("SPOC")
    public String strSPOC;
    @SerializedName("MobileNumber")
    public String strMobileNumber;
    @SerializedName("Name")
    public String strName;
    @SerializedName("Email")
    public String strEmail;
    /**
     * A missing Status key leaves this flag false.
     */
    @SerializedName("Status")
   public boolean bStatus;
    /**
     * This reads as 0 when the key is absent, because the field is a primitive long.
     */
    @SerializedName("ContracterID")
   public long lContracterID;

}
