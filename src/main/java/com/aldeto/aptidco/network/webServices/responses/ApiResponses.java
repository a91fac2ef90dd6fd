/*
 * Groups the Gson targets for web-service replies whose JSON body carries its payload under a
 * single "value" key. Each nested class holds just that one annotated field, which is a string, a
 * single DTO or an ArrayList of rows. The callback interfaces in the responseHandlers package
 * receive most of these wrappers on success. Two of the handlers instead take the bare DTO.
 */
package com.aldeto.aptidco.network.webServices.responses;

import com.aldeto.aptidco.dataModels.BeneficiaryDetailsDTO;
import com.aldeto.aptidco.dataModels.ExternalInaugarationDTO;
import com.aldeto.aptidco.dataModels.InaugarationSitesDTO;
import com.aldeto.aptidco.dataModels.InaugarationUlbDTO;
import com.aldeto.aptidco.dataModels.InfrastructureDTO;
import com.aldeto.aptidco.dataModels.MediaAlbums;
import com.aldeto.aptidco.dataModels.SeptictankStagesDTO;
import com.aldeto.aptidco.dataModels.UserSitesDetailsDTO;
import com.aldeto.aptidco.dataModels.tbl_construction_progress_details;
import com.aldeto.aptidco.dataModels.tbl_districts;
import com.aldeto.aptidco.dataModels.tbl_site_manpower_machinery;
import com.aldeto.aptidco.dataModels.tbl_sites;
import com.aldeto.aptidco.dataModels.tbl_ulb_sanction_details;
import com.aldeto.aptidco.dataModels.tbl_ulbs;
import com.aldeto.aptidco.dataModels.tbl_user_districts;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * This class represents all the API responses
 */
public class ApiResponses {

    /**
     * For a login reply, {"value":"abc"} yields a strValue of "abc". A reply without the "value"
     * key leaves strValue null, because Gson keeps a field's default when its key is absent.
     */
    public class UserResponses{
        @SerializedName("value")
        public String strValue;
    }

    /**
     * The annotation, not the Java field name, picks the JSON key. So {"value":[a,b]} fills this
     * list with two rows. Renaming the field leaves parsing unchanged, but editing the annotation
     * does not.
     */
    public class UserDistrictsDetails{
        @SerializedName("value")
        public ArrayList<tbl_user_districts> list_UserDistrictsDetails;
    }

    public class DistrictsDetails{
        @SerializedName("value")
        public ArrayList<tbl_districts> list_DistrictsDetails;
    }

    public class ULBDetails{
        @SerializedName("value")
        public ArrayList<tbl_ulbs> list_ULBDetails;
    }

    public class InaugarationULBDetails{
        @SerializedName("value")
        public ArrayList<InaugarationUlbDTO> list_ULBDetails;
    }

    /**
     * Unlike the list wrappers, this one expects "value" to hold a single JSON object, not an
     * array.
     */
    public class InfrastructureDetails{
        @SerializedName("value")
        public InfrastructureDTO Infrastructure;
    }

    public class SiteDetails{
        @SerializedName("value")
        public ArrayList<tbl_sites> list_SiteDetails;
    }

    public class InaugarationSiteDetails{
        @SerializedName("value")
        public ArrayList<InaugarationSitesDTO> list_SiteDetails;
    }

    public class SeptictankStagesDetails{
        @SerializedName("value")
        public ArrayList< SeptictankStagesDTO> list_StagesDetails;
    }

    public class ConstructionProgressDetails{
        @SerializedName("value")
        public ArrayList< tbl_construction_progress_details> list_ConstructionProgress;
    }

    public class UserSitesDetailsResponses{
        @SerializedName("value")
        public ArrayList<UserSitesDetailsDTO> list_UserSites;
    }

    public class MediaAlbumsResponse{
        @SerializedName("value")
        public ArrayList<MediaAlbums> list_MediaAlbums;
    }

    /**
     * ExternalInaugarationResponceHandler takes the bare ExternalInaugarationDTO, not this
     * wrapper. The DTO sits in externalInaugaration.
     */
    public class ExternalInaugarationResponses{
        @SerializedName("value")
        public ExternalInaugarationDTO externalInaugaration;
    }

    /**
     * Likewise, BeneficiaryDetailsByAadharNoHandler takes the bare BeneficiaryDetailsDTO held
     * here.
     */
    public class BeneficiaryDetails{
        @SerializedName("value")
        public BeneficiaryDetailsDTO beneficiaryDetails;
    }

    public class ULBSanctionDetails{
        @SerializedName("value")
        public ArrayList< tbl_ulb_sanction_details> list_ULBSanctionDetails;
    }

    public class ManpowerMachineryDetails{
        @SerializedName("value")
        public ArrayList< tbl_site_manpower_machinery> list_ManpowerMachineryDetails;
    }

    /**
     * This generic text reply is passed whole to StringResponseHandler.StringSuccess.
     */
    public class StringResponse{
        @SerializedName("value")
        public String response;
    }
}
