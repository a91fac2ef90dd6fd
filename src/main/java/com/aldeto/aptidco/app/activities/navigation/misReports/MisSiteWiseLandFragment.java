/*
 * Lets the user pick a district, a ULB within it and a scheme year, asks the server to build a
 * land-details workbook for that choice, then opens the workbook's URL in an outside app.
 * Districts load on creation: every district for the Admin role, only the user's own for any other
 * role. Each district selection reloads the ULB list for that district. The three spinner
 * selections are kept in fields that GetSiteLandDetailsReportByYear sends as request parameters
 * and that Download reuses to build the file name, so the name the server writes under and the
 * name fetched come from the same values.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldeto.aptidco.R;
import com.aldeto.aptidco.app.AppData;
import com.aldeto.aptidco.app.custom.utils.SearchableSpinner;
import com.aldeto.aptidco.dataModels.tbl_districts;
import com.aldeto.aptidco.dataModels.tbl_ulbs;
import com.aldeto.aptidco.network.apiUrls.ApiUrls;
import com.aldeto.aptidco.network.webServices.requests.GetDistrictsRequest;
import com.aldeto.aptidco.network.webServices.RequestWebService;
import com.aldeto.aptidco.network.webServices.requests.GetSiteLandDetailsReportByYearRequest;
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

public class MisSiteWiseLandFragment extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * Taken from the container in onCreateView and used for adapters and toasts, so onCreateView
     * needs a non-null container.
     */
    Context mContext;
    @BindView(R.id.idDistrictsSpinner)
    SearchableSpinner mDistrictsSpinner;
    @BindView(R.id.idSchemeYearSpinner)
    SearchableSpinner mSchemeYearSpinner;
    @BindView(R.id.idULBSpinner)
    SearchableSpinner mULBSpinner;
    /**
     * Display names and district records are filled in the same order, so a spinner position
     * indexes both lists alike; the ULB lists below follow the same rule.
     */
    ArrayList<String> mDistrictsStringsArray = new ArrayList<>();
    List<tbl_districts> mDistrictsList = new ArrayList<>();
    /**
     * The selected district's id and name; the id stays 0 and the name null until a district is
     * reported as selected.
     */
    long mDistrictID;
    String strDistrict;
    ArrayList<String> mULBStringsArray = new ArrayList<>();
    List<tbl_ulbs> mULBList = new ArrayList<>();
    long mULBID;
    String strULB;
    /**
     * The chosen year label, sent verbatim as "Year" and used in the file name; null until the
     * year spinner reports a selection.
     */
    String mSchemeYear;
    ArrayList<String> mSchemeYearStringsArray = new ArrayList<>();

    public static MisSiteWiseLandFragment newInstance() {
        return new MisSiteWiseLandFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mis_site_wise_land, container, false);
        mContext = container.getContext();
        ButterKnife.bind(this, view);
        mDistrictsSpinner.setOnItemSelectedListener(this);
        mULBSpinner.setOnItemSelectedListener(this);
        mSchemeYearSpinner.setOnItemSelectedListener(this);
        mDistrictsSpinner.setTitle("Select District");
        mULBSpinner.setTitle("Select ULB");
        mSchemeYearSpinner.setTitle("Select Scheme Year");

        // Admin gets the full district list; any other role gets only the districts tied to the
        // user.
        if (AppData.SharedInstance().mUserDTO.strRoleName.equals("Admin")) {
            BindDistricts();
        } else {
            BindUserDistricts();
        }
        // The year list is local and needs no request, so it binds straight away.
        BindSchemeYears();
        return view;
    }

    void BindDistricts() {
        new GetDistrictsRequest(new DistrictsResponseHandler() {
            @Override
            public void DistrictsResponseSuccess(ApiResponses.DistrictsDetails responseObj) {
                mDistrictsStringsArray.clear();
                // On a null or empty response the name list stays empty and an empty adapter is
                // still set.
                if (responseObj != null && responseObj.list_DistrictsDetails.size() > 0) {
                    mDistrictsList = responseObj.list_DistrictsDetails;
                    for (int i = 0; i < mDistrictsList.size(); i++) {
                        mDistrictsStringsArray.add(mDistrictsList.get(i).strDistrict);
                    }
                }
                ArrayAdapter<String> dataAdapter;
                dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, mDistrictsStringsArray);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
                mDistrictsSpinner.setAdapter(dataAdapter);

            }

            @Override
            public void DistrictsResponseFailed(int errorCode) {
            }
        }).Request();
    }

    void BindUserDistricts() {
        new GetUserDistrictsRequest(new UserDistrictsResponseHandler() {
            @Override
            public void UserDistrictsResponseSuccess(ApiResponses.UserDistrictsDetails responseObj) {
                mDistrictsStringsArray.clear();
                // Each entry wraps a district record, which is unwrapped into mDistrictsList so
                // onItemSelected reads lDistrictID the same way as in the Admin branch; here the
                // adapter is replaced only when entries arrived.
                if (responseObj != null && responseObj.list_UserDistrictsDetails.size() > 0) {
                    mDistrictsList.clear();
                    for (int i = 0; i < responseObj.list_UserDistrictsDetails.size(); i++) {
                        mDistrictsList.add(responseObj.list_UserDistrictsDetails.get(i).tbl_districts);
                        mDistrictsStringsArray.add(responseObj.list_UserDistrictsDetails.get(i).tbl_districts.strDistrict);
                    }
                    ArrayAdapter<String> dataAdapter;
                    dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, mDistrictsStringsArray);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
                    mDistrictsSpinner.setAdapter(dataAdapter);

                }
            }

            @Override
            public void UserDistrictsResponseFailed(int errorCode) {
            }
        }).Request();
    }

    void BindULBs() {
        // Requests the ULBs of whichever district mDistrictID holds at call time.
        new GetULBSRequest(mDistrictID, new ULBResponseHandler() {

            @Override
            public void ULBResponseSuccess(ApiResponses.ULBDetails responseObj) {
                mULBStringsArray.clear();
                // Reset before rebinding so a ULB chosen under the previous district is not sent
                // with the new one.
                mULBID = 0;
                strULB = null;
                if (responseObj != null && responseObj.list_ULBDetails.size() > 0) {
                    mULBList = responseObj.list_ULBDetails;
                    for (int i = 0; i < mULBList.size(); i++) {
                        mULBStringsArray.add(mULBList.get(i).strName);
                    }
                }
                ArrayAdapter<String> dataAdapter;
                dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, mULBStringsArray);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
                mULBSpinner.setAdapter(dataAdapter);

            }

            @Override
            public void ULBResponseFailed(int errorCode) {
            }
        }).Request();
    }


    /**
     * Fixed year labels; "All Years" is passed to the server as-is like any other label. No
     * separate drop-down layout is set, so the default is used.
     */
    void BindSchemeYears() {
        mSchemeYearStringsArray.clear();
        mSchemeYearStringsArray.add("2015-2016");
        mSchemeYearStringsArray.add("2017-2018");
        mSchemeYearStringsArray.add("2018-2019");
        mSchemeYearStringsArray.add("All Years");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>
                (mContext, android.R.layout.simple_spinner_item, mSchemeYearStringsArray);
        mSchemeYearSpinner.setAdapter(dataAdapter);

    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // One listener serves all three spinners, told apart by view id. A Spinner given a
        // non-empty adapter normally reports position 0, so loading districts selects the first
        // district and in turn loads its ULBs.
        switch (adapterView.getId()) {
            case R.id.idDistrictsSpinner: {
                mDistrictID = mDistrictsList.get(position).lDistrictID;
                strDistrict = mDistrictsList.get(position).strDistrict;
                // A district change reloads ULBs, which clears the stored ULB until the new list
                // reports a selection.
                BindULBs();
                break;
            }
            case R.id.idULBSpinner: {
                mULBID = mULBList.get(position).lUlbID;
                strULB = mULBList.get(position).strName;
                break;
            }
            case R.id.idSchemeYearSpinner: {
                mSchemeYear = mSchemeYearStringsArray.get(position);
                break;
            }
        }
    }


    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @OnClick(R.id.btnDownload)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnDownload: {
                GetSiteLandDetailsReportByYear();
                break;
            }
        }
    }

    /**
     * Sends the current selections; any not yet made go as 0 for ids or JSON null for names, since
     * Gson's addProperty stores a null string as JsonNull. The call only has the server build the
     * file; Download then fetches it by a name derived from the same fields.
     */
    void GetSiteLandDetailsReportByYear() {
        JsonObject param = new JsonObject();
        param.addProperty("DistrictId", mDistrictID);
        param.addProperty("UlbId", mULBID);
        param.addProperty("Year", mSchemeYear);
        param.addProperty("District", strDistrict);
        param.addProperty("ULB", strULB);
        param.addProperty("UserId", AppData.SharedInstance().mUserDTO.lUserID);
        ReportRequest(param,
                new SiteResponseHandler() {
                    @Override
                    public void SiteResponseSuccess(ApiResponses.SiteDetails responseObj) {
                        // The reply can arrive after the fragment is detached, when startActivity
                        // would throw.
                        if (!isAdded()) return;
                        Download();
                    }

                    @Override
                    public void SiteResponseFailed(int errorCode) {
                        // Every failure code gets the same retry message.
                        Toast.makeText(mContext, "Try again", Toast.LENGTH_LONG).show();
                    }
                }).Request();

    }


    /** The request that makes the server write this report's workbook; the manpower report asks for its own. */
    RequestWebService ReportRequest(JsonObject param, SiteResponseHandler handler) {
        return new GetSiteLandDetailsReportByYearRequest(param, handler);
    }

    /**
     * Appended after the encoded name, so the suffix itself is not URL-encoded.
     */
    String ReportSuffix() {
        return "_LandDetails";
    }

    void Download() {
        // Without a year the file name cannot be formed, so nothing is opened.
        if (mSchemeYear == null) {
            Toast.makeText(mContext, "Select Scheme Year", Toast.LENGTH_LONG).show();
            return;
        }
        // A missing district or ULB part is dropped together with its underscore; e.g. district
        // "D1", no ULB and year "All Years" give "D1_All Years".
        String name = (strDistrict != null ? (strDistrict + "_") : "") + (strULB != null ? (strULB + "_") : "") + (mSchemeYear == null ? "" : mSchemeYear);
        // Uri.encode escapes the space but keeps letters, digits, '_' and '-', so the example
        // becomes strBaseURL + "Content/ExcelFiles/D1_All%20Years_LandDetails.xlsx".
        String strURL = ApiUrls.strBaseURL + "Content/ExcelFiles/" + Uri.encode(name) + ReportSuffix() + ".xlsx";
        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(strURL));
        // NEW_TASK lets the viewer open in its own task.
        browse.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When no installed app handles the URL, a toast is shown instead of the exception
        // reaching the caller.
        try {
            startActivity(browse);
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(mContext, "No app found to open the report", Toast.LENGTH_LONG).show();
        }
    }
}
