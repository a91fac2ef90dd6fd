/*
 * Drives a report screen where the user narrows a construction progress report by district, ULB,
 * site and scheme year, plus an optional report date, then opens the resulting spreadsheet URL in
 * another app. District choices are fetched when the view is created: the full list for the Admin
 * role, or the user's own districts for any other role. Each district pick then fetches ULBs, and
 * each ULB pick fetches sites, so the three lists chain through onItemSelected and the ID and name
 * fields it sets. The download button sends the selected IDs, names, date and user ID as one JSON
 * request, and on success Download builds a file name from the same fields and launches a view
 * intent.
 */
package com.aldeto.aptidco.app.activities.navigation.misReports;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldeto.aptidco.R;
import com.aldeto.aptidco.app.AppData;
import com.aldeto.aptidco.app.activities.common.ReportDatePicker;
import com.aldeto.aptidco.app.custom.utils.SearchableSpinner;
import com.aldeto.aptidco.dataModels.tbl_districts;
import com.aldeto.aptidco.dataModels.tbl_sites;
import com.aldeto.aptidco.dataModels.tbl_ulbs;
import com.aldeto.aptidco.network.apiUrls.ApiUrls;
import com.aldeto.aptidco.network.webServices.requests.GetDistrictsRequest;
import com.aldeto.aptidco.network.webServices.requests.GetSiteConstructionProgressReportRequest;
import com.aldeto.aptidco.network.webServices.requests.GetSiteRequest;
import com.aldeto.aptidco.network.webServices.requests.GetULBSRequest;
import com.aldeto.aptidco.network.webServices.requests.GetUserDistrictsRequest;
import com.aldeto.aptidco.network.webServices.responseHandlers.DistrictsResponseHandler;
import com.aldeto.aptidco.network.webServices.responseHandlers.SiteResponseHandler;
import com.aldeto.aptidco.network.webServices.responseHandlers.ULBResponseHandler;
import com.aldeto.aptidco.network.webServices.responseHandlers.UserDistrictsResponseHandler;
import com.aldeto.aptidco.network.webServices.responses.ApiResponses;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the item-selected listener for all four spinners and the click listener for the date
 * field and download button, telling them apart by view ID.
 */
