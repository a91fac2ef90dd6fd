/*
 * Shared compile-time constants for the app: message ids for content-status updates, a fixed map
 * bounds box, request codes, a storage folder name, integer ids for navigation drawer entries and
 * a bundle key. Only the navigation ids are read in this document, by DrawerListAdapter, which
 * matches a row's id to decide whether the row expands into a fixed sub-list.
 */
package com.aldeto.aptidco.app.custom.utils;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Holds only static final fields and has no methods, so every value is inlined wherever it is
 * used.
 */
public class Constants {

    /**
     * Message ids numbered from 1001 to 1008, one for each kind of image or media content whose
     * status is reported.
     */
    public static final int MESSAGE_ID_SITE_IMAGES_CONTENT_STATUS = 1001;
    public static final int MESSAGE_ID_PRINT_MEDIA_CONTENT_STATUS = 1002;
    public static final int MESSAGE_ID_MEPMA_CONTENT_STATUS = 1003;
    public static final int MESSAGE_ID_BENEFICIARY_IMAGE_CONTENT_STATUS = 1004;
    public static final int MESSAGE_ID_SEPTIC_TANK_IMAGES_CONTENT_STATUS = 1005;
    public static final int MESSAGE_ID_SOCIAL_INFRASTRUCTURE_IMAGES_CONTENT_STATUS = 1006;
    public static final int MESSAGE_ID_PHYSICAL_INFRASTRUCTURE_IMAGES_CONTENT_STATUS = 1007;
    public static final int MESSAGE_ID_EXTERNAL_ELECTRIFICATION_IMAGES_CONTENT_STATUS = 1008;
    /**
     * LatLngBounds takes the south-west corner first and the north-east corner second. Here
     * 37.398160 is less than 37.430610 and -122.180831 is less than -121.972090, so the corners
     * are in the order the constructor expects.
     */
    public static final LatLngBounds BOUNDS_MOUNTAIN_VIEW = new LatLngBounds(
            new LatLng(37.398160, -122.180831), new LatLng(37.430610, -121.972090));

    public static final int GOOGLE_API_CLIENT_ID = 0;

    /**
     * Request codes come back in the result and permission callbacks, where they tell one request
     * from another, so each must stay distinct from the others its receiver handles.
     */
    public static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    public static final int MEDIA_TYPE_IMAGE = 1001;
    public static final int PERMISSIONS_REQUEST_CAMERA = 125;

    public static final String IMAGE_DIRECTORY_NAME = "Aptidco";



    /**
     * Top-level drawer ids sit in the 9 to 21 range. DrawerListAdapter treats 14, 15 and 16 as
     * group rows and builds their children from the 101 to 107, 200 to 209 and 301 to 305 ranges
     * below.
     */
    public static final int APP_NAVIGATION_ITEM_INAUGURATION_DASH_BORD = 9;
    /*MIS REPORT*/
    public static final int APP_NAVIGATION_ITEM_SITE_WISE_LAND_DETAILS = 10;
    public static final int APP_NAVIGATION_ITEM_MANPOWER_AND_MACHINERY_DETAILS = 11;
    public static final int APP_NAVIGATION_ITEM_CONSTRUCTION_PROGRESS_DETAILS = 12;
    public static final int APP_NAVIGATION_ITEM_GALLERY = 13;
    /**
     * Group row id: DrawerListAdapter expands a row with this id into the MIS sub-items numbered
     * from 101.
     */
    public static final int APP_NAVIGATION_ITEM_MIS_REPORTS = 14;

