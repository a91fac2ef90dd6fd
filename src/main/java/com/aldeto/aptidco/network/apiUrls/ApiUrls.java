/*
 * Builds each endpoint address by appending a fixed path, and any path values, to the API root,
 * which is the base address plus "api/". The base is read once, from a string resource through the
 * application singleton, when the class is first loaded, so that singleton must exist before any
 * method here is called. Values are joined as given, with no encoding.
 */
package com.aldeto.aptidco.network.apiUrls;

import com.aldeto.aptidco.R;
import com.aldeto.aptidco.app.AppController;

/**
 * The web API's addresses. The base address is one setting, the string resource api_base_url.
 */
public class ApiUrls {

    /**
     * This is public and not final, but strApiURL is computed from it once at class load, so
     * assigning it later does not change any address built here.
     */
    public static String strBaseURL = AppController.SharedInstance().getString(R.string.api_base_url);
    public static String strWebBaseURL = strBaseURL;
    /**
     * The base must end with a slash: a base ending in "/" gives base + "api/Login", and without
     * the slash the segments run together.
     */
    private static String strApiURL = strBaseURL + "api/";

    public static String GetLoginUrl() {
        return strApiURL + "Login";
    }

    public static String GetDistrictsUrl() {
        return strApiURL + "Districts";
    }

    /**
     * The id is appended in decimal, so 42 gives "UserDistricts/42".
     */
    public static String GetUserDistrictsUrl(long userId) {
        return strApiURL + "UserDistricts/" + userId;
    }

    public static String GetULBSUrl(long districtId) {
        return strApiURL + "ULBs/" + districtId;
    }

    /**
     * The two path values go in order: ulbId 5 and year "2019-20" give "api/Sites/5/2019-20" after
     * the base.
     */
    public static String GetSitesUrl(long ulbId, String year) {
        return strApiURL + "Sites/" + ulbId + "/" + year;
    }

    public static String GetSitesByULBUrl(long ulbId) {
        return strApiURL + "SitesByULB/" + ulbId;
    }

    public static String GetNumberOfUnitsURl(long ulbId, String year) {
        return strApiURL + "NumberOfUnits/" + ulbId + "/" + year;
    }

    public static String SaveSiteAndLandDetailsUrl() {
        return strApiURL + "SaveSiteAndLandDetails";
    }

    public static String GetManPowerMachineryrUrl(long siteId) {
        return strApiURL + "ManpowerMachinery/" + siteId;
    }

    public static String SaveSiteManpowerMachineryInfoURL() {
        return strApiURL + "SaveSiteManpowerMachineryInfo";
    }

    /**
     * The order is ULB, then site, then year. Swapping the two ids still yields a valid-looking
     * path, so callers must keep this order.
     */
    public static String GetConstructionProgressDetailsUrl(long ulbId, long siteId, String year) {
        return strApiURL + "ConstructionProgressDetails/" + ulbId + "/" + siteId + "/" + year;
    }

    public static String GetSaveConstructionDetailsUrl() {
        return strApiURL + "SaveConstructionDetails";
    }

    public static String GetSiteConstructionProgressReportURL() {
        return strApiURL + "SiteConstructionProgressReport";
    }

    public static String GetSiteLandDetailsReportURL() {
        return strApiURL + "SiteLandDetailsReport";
    }

    public static String GetSiteManpowerMachineryReportURL() {
        return strApiURL + "SiteManpowerMachineryReport";
    }

    public static String GetMediaAlbumsUrl() {
        return strApiURL + "MediaAlbums";
    }

    public static String GetInsertUpdateMediaAlbumUrl() {
        return strApiURL + "InsertUpdateMediaAlbum";
    }

    public static String GetUserSitesDetailsUrl() {
        return strApiURL + "UserSitesDetails";
    }

    public static String GetInaugarationUlbsUrl() {
        return strApiURL + "InaugarationUlbs";
    }

    public static String GetInaugarationSitesUrl(long ulbId) {
        return strApiURL + "InaugarationSites/" + ulbId;
    }

    public static String GetSepticTankStagesUrl() {
        return strApiURL + "SepticTankStages";
    }

    public static String GetExternalInaugarationUrl(long ulbId, long siteId) {
        return strApiURL + "ExternalInaugaration/" + ulbId + "/" + siteId;
    }

    public static String GetInfrastructureDetailsURL() {
        return strApiURL + "InfrastructureDetails";
    }

    /**
     * The number becomes a path segment as is. The tests fetch the same path to read a
     * beneficiary's stored Image_Path.
     */
    public static String GetBeneficiaryDetailsByAadharNoUrl(String aadharNo) {
        return strApiURL + "BeneficiaryDetailsByAadharNo/" + aadharNo;
    }

    public static String GetDeleteBeneficiaryImageUrl() {
        return strApiURL + "DeleteBeneficiaryImage";
    }

    public static String GetChangePasswordUrl() {
        return strApiURL + "ChangePassword";
    }

    public static String GetUploadPrintMediaImageUrl() {
        return strApiURL + "UploadPrintMediaImage";
    }

    public static String GetUploadSiteWiseGalleryImageUrl() {
        return strApiURL + "UploadSiteWiseGalleryImage";
    }

    public static String GetUploadMempaImageUrl() {
        return strApiURL + "UploadMempaImage";
    }

    public static String GetUploadBeneficiaryImageUrl() {
        return strApiURL + "UploadBeneficiaryImage";
    }

    public static String GetUpdateInfrastructureImagesUrl() {
        return strApiURL + "UpdateInfrastructureImages";
    }

    public static String GetUploadSeptictankInagurationUrl() {
        return strApiURL + "UploadSeptictankInaguration";
    }
}