public class MisConstructionProgressFragment extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    public MisConstructionProgressFragment() {
    }

    public static MisConstructionProgressFragment newInstance() {
        return new MisConstructionProgressFragment();
    }

    @BindView(R.id.idDistrictsSpinner)
    SearchableSpinner mDistrictsSpinner;

    @BindView(R.id.idULBSpinner)
    SearchableSpinner mULBSpinner;

    @BindView(R.id.idSiteSpinner)
    SearchableSpinner mSiteSpinner;

    @BindView(R.id.idSchemeYearSpinner)
    SearchableSpinner mSchemeYearSpinner;

    @BindView(R.id.idReportDate)
    TextView mReportDate;

    /**
     * Names shown in the district spinner, kept index-aligned with mDistrictsList so that a
     * spinner position picks the matching record.
     */
    ArrayList<String> mDistrictsStringsArray = new ArrayList<>();
    List<tbl_districts> mDistrictsList = new ArrayList<>();
    /**
     * Stays 0 with strDistrict null until a district is picked, and the report request sends those
     * values as they are.
     */
    long mDistrictID;
    String strDistrict;

    ArrayList<String> mULBStringsArray = new ArrayList<>();
    List<tbl_ulbs> mULBList = new ArrayList<>();
    /**
     * Reset to 0 with strULB null each time a new ULB list arrives, so a district change drops the
     * earlier ULB.
     */
    long mULBID;
    String strULB;

    ArrayList<String> mSiteStringsArray = new ArrayList<>();
    List<tbl_sites> mSiteList = new ArrayList<>();
    /**
     * Reset to 0 with strSite null whenever a ULB or site list is reloaded.
     */
    long mSiteID;
    String strSite;

    /**
     * Stays null until a scheme year is picked; Download refuses to open a file while it is null.
     */
    String mSchemeYear;
    ArrayList<String> mSchemeYearStringsArray = new ArrayList<>();

    /**
     * Taken from the container and used for adapters and toasts, including inside network
     * callbacks that run after onCreateView returns.
     */
    Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mis_construction_progress, container, false);
        mContext = container.getContext();
        ButterKnife.bind(this, view);
        // All four spinners share this fragment as listener; onItemSelected tells them apart by
        // parent view ID.
        mDistrictsSpinner.setOnItemSelectedListener(this);
        mULBSpinner.setOnItemSelectedListener(this);
        mSchemeYearSpinner.setOnItemSelectedListener(this);
        mSiteSpinner.setOnItemSelectedListener(this);


        mDistrictsSpinner.setTitle("Select District");
        mULBSpinner.setTitle("Select ULB");
        mSchemeYearSpinner.setTitle("Select Scheme Year");
        mSiteSpinner.setTitle("Select Site");

        // Only the exact role name "Admin" gets every district; any other role gets only the
        // districts returned for the user.
        if (AppData.SharedInstance().mUserDTO.strRoleName.equals("Admin")) {
            BindDistricts();
        } else {
            BindUserDistricts();
        }

        BindSchemeYears();

        return view;
    }

    /**
     * Replaces mDistrictsList with the response list and rebuilds the names from it. On a null or
     * empty response the spinner gets an empty adapter, but mDistrictsList keeps its earlier
     * records.
     */
    void BindDistricts() {
        new GetDistrictsRequest(new DistrictsResponseHandler() {
            @Override
            public void DistrictsResponseSuccess(ApiResponses.DistrictsDetails districtsDetails) {
                mDistrictsStringsArray.clear();

                if (districtsDetails != null && districtsDetails.list_DistrictsDetails.size() > 0) {
                    mDistrictsList = districtsDetails.list_DistrictsDetails;
                    for (int i = 0; i < mDistrictsList.size(); i++) {
                        mDistrictsStringsArray.add(mDistrictsList.get(i).strDistrict);
                    }
                }

                ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(mContext, android.R.layout.simple_spinner_item, mDistrictsStringsArray);
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
                mDistrictsSpinner.setAdapter(spinnerArrayAdapter);
            }

            // Failures are ignored, so the spinner keeps whatever adapter it had.
            @Override
            public void DistrictsResponseFailed(int code) {}
        }).Request();
    }

    /**
     * Unlike BindDistricts, this refills mDistrictsList in place, and it only rebinds the spinner
     * when the response has entries.
     */
    void BindUserDistricts() {
        new GetUserDistrictsRequest(new UserDistrictsResponseHandler() {
            @Override
            public void UserDistrictsResponseSuccess(ApiResponses.UserDistrictsDetails districtsDetails) {
                mDistrictsStringsArray.clear();

                if (districtsDetails != null && districtsDetails.list_UserDistrictsDetails.size() > 0) {
                    // Each response entry wraps a district record; the record goes into
                    // mDistrictsList and its name into the name list at the same index.
                    mDistrictsList.clear();
                    for (int i = 0; i < districtsDetails.list_UserDistrictsDetails.size(); i++) {
                        mDistrictsList.add(districtsDetails.list_UserDistrictsDetails.get(i).tbl_districts);

                        mDistrictsStringsArray.add(districtsDetails.list_UserDistrictsDetails.get(i).tbl_districts.strDistrict);
                    }

                    ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(mContext, android.R.layout.simple_spinner_item, mDistrictsStringsArray);
                    spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
                    mDistrictsSpinner.setAdapter(spinnerArrayAdapter);
                }
            }

            @Override
            public void UserDistrictsResponseFailed(int code) {}
        }).Request();
    }

    /**
     * Requests ULBs for the current mDistrictID. The ULB and site selection is cleared when the
     * reply arrives, because the earlier ULB and site belong to the previous district. The site
     * spinner keeps its old adapter until a ULB is picked.
     */
    void BindULBs() {
        new GetULBSRequest(mDistrictID, new ULBResponseHandler() {
            @Override
            public void ULBResponseSuccess(ApiResponses.ULBDetails ulbDetails) {
                mULBStringsArray.clear();
                mULBID = 0;
                strULB = null;
                mSiteID = 0;
                strSite = null;

                if (ulbDetails != null && ulbDetails.list_ULBDetails.size() > 0) {
                    mULBList = ulbDetails.list_ULBDetails;
                    for (int i = 0; i < mULBList.size(); i++) {
                        mULBStringsArray.add(mULBList.get(i).strName);
                    }
                }

                ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(mContext, android.R.layout.simple_spinner_item, mULBStringsArray);
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
                mULBSpinner.setAdapter(spinnerArrayAdapter);
            }

            @Override
            public void ULBResponseFailed(int code) {}
        }).Request();
    }

    /**
     * Requests sites for the current mULBID and clears the site selection when they arrive, so a
     * ULB change never keeps a site from the previous ULB.
     */
    void BindSites() {
        new GetSiteRequest(mULBID, "ULB", new SiteResponseHandler() {
            @Override
            public void SiteResponseSuccess(ApiResponses.SiteDetails siteDetails) {
                mSiteStringsArray.clear();
                mSiteID = 0;
                strSite = null;

                if (siteDetails != null && siteDetails.list_SiteDetails.size() > 0) {
                    mSiteList = siteDetails.list_SiteDetails;
                    for (int i = 0; i < mSiteList.size(); i++) {
                        mSiteStringsArray.add(mSiteList.get(i).strSiteName);
                    }
                }

                ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(mContext, android.R.layout.simple_spinner_item, mSiteStringsArray);
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
                mSiteSpinner.setAdapter(spinnerArrayAdapter);
            }

            @Override
            public void SiteResponseFailed(int code) {}
        }).Request();
    }

    /**
     * Fills the scheme year choices from a fixed list, including an "All Years" entry. The chosen
     * string is sent to the server and placed in the file name unchanged.
     */
    void BindSchemeYears() {
        mSchemeYearStringsArray.clear();

        mSchemeYearStringsArray.add("2015-2016");
        mSchemeYearStringsArray.add("2017-2018");
        mSchemeYearStringsArray.add("2018-2019");
        mSchemeYearStringsArray.add("All Years");

        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(mContext, android.R.layout.simple_spinner_item, mSchemeYearStringsArray);
        mSchemeYearSpinner.setAdapter(spinnerArrayAdapter);
    }

    /**
     * Each spinner position is read from the list behind that spinner's adapter. A district pick
     * loads ULBs, and a ULB pick loads sites. The ULB and site IDs and names are reset when their
     * new lists arrive, so an empty list leaves none picked.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.idDistrictsSpinner:
                mDistrictID = mDistrictsList.get(position).lDistrictID;
                strDistrict = mDistrictsList.get(position).strDistrict;
                BindULBs();
                break;

            case R.id.idULBSpinner:
                mULBID = mULBList.get(position).lUlbID;
                strULB = mULBList.get(position).strName;
                BindSites();
                break;

            case R.id.idSiteSpinner:
                mSiteID = mSiteList.get(position).lSiteId;
                strSite = mSiteList.get(position).strSiteName;
                break;

            case R.id.idSchemeYearSpinner:
                // The scheme year is the displayed string itself, not an ID.
                mSchemeYear = mSchemeYearStringsArray.get(position);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {}

    @Override
    @OnClick({R.id.btnDownload, R.id.idReportDate})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.idReportDate:
                ShowDatePicker(v);
                break;

            case R.id.btnDownload:
                GetSiteConstructionProgressReport();
                break;
        }
    }

    public void ShowDatePicker(View v){
        // Uses the child fragment manager so that the dialog belongs to this fragment.
        new ReportDatePicker(v).show(getChildFragmentManager().beginTransaction(), "DatePicker");
    }

    /**
     * Builds the request body from the current selection. IDs that were never picked go as 0,
     * while names and the scheme year that were never picked go as JSON null. The report date is
     * the TextView text as shown. Success only triggers Download, and the returned site details
     * are not read.
     */
    void GetSiteConstructionProgressReport() {
        JsonObject objectRequest = new JsonObject();
        objectRequest.addProperty("DistrictId", mDistrictID);
        objectRequest.addProperty("UlbId", mULBID);
        objectRequest.addProperty("SiteId",mSiteID);
        objectRequest.addProperty("SchemeYear", mSchemeYear);
        objectRequest.addProperty("District", strDistrict);
        objectRequest.addProperty("ULB", strULB);
        objectRequest.addProperty("Site", strSite);
        objectRequest.addProperty("DateOfReport", mReportDate.getText().toString());
        objectRequest.addProperty("UserID", AppData.SharedInstance().mUserDTO.lUserID);

        new GetSiteConstructionProgressReportRequest(objectRequest, new SiteResponseHandler() {
            @Override
            public void SiteResponseSuccess(ApiResponses.SiteDetails siteDetails) {
                // Fragment.startActivity throws when the fragment is not attached, so a reply that
                // arrives after detaching is dropped here.
                if (!isAdded()) return;
                Download();
            }

            @Override
            public void SiteResponseFailed(int code) {
                Toast.makeText(mContext, "Try again", Toast.LENGTH_LONG).show();
            }
        }).Request();
    }

    /**
     * Builds the file name from the non-null parts in a fixed order: district, ULB, site, scheme
     * year, the ConstructionProgress suffix, then the date when present. For example, district
     * "A", ULB "B", no site, "All Years" and an empty date give "A_B_All
     * Years_ConstructionProgress". That is encoded to "A_B_All%20Years_ConstructionProgress.xlsx"
     * under Content/ExcelFiles/ on the base URL.
     */
    void Download() {
        if (mSchemeYear == null) {
            Toast.makeText(mContext, "Select Scheme Year", Toast.LENGTH_LONG).show();
            return;
        }


        String strDocumentName = "";
        if (strDistrict != null) {
            strDocumentName += strDistrict + "_";
        }

        if (strULB != null) {
            strDocumentName += strULB + "_";
        }

        if (strSite != null) {
            strDocumentName += strSite + "_";
        }

        strDocumentName += mSchemeYear +"_ConstructionProgress";

        String strDate = "";
        // With no date text, the name ends at the ConstructionProgress suffix.
        if (mReportDate.getText().toString() != null) {
            if (!mReportDate.getText().toString().equals("")) {
                strDate = "_" + mReportDate.getText().toString();
                strDocumentName += strDate;
            }
        }


        // The name is URL encoded, as the selected names may hold spaces or reserved characters.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiUrls.strBaseURL + "Content/ExcelFiles/" + Uri.encode(strDocumentName) + ".xlsx"));
        // Lets the viewer app open in its own task.
        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(browserIntent);
        } catch (ActivityNotFoundException ave) {
            Toast.makeText(mContext, "No app found to open the report", Toast.LENGTH_LONG).show();
        }
    }
}