    public static final int APP_NAVIGATION_ITEM_FINANCE_REPORTS = 15;
    public static final int APP_NAVIGATION_ITEM_CL_TC_REPORTS = 16;
    /*Finance Report*/
    public static final int APP_NAVIGATION_ITEM_FINANCE_PROJECT_CODES = 200;
    public static final int APP_NAVIGATION_ITEM_FINANCE_GOI_RELEASE = 201;
    public static final int APP_NAVIGATION_ITEM_FINANCE_GOAP_RELEASE = 202;
    public static final int APP_NAVIGATION_ITEM_FINANCE_BENEFICIARY_CONTRIBUTION = 203;
    public static final int APP_NAVIGATION_ITEM_FINANCE_BENEFICIARY_LOAN = 204;
    public static final int APP_NAVIGATION_ITEM_FINANCE_DETAILS_OF_RECEIPTS = 205;
    public static final int APP_NAVIGATION_ITEM_FINANCE_PAYMENT = 206;
    public static final int APP_NAVIGATION_ITEM_FINANCE_PAYMENT_AND_RECEIPTS = 207;
    public static final int APP_NAVIGATION_ITEM_FINANCE_CONTRACTOR = 208;
    public static final int APP_NAVIGATION_ITEM_FINANCE_FINANCE_REPORT = 209;
    /*CL TC Reports*/
    public static final int APP_NAVIGATION_ITEM_CL_TC_DETAILS_OF_BEN_SELECTION = 301;
    public static final int APP_NAVIGATION_ITEM_CL_TC_CATEGORY_DEMAND_CONSTRUCTION = 302;
    public static final int APP_NAVIGATION_ITEM_CL_TC_ULB_WISE_ALLOTMENT_STATUS = 303;
    public static final int APP_NAVIGATION_ITEM_CL_TC_ULB_WISE_BANK_LINKAGE = 304;
    public static final int APP_NAVIGATION_ITEM_CL_TC_INDIVIDUAL_BANK_LOAN = 305;
    /**
     * Plain top-level rows that continue the single-digit and teen numbering, with no sub-list.
     */
    public static final int APP_NAVIGATION_ITEM_CHANGE_PASSWORD = 18;
    public static final int APP_NAVIGATION_ITEM_LOGOUT = 19;
    public static final int APP_NAVIGATION_ITEM_PMS = 20;
    public static final int APP_NAVIGATION_ITEM_BENEFICIARIES = 21;

    /**
     * MIS sub-item ids. DrawerListAdapter passes them to the listener when a child row is tapped.
     */
    public static final int APP_NAVIGATION_ITEM_MIS_SITE_WISE_LAND_DETAILS = 101;
    public static final int APP_NAVIGATION_ITEM_MIS_MANPOWER_AND_MACHINERY_DETAILS = 102;
    public static final int APP_NAVIGATION_ITEM_MIS_CONSTRUCTION_PROGRESS_DETAILS = 103;
    public static final int APP_NAVIGATION_ITEM_MIS_AGENT_AUDIT = 104;
    public static final int APP_NAVIGATION_ITEM_MIS_MIVAN_SHUTTERING = 105;
    public static final int APP_NAVIGATION_ITEM_MIS_BALANCE_TO_BE_GROUNDED = 106;
    public static final int APP_NAVIGATION_ITEM_MIS_POPULATION_VS_HOUSES_SANCTIONED = 107;
    public static final int APP_NAVIGATION_ITEM_MIS_BENEFICIARY_REPORT= 108;



    public static final int APP_NAVIGATION_ITEM_MIVAN_SHUTTERING= 17;

    /**
     * Ids from 60 to 66, kept in their own range and not placed under any of the three expanding
     * groups.
     */
    public static final int APP_NAVIGATION_ITEM_PMS_PRINT_AND_ELECTRONIC_MEDIA= 60;
    public static final int APP_NAVIGATION_ITEM_PMS_SITE_WISE_IMAGES= 61;
    public static final int APP_NAVIGATION_ITEM_PMS_AWARENESS_MEPAM= 62;
    public static final int APP_NAVIGATION_ITEM_PMS_EXTERNAL_HOUSE_INAUGURATION= 63;
    public static final int APP_NAVIGATION_ITEM_PMS_SOCIAL_INFRASTRUCTURE= 64;
    public static final int APP_NAVIGATION_ITEM_PMS_PHYSICAL_INFRASTRUCTURE= 65;
    public static final int APP_NAVIGATION_ITEM_PMS_EXTERNAL_ELECTRIFICATION= 66;
    /**
     * Key under which a success flag travels in a Bundle.
     */
    public static final String BUNDLE_KEY_IS_SUCCESS= "IS_SUCCESS";

}
